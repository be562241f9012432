package com.cytabex.ppc.bean;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * Text-only tab for the flyco tab layouts: a title and no icons.
 */
public class GiftTabEntity implements CustomTabEntity {

	private String title;

	public GiftTabEntity(String title) {
		this.title = title;
	}

	@Override
	public String getTabTitle() {
		return title;
	}

	@Override
	public int getTabSelectedIcon() {
		return 0;
	}

	@Override
	public int getTabUnselectedIcon() {
		return 0;
	}
}
