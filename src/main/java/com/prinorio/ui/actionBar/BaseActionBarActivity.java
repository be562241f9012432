package com.prinorio.ui.actionBar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Activity whose content has an action bar on top. The slide layout, the waiting view, the
 * load-failed view with its ReloadFunction and the transitions come from GameDetailBaseActivity;
 * this class puts the bar given by getActionLayoutId above them, so it stays visible while waiting
 * or after a failed load.
 */
public abstract class BaseActionBarActivity extends GameDetailBaseActivity {

	@Override
	public void setContentView(final int layoutResID) {
		super.setContentView(layoutResID);
		addActionBar((ViewGroup) getActivityView());
	}

	@Override
	public void setContentView(final View contentView, final ViewGroup.LayoutParams params) {
		super.setContentView(contentView, params);
		addActionBar((ViewGroup) contentView.getParent());
	}

	@Override
	public void setContentView(final View contentView) {
		super.setContentView(contentView);
		addActionBar((ViewGroup) contentView.getParent());
	}

	// root is the slide layout GameDetailBaseActivity built around the content; the bar goes first
	// in it and initActionBar runs once its views can be found.
	private void addActionBar(ViewGroup root) {
		View actionBar = LayoutInflater.from(this).inflate(getActionLayoutId(), root, false);
		root.addView(actionBar, 0);
		initActionBar();
	}

	/**
	 * Layout of the action bar put above the content.
	 */
	protected abstract int getActionLayoutId();

	/**
	 * Called from setContentView, after the action bar is in place.
	 */
	protected abstract void initActionBar();

	protected abstract void onClickLeftBtn();

}
