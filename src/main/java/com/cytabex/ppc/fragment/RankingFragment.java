/*
 * Shows a ranked game list under a row of category tabs, fetching the category titles and then one
 * list per category through GameRankingDataManager, which answers on onBack with a numeric
 * callflag. initView builds the views, initData creates the manager, asks for titles and wires the
 * list and tab listeners through initTab, and loadData, called from outside, makes sure titles
 * exist before building tabs and requesting the current list. The selected tab index currentTitle
 * picks the title whose itemCode becomes listCode, the key under which the manager caches list
 * data, and selecteItem remembers a scroll position per tab. The flags isLoadTitle, isLoadList,
 * isLoadBefore, isStartLoadTitle and isFirstLoading decide when the progress footer shows and when
 * a saved scroll position is restored.
 */
package com.cytabex.ppc.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.tabs.TabLayout;
import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.GameBean;
import com.prinorio.beans.GameListItemBean;
import com.prinorio.gamecenter.R;
import com.prinorio.net.datasource.base.GameData;
import com.prinorio.ui.adapter.RankModuleGridAdapter;
import com.prinorio.ui.adapter.RankModuleListAdapter;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.GameRankingDataManager;
import com.prinorio.ui.pager.BaseMainFragment;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.widget.ScrollGridView;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.bean.GiftTabEntity;
import com.cytabex.ppc.widgets.pulllist.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class RankingFragment extends BaseMainFragment implements XListView.IXListViewListener,
        DataManagerCallBack {

    private View selfView;
    private XListView rankingLV;
    CommonTabLayout commonTabLayout;
    TabLayout tabLayout;
    private LinearLayout progressBarLayout;
    private GameRankingDataManager dataManager;
    private RankModuleListAdapter adapter;

    private RankModuleGridAdapter gridAdapter;
    private ScrollGridView scrollGridView;
    /**
     * Set by the title callback only when loadData did not start the title fetch itself, so a
     * later loadData knows it must build the tabs and request the list.
     */
    private boolean isLoadTitle;
    private boolean isLoadList;
    /**
     * True from onAttach until loadData first runs; while true, setListViewSelecte does not
     * restore any saved scroll position.
     */
    private boolean isLoadBefore;
    /**
     * Result of the manager's last list request; when false, the list callback binds the cached
     * data for listCode without checking which list the payload belongs to.
     */
    private boolean doListRequest;
    private String listCode;

    private String[] tabs;

    /**
     * Tab entries for commonTabLayout, rebuilt together with the tabs of tabLayout so both bars
     * share the same indices.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Index into the manager's title list, shared by both tab bars and used as the key of
     * selecteItem.
     */
    private int currentTitle = 0;

    // tab index -> first visible list position
    private HashMap<Integer, Integer> selecteItem = new HashMap<>();

    private boolean isStartLoadTitle;
    /**
     * Set by the title callback so the first list request made from it shows no progress footer; a
     * tab selection clears it again.
     */
    private boolean isFirstLoading;

    @Override
    protected int bindLayout() {
        return R.layout.activity_game_ranking;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        isLoadBefore = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        this.setNeedAddWaitingView(true);
        scrollGridView = new ScrollGridView(getContext());
        adapter = new RankModuleListAdapter(getContext());
        adapter.setDownlaodRefreshHandle();
        gridAdapter = new RankModuleGridAdapter(getContext());
        gridAdapter.setDownlaodRefreshHandle();
        rankingLV = view.findViewById(R.id.pull_refresh_lv);
        rankingLV.setPullLoadEnable(true);
        rankingLV.setPullRefreshEnable(true);
        rankingLV.setXListViewListener(this, 0);
        rankingLV.setRefreshTime();
        progressBarLayout = view.findViewById(R.id.foot_load);
        commonTabLayout = view.findViewById(R.id.rank_tab);
        tabLayout = view.findViewById(R.id.rank_tablayout);
    }

    /**
     * Rebuilds both tab bars from the title list, unless commonTabLayout is already on screen or
     * no titles exist. With 5 titles tabLayout becomes scrollable, with 4 it stays fixed. Indices
     * with no saved scroll position get 0, while positions already stored are kept across
     * rebuilds.
     */
    private void initRadioButton() {
        if (commonTabLayout.isShown()) {
            return;
        }
        int radioButtonWidth;
        int screenWidth = ClientInfo.getInstance().screenWidth;
        ArrayList<GameListItemBean> tiles = dataManager.getTitleList();
        if (tiles == null) {
            return;
        }
        int radioButtonNumber = tiles.size();
        mTabEntities.clear();
        tabLayout.removeAllTabs();
        if (radioButtonNumber != 0) {
            radioButtonWidth = screenWidth / radioButtonNumber;
            if (radioButtonNumber > 4) {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            } else {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            }
            for (int i = 0; i < radioButtonNumber; i++) {
                if (selecteItem.get(i) == null) {
                    selecteItem.put(i, 0);
                }
                mTabEntities.add(new GiftTabEntity(tiles.get(i).itemNickName));
                tabLayout.addTab(tabLayout.newTab().setText(tiles.get(i).itemNickName));
            }
            commonTabLayout.setTabData(mTabEntities);
        }
    }

    /**
     * Prepares the three-column grid that sits above the ranked list as a header and shows the
     * same data through gridAdapter.
     */
    private void initHead() {
        scrollGridView.setNumColumns(3);
        scrollGridView.setBackgroundResource(R.color.white);
        scrollGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // With a density of 3.0 these give 45 and 15 pixels of padding.
        int px15 = dip2px(15);
        int px5 = dip2px(5);
        scrollGridView.setPadding(px15, 0, px15, px5);
        scrollGridView.setAdapter(gridAdapter);
    }


    @Override
    protected void initData() {
        super.initData();
        if (dataManager == null) {
            dataManager = new GameRankingDataManager(this);
        }
        dataManager.getRankingTitle();
        initTab();
    }

    /**
     * Entry point from outside when the rankings screen is chosen. With no titles it shows
     * progress and asks for them, and the callback then builds the tabs because isStartLoadTitle
     * is set. With titles already loaded through initData, it builds the tabs here and requests
     * the current tab's list.
     */
    public void loadData() {
        isLoadBefore = false;
        // The tab can be chosen before this fragment's view (and initData) exists: a main screen
        // reopened on the rankings tab.
        if (dataManager == null) {
            dataManager = new GameRankingDataManager(this);
        }
        if (dataManager.getTitleList() == null || dataManager.getTitleList().size() == 0) {
            isStartLoadTitle = true;
            showDialog();
            dataManager.getRankingTitle();
        }
        if (isLoadTitle) {
            initRadioButton();
            doListGameRequest();
        }
        // Titles are known but no list has arrived yet, so the footer spinner stays visible until
        // the list callback hides it.
        if (isLoadTitle && !isLoadList) {
            showDialog();
        }
    }

    /**
     * Needs rankingLV, so it must run after initView. The header is added before setAdapter, which
     * keeps it accepted on platform versions that reject headers added after an adapter.
     */
    private void initTab() {
        initHead();
        rankingLV.addHeaderView(scrollGridView);
        rankingLV.setAdapter(adapter);
        rankingLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id, not the list position, goes to the adapter, since the position also
                // counts the header rows.
                adapter.onItemClick((int) id, false);
            }
        });
        rankingLV.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                MobclickAgent.onEvent(MainApplication.curActivityContext, "E_GAMERANK_LIST_CLICK", " [id] = " + id);
                return true;
            }
        });
        rankingLV.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only when scrolling stops is the adapter's download refresh handler attached
                // again and the first visible row saved for the current tab; while moving, the
                // handler is removed.
                if (scrollState == SCROLL_STATE_IDLE) {
                    adapter.setDownlaodRefreshHandle();
                    selecteItem.put(currentTitle, rankingLV.getFirstVisiblePosition());
                } else {
                    adapter.removeDownLoadHandler();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // Both tab bars do the same work: clear the adapter's per-row state, switch currentTitle,
        // hand the adapter the saved position of the new tab, and request its list with
        // isFirstLoading cleared so an uncached list shows progress.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (adapter != null) {
                    adapter.clearBooleanArray();
                }
                currentTitle = tab.getPosition();
                MobclickAgent.onEvent(MainApplication.curActivityContext, "E_GAMERANK_TITLE", " [id] = " + currentTitle);
                if (adapter != null && selecteItem.get(currentTitle) != null) {
                    adapter.putBooleanArrays(selecteItem.get(currentTitle));
                }
                isFirstLoading = false;
                doListGameRequest();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (adapter != null) {
                    adapter.clearBooleanArray();
                }
                currentTitle = position;
                MobclickAgent.onEvent(MainApplication.curActivityContext, "E_GAMERANK_TITLE", " [id] = " + currentTitle);
                if (adapter != null && selecteItem.get(currentTitle) != null) {
                    adapter.putBooleanArrays(selecteItem.get(currentTitle));
                }
                isFirstLoading = false;
                doListGameRequest();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Reattaches the download handlers and redraws both adapters so rows reflect changes made
     * while the fragment was hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.setDownlaodRefreshHandle();
            adapter.notifyDataSetChanged();
        }
        if (gridAdapter != null) {
            gridAdapter.setDownlaodRefreshHandle();
            gridAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Needs currentTitle to be a valid index into the title list. The footer is shown only when
     * the manager actually started a request, the call does not come straight from a title
     * callback, and nothing is cached yet for the new listCode.
     */
    private void doListGameRequest() {
        ArrayList<GameListItemBean> tiles = dataManager.getTitleList();
        if (tiles == null || tiles.size() == 0) {
            return;
        }
        listCode = tiles.get(currentTitle).itemCode;
        if (listCode == null) {
            return;
        }
        dataManager.setListCode(listCode);
        doListRequest = dataManager.doListGameRequest(false);
        if (doListRequest && !isFirstLoading) {
            if (dataManager.getDate(listCode) == null) {
                showDialog();
            }
        }
    }

    /**
     * Builds a centered tab button with a transparent check mark, selector colors and background,
     * and 10dp of vertical padding.
     */
    private RadioButton createRadioButton(int id, String text, int parentSize) {
        RadioButton rb = new RadioButton(getContext());
        rb.setId(id);
        rb.setText(text);
        rb.setTextColor(getContext().getResources().getColorStateList(
                R.color.ranking_title_selector));
        rb.setButtonDrawable(android.R.color.transparent);
        rb.setBackgroundResource(R.drawable.game_ranking_titile_selector);
        rb.setPadding(0, dip2px(10), 0, dip2px(10));
        rb.setTextSize(14);
        rb.setGravity(Gravity.CENTER);
        return rb;
    }

    /**
     * Dispatches the manager's callbacks by callflag. Flags 1 and 6 bring titles: when loadData
     * started the fetch, the tabs are built, commonTabLayout is moved to currentTitle and the list
     * is requested; otherwise only isLoadTitle is set and a list request is made.
     */
    @Override
    public void onBack(int callflag, int what, int objType, Object obj) {
        GameData gameDate = null;
        switch (callflag) {
            case 1:// 标题
            case 6:
                isFirstLoading = true;
                if (dataManager.getTitleList() != null
                        && !dataManager.getTitleList().isEmpty()) {
                    if (isStartLoadTitle) {
                        initRadioButton();
                        commonTabLayout.setCurrentTab(currentTitle);
                        doListGameRequest();
                    } else {
                        isLoadTitle = true;
                        doListGameRequest();
                    }
                }
                hideDialog();
                break;
            case 2:// 加载list
            case 5:
                // The list is bound when no request was issued, meaning cached data, or when the
                // payload's listCode matches the current one, so a late answer for a tab the user
                // has left does not replace the list on screen.
                String listCodeForData = null;
                if (obj != null) {
                    gameDate = (GameData) obj;
                    listCodeForData = gameDate.listCode;
                }
                hideDialog();
                isLoadList = true;
                if (adapter != null) {
                    if (!doListRequest) {
                        gridAdapter.setData(dataManager.getDate(listCode), listCode);
                        adapter.setData(dataManager.getDate(listCode));
                    }
                    if (listCodeForData != null && listCodeForData.equals(listCode)) {
                        gridAdapter.setData(dataManager.getDate(listCode), listCode);
                        adapter.setData(dataManager.getDate(listCode));
                    }
                }
                // Ends the pull-to-refresh or load-more state and then restores the tab's saved
                // scroll position if allowed.
                rankingLV.requestDone();
                setListViewSelecte();
                break;
            case 3:// 拉取title错误
                hideDialog();
                // A reload view appears only when no titles exist at all; its reload runs loadData
                // again.
                if (dataManager.getTitleList() == null || dataManager.getTitleList().size() == 0) {
                    loadingFailed(new ReloadFunction() {
                        @Override
                        public void reload() {
                            loadData();
                        }
                    });
                }
                break;
            case 4:// 网络请求错误
                hideDialog();
                ToastUtils.showErrorToast(R.string.toast_net_error);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case 7: // 拉取列表错误
                hideDialog();
                // Shows whatever is cached for listCode, or an empty list when nothing is, so the
                // previous tab's rows do not stay visible.
                ArrayList<GameBean> gameBeans = dataManager.getDate(listCode);
                if (adapter != null) {
                    if (gameBeans == null) {
                        ArrayList<GameBean> gridDataArrayList = new ArrayList<>();
                        gridAdapter.setData(gridDataArrayList, listCode);
                        adapter.setData(gridDataArrayList);
                    } else {
                        gridAdapter.setData(gameBeans, listCode);
                        adapter.setData(gameBeans);
                        isLoadList = true;
                    }
                }
                setListViewSelecte();
                break;
        }
    }

    /**
     * Visibility is checked first so repeated calls set nothing twice; the same holds for
     * hideDialog.
     */
    private void showDialog() {
        if (progressBarLayout != null
                && progressBarLayout.getVisibility() != View.VISIBLE) {
            progressBarLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideDialog() {
        if (progressBarLayout != null
                && progressBarLayout.getVisibility() == View.VISIBLE) {
            progressBarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Restores the saved first visible row only after loadData has run, when no request for
     * listCode is still running, and when the current tab has a stored position.
     */
    private void setListViewSelecte() {
        if (!isLoadBefore && !dataManager.getRequestIng(listCode)
                && rankingLV != null && currentTitle < dataManager.getTitleList().size()
                && selecteItem.get(currentTitle) != null) {
            rankingLV.setSelection(selecteItem.get(currentTitle));
        }
    }

    @Override
    public void onRefresh(int objType) {
    }

    @Override
    public void onLoadMore(int objType) {
        // Passing true asks the manager for the next page of the current listCode; the callback
        // later binds the grown list.
        doListRequest = dataManager.doListGameRequest(true);
        MobclickAgent.onEvent(MainApplication.curActivityContext, "E_LOAD_MORE", " [MAXPAGE] = " + dataManager.getCurPageId() + " [LISTCODE] = " + listCode);
    }


    /**
     * Rounds to the nearest pixel: 15dp at density 2.75 gives 41.25 plus 0.5, so 41.
     */
    public int dip2px(float dpValue) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Clears the manager's listener and removes both adapters' download handlers once the fragment
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dataManager != null) {
            dataManager.setNullListener();
        }
        if (adapter != null) {
            adapter.removeDownLoadHandler();
        }
        if (gridAdapter != null) {
            gridAdapter.removeDownLoadHandler();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the selected tab index under the key currentTitle.
        outState.putInt("currentTitle", currentTitle);
    }

    @Override
    public boolean hasMoreData(int objType) {
        // Load-more stays enabled as long as the manager reports another page of the current list.
        return dataManager.isListNextPage();
    }
}
