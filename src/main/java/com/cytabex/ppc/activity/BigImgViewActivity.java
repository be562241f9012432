/*
 * Full-screen image gallery. It reads the lists "big_url" and "small_url" and the start index
 * "currentItem" from the intent, and builds one BigImgViewPage per big URL. The pages are shown in
 * a FixMultiViewPager with a circle indicator opened at the start index. The status bar is set to
 * black with light text, and each page change stores the new index in currentItem.
 */
package com.cytabex.ppc.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prinorio.gamecenter.R;
import com.prinorio.ui.util.StatusBarUtils;
import com.prinorio.ui.widget.FixMultiViewPager;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class BigImgViewActivity extends RootActivity {
	private int currentItem;
	private ArrayList<String> urlBig;
	private ArrayList<String> urlSmall;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtils.setColor(this, Color.rgb(0,0,0));
		StatusBarUtils.setTextDark(this, false);
		//处理刘海屏，全屏仍然显示状态栏黑色条，界面占不到刘海
		if(Build.VERSION.SDK_INT >= 28){
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
			getWindow().setAttributes(lp);
		}
		setContentView(R.layout.activity_viewbigimg);
		Intent intent = getIntent();
		// Without an intent there is nothing to show, so the screen closes before any view is
		// filled.
		if (intent == null) {
			finish();
			return;
		}
		currentItem = intent.getIntExtra("currentItem", 0);
		urlBig = intent.getStringArrayListExtra("big_url");
		urlSmall = intent.getStringArrayListExtra("small_url");
		FixMultiViewPager pager = (FixMultiViewPager) findViewById(R.id.pager);
		
		// The limit equals the image count, so every page stays created; for example 4 URLs give a
		// limit of 4, and an empty list gives 5.
		pager.setOffscreenPageLimit(urlBig.size() > 0?urlBig.size():5);
		final CirclePageIndicator circlePageIndicator = (CirclePageIndicator) this
				.findViewById(R.id.indicator);
		// The indicator is bound only after the adapter is set, so setCurrentItem can move the
		// pager to the start image.
		pager.setAdapter(new BigImgViewAdapter(initBigImgPages()));
		circlePageIndicator.setViewPager(pager);
		circlePageIndicator.setCurrentItem(currentItem);
		circlePageIndicator.setRadius(8);

		// The listener goes on the indicator, because once bound with setViewPager the indicator
		// forwards the pager's page events.
		circlePageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				currentItem = circlePageIndicator.getCurrentItem();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	@Override
	public String getActivityName() {
		return "BigImgViewPage";
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object anything) {

	}

	class BigImgViewAdapter extends PagerAdapter {
		private ArrayList<BigImgViewPage> pages;

		public BigImgViewAdapter(ArrayList<BigImgViewPage> pages) {
			this.pages = pages;
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			BigImgViewPage page = pages.get(position);
			View view = page.getView();
			// An Android View can have only one parent, so a page view still attached elsewhere is
			// removed first.
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
			container.addView(view);
			return view;
		}
	}

	private ArrayList<BigImgViewPage> initBigImgPages() {
		ArrayList<BigImgViewPage> list = new ArrayList<BigImgViewPage>();
		// urlSmall is read at the same index i, so it needs at least as many entries as urlBig.
		int len = urlBig.size();
		for (int i = 0; i < len; i++) {
			list.add(new BigImgViewPage(this, urlSmall.get(i), urlBig.get(i)));
		}
		return list;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
