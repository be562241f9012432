/*
 * Hosts two swipeable tabs: a game list page built from a list code, and PreorderListPage. The
 * CommonTabLayout and ViewPager are linked both ways: selecting a tab moves the pager, and swiping
 * updates the tab. Each also calls loadData on the page it lands on. Both pages follow the
 * activity's resume, pause and destroy calls, and onResume reloads both.
 */
package com.cytabex.ppc.activity;

import android.app.Activity;
import android.content.Intent;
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

public class PreorderListActivity extends ActionBarActivity {
    /**
     * Intent key for the list code passed to GameListPage.
     */
    public static final String GAME_LISTCODE = "GAME_LISTCODE";
    /**
     * Intent key that opens the preorder tab directly when it holds 1.
     */
    public static final String GAME_INDEX = "GAME_INDEX";
    private String listCode;
    String title = "";
    private String desc;
    private GameListPage contentView;
    private PreorderListPage preorderView;
    private ViewPager viewpager;
    CommonTabLayout commonTabLayout;
    private ArrayList<BasePager> pagers = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Tab labels, in the same order as pagers: index 0 is the game list and index 1 is the
     * preorder list.
     */
    private String[] mTitles = {"新游速递", "新游预约"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        if (intent != null) {
            listCode = intent.getStringExtra(GAME_LISTCODE);
            title = intent.getStringExtra("GAME_TITLE");
            desc = intent.getStringExtra("GAME_DESC");
        }
        contentView = new GameListPage(this, listCode, desc, null);
        preorderView = new PreorderListPage(this);
        setContentView(R.layout.activity_game_list);
        // Asks the first page for its view after the layout is set and before the adapter first
        // asks for it.
        contentView.getView();
        enableSlideLayout(false);
        pagers.add(contentView);
        pagers.add(preorderView);
        initView();
        showDownloadBtn();
        showSearchIcon();
        // A present title extra only selects the first tab's label as the title; a missing one
        // falls back to the app name string.
        if (title != null) {
            setTitle(mTitles[0]);
        } else {
            setTitle(com.donkingliang.labels.R.string.app_name);
        }
        // The jump happens without animation, after initView has attached the adapter; before
        // that, setCurrentItem would have no pages to move to.
        if (getIntent().getIntExtra(GAME_INDEX,0) == 1) {
            viewpager.setCurrentItem(1,false);
        }
    }

    public void initView() {
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        commonTabLayout = (CommonTabLayout) findViewById(R.id.preorder_tab);

        // One tab entity per label, so the tab count matches pagers.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new GiftTabEntity(mTitles[i]));
        }
        initTabLayout();

        viewpager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return pagers.size();
            }

            @Override
            public View instantiateItem(ViewGroup container, int position) {
                // The page's own view is both added and returned as the key, so isViewFromObject
                // can compare by identity.
                container.addView(pagers.get(position).getView());
                return pagers.get(position).getView();
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                container.removeView(pagers.get(position).getView());
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Position 1 gets the second label; every other position gets the first.
                if (position == 1) {
                    return mTitles[1];
                }
                return mTitles[0];
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg1 == arg0;
            }
        });
    }

    private void initTabLayout() {
        commonTabLayout.setTabData(mTabEntities);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab clicks move the pager and trigger the page's load.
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
                // Swipes update the highlighted tab and load the page.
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
        viewpager.setCurrentItem(0);
    }

    @Override
    public void onBack(int what, int arg1, int arg2, Object obj) {
    }

    @Override
    protected void onResume() {
        // Each resume reloads both pages, not just the visible one.
        super.onResume();
        contentView.onResume();
        contentView.loadData();
        preorderView.onResume();
        preorderView.loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        contentView.onPause();
        preorderView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        contentView.onDestroy();
        preorderView.onDestroy();
    }

    @Override
    public String getActivityName() {
        return "PreorderListActivity";
    }

    /**
     * Opens straight to the preorder tab with a fixed list code for the first page.
     */
    public static void goPreorderListUi(Activity activity) {
        final Intent intent = new Intent(activity,PreorderListActivity.class);
        intent.putExtra(GAME_INDEX,1);
        intent.putExtra(GAME_LISTCODE,"2808043500441");
        activity.startActivity(intent);
    }
}
