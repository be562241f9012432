/*
 * Builds a two-page gift screen in which a CommonTabLayout and a ViewPager share one list of page
 * objects. onCreate fills that list, and initView then wires three things to it: the tab entities,
 * an adapter that hands out each page's own view, and listeners that keep the tab and the page in
 * step. The activity passes its resume and pause only to the current page, while destroy goes to
 * every page. The pagers must be added before initView runs, because everything here indexes the
 * list by position.
 */
package com.cytabex.ppc.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.pager.BasePager;
import com.cytabex.ppc.bean.GiftTabEntity;

import java.util.ArrayList;

/**
 * My gifts: two tabs, the valid gifts at index 0 and the expired ones at index 1, each a
 * MyGiftsPage. Opened from the mine tab and the gift centre once the user is logged in.
 */
public class MyGiftsActivity extends ActionBarActivity {
    private static final String TAG = "MyGiftsActivity";
    private ViewPager viewpager;
    private CommonTabLayout commonTabLayout;
    /**
     * Indexed by tab and page position. getCount, instantiateItem and the lifecycle methods all
     * read it, so its size must equal mTitles.length.
     */
    private ArrayList<BasePager> pagers = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Order must match the pagers list, since both are indexed by tab position.
     */
    private String[] mTitles = {"有效礼包", "过期礼包"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gifts);
        enableSlideLayout(false);
        setTitle(R.string.my_gift);
        // Both pages are built before initView so that the adapter and the listeners find both
        // positions filled.
        pagers.add(new MyGiftsPage(this, MyGiftsPage.PAGE_VALID_MYGIFTS));
        pagers.add(new MyGiftsPage(this, MyGiftsPage.PAGE_INVALID_MYGIFTS));
        initView();
        // The first tab loads at once; the other loads when it is first shown.
        pagers.get(0).loadData();
    }

    private void initView() {
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        commonTabLayout = (CommonTabLayout) findViewById(R.id.mygifts_tab);
        // One text-only entity is added per title, so the tab count follows mTitles.length.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new GiftTabEntity(mTitles[i]));
        }
        commonTabLayout.setTabData(mTabEntities);
        commonTabLayout.setTextSelectColor(getResources().getColor(R.color.cmmn_orange));
        commonTabLayout.setTextUnselectColor(getResources().getColor(R.color.gray66));
        commonTabLayout.setIndicatorColor(getResources().getColor(R.color.cmmn_orange));

        // Pages are never recreated. instantiateItem adds the page's single long-lived view and
        // returns that same view as the key, which is why isViewFromObject compares by identity
        // and destroyItem only detaches the view.
        viewpager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return pagers.size();
            }

            @Override
            public View instantiateItem(ViewGroup container, int position) {
                container.addView(pagers.get(position).getView());
                return pagers.get(position).getView();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(pagers.get(position).getView());
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg1 == arg0;
            }
        });

        // Tabs and pager drive each other; MyGiftsPage.loadData fetches only while its list is
        // empty, so a second call does nothing.
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Moving the pager to another position also fires onPageSelected below, so one tap
                // can call loadData twice on the same page.
                viewpager.setCurrentItem(position);
                pagers.get(position).loadData();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A swipe moves the tab indicator to the page it reached, and the page loads when
                // it is first shown.
                commonTabLayout.setCurrentTab(position);
                pagers.get(position).loadData();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getCurrentItem is 0 until the user moves, so the valid-gifts page gets these calls at
        // first; the hidden page is not resumed or paused.
        pagers.get(viewpager.getCurrentItem()).onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pagers.get(viewpager.getCurrentItem()).onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every page is destroyed, including one that was never shown or loaded.
        for (BasePager pager : pagers) {
            pager.onDestroy();
        }
    }

    @Override
    public String getActivityName() {
        return TAG;
    }

    @Override
    public void onBack(int what, int arg1, int arg2, Object obj) {
    }
}
