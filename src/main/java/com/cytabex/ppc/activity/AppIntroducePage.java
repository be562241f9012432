/*
 * A single intro slide: it inflates page_app_introduce and shows the drawable resId in its image
 * view. All other lifecycle hooks are empty, except onDestroy, which drops the activity reference.
 */
package com.cytabex.ppc.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.prinorio.gamecenter.R;
import com.prinorio.ui.pager.BasePager;

public class AppIntroducePage extends BasePager {

	private int resId;

	public AppIntroducePage(RootActivity activity, int resId) {
		super(activity);
		this.resId = resId;

	}

	@Override
	public View onCreateView() {
		// The layout is inflated with the application context and no parent.
		View view = LayoutInflater.from(activity.getApplicationContext())
				.inflate(R.layout.page_app_introduce, null);
		((ImageView)view.findViewById(R.id.img_iv)).setImageResource(resId);
		return view;
	}

	@Override
	public void loadData() {

	}

	@Override
	public void onActivityCreated() {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The reference is cleared only after the base class's own teardown has run.
		activity = null;
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object anything) {

	}

	@Override
	public String getPageName() {
		return "AppIntroducePage";
	}

}
