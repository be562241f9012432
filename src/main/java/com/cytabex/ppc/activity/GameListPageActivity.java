/*
 * Shows a game list either as one page or as a set of swipeable tabs, chosen by a first network
 * request for the list's types. onCreate reads the list code, title and description from the
 * intent, starts that request and shows a waiting view. The net source's listener posts the result
 * to the handler, which builds pages through checkListTypeDone or shows a retry screen. The
 * adapter creates the shared pages list, and the tab indicator's page listener loads, pauses and
 * resumes pages as the user switches tabs.
 */
package com.cytabex.ppc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prinorio.beans.GameListItemBean;
import com.prinorio.gamecenter.R;
import com.prinorio.net.NetSourceListener;
import com.prinorio.net.datasource.base.GameTypeData;
import com.prinorio.net.datasource.base.SimpleGamePageNetSource;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.actionBar.BaseActionBarActivity;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class GameListPageActivity extends ActionBarActivity {

    private ViewPager viewPager;
    private GameListPageAdapter pagesAdapter;
    private TabPageIndicator indicator;
    private SimpleGamePageNetSource gamelistTypeNetSrc;

    private ArrayList<GameListPage> pages;
    private String listCode, desc;
    /**
     * Index of the tab last selected; it starts at 0, which matches the first page that
     * checkListTypeDone loads.
     */
    private int currentPage;
    /**
     * Runs on the main thread. A what of 100 is treated as success and any other code as failure,
     * so a failure never reaches checkListTypeDone. On success the waiting view is hidden even
     * when the data holds no items.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            GameTypeData data = (GameTypeData) msg.obj;
            if (100 == what) {
                if (data != null && data.items != null) {
                    checkListTypeDone(data);
                }
                hideWaiting();
            } else {
                reload();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setNeedAddWaitingView(true);
        setContentView(R.layout.activity_gameslistpage);

        this.showDownloadBtn();
        this.showSearchIcon();

        String title = null;
        Intent intent = getIntent();
        if (intent != null) {
            listCode = intent.getStringExtra("GAME_LISTCODE");
            title = intent.getStringExtra("GAME_TITLE");
            desc = intent.getStringExtra("GAME_DESC");
        }
        if (title != null) {
            this.setTitle(title);
        } else {
            this.setTitle(com.donkingliang.labels.R.string.app_name);
        }

        // The request is built from the intent's list code; if that extra is missing, listCode is
        // null here.
        gamelistTypeNetSrc = new SimpleGamePageNetSource(listCode, (byte) 1);
        gamelistTypeNetSrc.setListener(new NetSourceListener<GameTypeData>() {

            // Called by the net source; wrapping the data in a Message moves its handling onto the
            // handler's thread before any view is touched.
            @Override
            public void sendMessage(int what, GameTypeData data) {
                Message msg = Message.obtain();
                msg.what = what;
                msg.obj = data;
                handler.sendMessage(msg);
            }
        });

        viewPager = (ViewPager) findViewById(R.id.gamelist_pager);
        pagesAdapter = new GameListPageAdapter();
        viewPager.setAdapter(pagesAdapter);

        indicator = (TabPageIndicator) findViewById(R.id.gamelist_indicator);
        indicator.setViewPager(viewPager);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The slide layout is enabled only on tab 0 and disabled on every other tab.
                if (position == 0) {
                    GameListPageActivity.this.enableSlideLayout(true);
                } else {
                    GameListPageActivity.this.enableSlideLayout(false);
                }
                // loadData runs on every selection, not just the first one. The previous page is
                // paused and the new one resumed only when the index has really changed.
                pages.get(position).loadData();
                if (currentPage != position) {
                    pages.get(currentPage).onPause();
                    pages.get(position).onResume();
                }
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }
        });
        // The tabs stay hidden until checkListTypeDone finds typed sub-lists, so a single-page
        // list never shows them.
        indicator.setVisibility(View.GONE);

        gamelistTypeNetSrc.doRequest();
        this.showWaiting();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity's listener from the net source before each page is destroyed.
        gamelistTypeNetSrc.setListener(null);
        if (pages.size() > 0) {
            for (GameListPage page : pages) {
                page.onDestroy();
            }
        }
    }

    @Override
    public String getActivityName() {
        return "GameListPageActivity";
    }

    // 检查返回的数据
    private void checkListTypeDone(GameTypeData data) {
        ArrayList<GameListItemBean> listTypeItems = data.items;
        if (listTypeItems == null || listTypeItems.size() == 0) {
            return;
        }
        // Only the first item's type is checked. For example, three items of type 1 give three
        // tabs built from each item's code, description and nickname; tab 0 loads at once and the
        // indicator is shown. Any other type gives one page for this activity's own list code and
        // description.
        int type = listTypeItems.get(0).itemType;
        if (1 == type) {
            for (GameListItemBean item : listTypeItems) {
                GameListPage page = new GameListPage(this, item.itemCode,
                        item.itemDesc, item.itemNickName);
                pagesAdapter.addPage(page);
            }
            if (pages.size() > 0) {
                pages.get(0).loadData();
            }
            pagesAdapter.notifyDataSetChanged();
            indicator.notifyDataSetChanged();
            indicator.setVisibility(View.VISIBLE);
        } else {
            GameListPage page = new GameListPage(this, listCode, desc, null);
            pagesAdapter.addPage(page);
            pagesAdapter.notifyDataSetChanged();
            page.loadData();
        }
    }

    /**
     * Creates the shared pages list in its constructor, so pages exists as soon as onCreate builds
     * the adapter. addPage only appends, and callers must call notifyDataSetChanged afterwards.
     */
    private class GameListPageAdapter extends PagerAdapter {

        public GameListPageAdapter() {
            pages = new ArrayList<GameListPage>();
        }

        public void addPage(GameListPage page) {
            pages.add(page);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            ((ViewPager) container).removeView(view);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page keeps a single view. If that view is still attached, it is removed from
            // the pager before being added again, because an Android view may have only one
            // parent.
            GameListPage page = pages.get(position);
            View view = page.getView();
            if (view.getParent() != null) {
                ((ViewPager) container).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions past the end return an empty title instead of throwing
            // IndexOutOfBoundsException.
            if (position >= pages.size()) {
                return "";
            }
            return pages.get(position).title;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void onBack(int what, int arg1, int arg2, Object obj) {
    }

    /**
     * Shows the failure screen. Its retry repeats the type request and the waiting view, and the
     * new answer arrives through the handler again.
     */
    private void reload() {
        this.loadingFailed(new BaseActionBarActivity.ReloadFunction() {

            @Override
            public void reload() {
                gamelistTypeNetSrc.doRequest();
                GameListPageActivity.this.showWaiting();
            }
        });
    }
}
