package com.prinorio.ui.adapter;

/**
 * One entry of the "mine" menu: icon, label and the count shown on its badge (0 hides it).
 */
public class MyMenuItem {

	private int menuDrawResId;
	private int menuStrId;
	private int count;

	public int getMenuDrawResId() {
		return menuDrawResId;
	}

	public void setMenuDrawResId(int menuDrawResId) {
		this.menuDrawResId = menuDrawResId;
	}

	public int getMenuStrId() {
		return menuStrId;
	}

	public void setMenuStrId(int menuStrId) {
		this.menuStrId = menuStrId;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
