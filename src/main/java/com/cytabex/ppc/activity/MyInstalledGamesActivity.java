/*
 * Shows the user's games on two tabs, installed games first and favourites second, using a
 * ViewPager and a tab indicator. onCreate creates both fragments once, and the pager adapter hands
 * out the same instances. initView must therefore run after they exist.
 */
package com.cytabex.ppc.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prinorio.gamecenter.R;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.pager.MyFavorFragment;
import com.prinorio.ui.pager.MyInstalledGamesFragment;
import com.viewpagerindicator.TabPageIndicator;

public class MyInstalledGamesActivity extends ActionBarActivity {
	private MyInstalledGamesFragment myInstalledGamesFragment;
	private MyFavorFragment myFavorFragment;
	private TabPageIndicator indicator;
	private ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNeedAddWaitingView(true);
		setContentView(R.layout.activity_myfavor2);
		showDownloadBtn();
		showSearchIcon();
		setTitle(R.string.mygames);
		myFavorFragment = new MyFavorFragment();
		myInstalledGamesFragment = new MyInstalledGamesFragment();
		initView();
	}

	private void initView() {
		enableSlideLayout(false);
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// getCount is 2, so only positions 0 and 1 occur: 0 gives the installed list and 1
				// the favourites.
				if (position == 0)
					return myInstalledGamesFragment;
				else
					return myFavorFragment;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				if (position == 0) {
					return MyInstalledGamesActivity.this
							.getText(R.string.has_installed);
				} else {
					return MyInstalledGamesActivity.this
							.getText(R.string.myfavor_list);
				}

			}

			@Override
			public int getCount() {
				return 2;
			}
		});
		// Bound after the adapter is set, so the indicator builds its tabs from getPageTitle.
		indicator.setViewPager(pager);
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object extra) {

	}

	@Override
	public String getActivityName() {
		return "MyGamesActivity";
	}
}
