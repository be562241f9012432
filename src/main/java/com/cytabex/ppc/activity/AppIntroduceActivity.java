/*
 * Shows the drawables listed in intrImgResIds as a swipeable ViewPager slideshow and reveals
 * goView only on the last page. goToMain saves the current version name under "version", opens the
 * main screen and closes this one.
 */
package com.cytabex.ppc.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prinorio.beans.ClientInfo;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.util.DataStoreUtils;

import java.util.ArrayList;

public class AppIntroduceActivity extends RootActivity {
	/**
	 * Each entry becomes one page, and the array's length decides which page shows goView.
	 */
	private int[] intrImgResIds = new int[] { R.drawable.front_cover,
			R.drawable.front_cover, R.drawable.front_cover};
	private View goView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_introduce);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new BigImgViewAdapter(initBigImgPages()));
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// With 3 entries, selecting index 2 gives 2 + 1 == 3, so goView appears; indexes 0
				// and 1 hide it.
				if (arg0 + 1 == intrImgResIds.length) {
					goView.setVisibility(View.VISIBLE);
				} else {
					goView.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// goView is looked up after the listener is set, which works because the listener reads
		// the field only when a page is selected.
		goView = findViewById(R.id.goto_view);
		goView.setVisibility(View.INVISIBLE);
	}

	public void goToMain(View view) {
		DataStoreUtils.saveLocalInfo("version", ClientInfo.apkVerName);
		UIUtils.gotoMainActivity(0);
		finish();
	}

	@Override
	public String getActivityName() {
		return "BigImgViewPage";
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object anything) {

	}

	class BigImgViewAdapter extends PagerAdapter {
		private ArrayList<AppIntroducePage> pages;

		public BigImgViewAdapter(ArrayList<AppIntroducePage> pages) {
			this.pages = pages;
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page's view itself, so the key object and the view are
			// compared by identity.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			AppIntroducePage page = pages.get(position);
			View view = page.getView();
			// An Android View can have only one parent, so a page view still attached elsewhere is
			// detached before it is added to the pager.
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
			container.addView(view);
			return view;
		}
	}

	private ArrayList<AppIntroducePage> initBigImgPages() {
		ArrayList<AppIntroducePage> list = new ArrayList<AppIntroducePage>();
		int len = intrImgResIds.length;
		for (int i = 0; i < len; i++) {
			list.add(new AppIntroducePage(this, intrImgResIds[i]));
		}
		return list;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
