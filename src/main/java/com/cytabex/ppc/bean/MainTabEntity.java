package com.cytabex.ppc.bean;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * Tab of the main screen's CommonTabLayout: a title and its selected and unselected icons.
 */
public class MainTabEntity implements CustomTabEntity {

	private String title;
	private int selectedIcon;
	private int unSelectedIcon;

	public MainTabEntity(String title, int selectedIcon, int unSelectedIcon) {
		this.title = title;
		this.selectedIcon = selectedIcon;
		this.unSelectedIcon = unSelectedIcon;
	}

	@Override
	public String getTabTitle() {
		return title;
	}

	@Override
	public int getTabSelectedIcon() {
		return selectedIcon;
	}

	@Override
	public int getTabUnselectedIcon() {
		return unSelectedIcon;
	}
}
