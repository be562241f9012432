/*
 * Shows a pull-to-refresh list of subjects for the list code passed in the intent under
 * SUBJECT_LISTCODE. GameSubjectDataMgr makes the requests and reports back through onBack, which
 * fills the adapter on code 100 and handles failure on 110. Both codes end the list's pending
 * refresh or load. Loading more repeats the same request, and tapping a row logs an analytics
 * event and opens the item.
 */
package com.cytabex.ppc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.prinorio.beans.GameListItemBean;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.actionBar.BaseActionBarActivity;
import com.prinorio.ui.adapter.GameSubjectAdapter;
import com.prinorio.ui.datamgr.GameSubjectDataMgr;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.widgets.pulllist.XListView;
import com.umeng.analytics.MobclickAgent;

/**
 * subjects page
 */
public class GameSubjectListActivity extends ActionBarActivity implements
        XListView.IXListViewListener {
    /**
     * Intent extra key that callers use to pass the list code read in onCreate.
     */
    public static String SUBJECT_LISTCODE = "s_listcode";

    private XListView subjectsLV;
    private GameSubjectDataMgr gameSubjectDatamgr;
    private GameSubjectAdapter gameSubjectsAdapter;
    private String listcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setNeedAddWaitingView(true);
        setContentView(R.layout.activity_pull_list);

        this.setTitle(R.string.subjects_list);
        this.showDownloadBtn();
        this.showSearchIcon();

        subjectsLV = (XListView) this.findViewById(R.id.pull_refresh_lv);
        subjectsLV.setPullLoadEnable(true);
        subjectsLV.setPullRefreshEnable(true);
        // Both pull-to-refresh and load-more are enabled, and this activity receives their
        // callbacks.
        subjectsLV.setXListViewListener(this, 0);
        subjectsLV.setRefreshTime();
        gameSubjectsAdapter = new GameSubjectAdapter(getApplicationContext());
        subjectsLV.setAdapter(gameSubjectsAdapter);
        subjectsLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The row id, not the position, picks the adapter item; the position only goes
                // into the logged event text.
                int index = (int) id;
                GameListItemBean item = gameSubjectsAdapter.getItem(index);
                MobclickAgent.onEvent(MainApplication.curActivityContext,
                        "E_SUBJECT_CLICK", " [id] = "
                                + position + " [VAL] = " + item.itemNickName);
                UIUtils.onClickGameListItem(item);
            }
        });

        Intent intent = this.getIntent();
        listcode = intent.getStringExtra(SUBJECT_LISTCODE);
        gameSubjectDatamgr = new GameSubjectDataMgr(this, listcode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A request starts only while the adapter is empty, so coming back to a filled page does
        // not fetch again.
        if (gameSubjectsAdapter.isEmpty()) {
            gameSubjectDatamgr.requestSubjects();
            this.showWaiting();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so that a reply arriving after destruction skips the adapter update in onBack.
        gameSubjectsAdapter = null;
    }

    @Override
    public void onBack(int what, int arg1, int arg2, Object obj) {
        // The waiting view is hidden for every code. Codes other than 100 and 110 leave the list's
        // loading state unchanged.
        this.hideWaiting();
        switch (what) {
            case 100:
                if (gameSubjectsAdapter != null) {
                    gameSubjectsAdapter.setSubjects(gameSubjectDatamgr
                            .getSubjects());
                }
                subjectsLV.requestDone();
                break;
            case 110:
                onRequestFailed();
                subjectsLV.requestDone();
                break;
        }
    }

    private void onRequestFailed() {
        // The retry screen appears only when nothing is shown yet; if subjects are already listed,
        // a failed load just ends the list's loading state.
        if (gameSubjectsAdapter != null && gameSubjectsAdapter.isEmpty()) {
            this.loadingFailed(new BaseActionBarActivity.ReloadFunction() {
                @Override
                public void reload() {
                    gameSubjectDatamgr.requestSubjects();
                    GameSubjectListActivity.this.showWaiting();
                }
            });
        }
    }

    /**
     * Pull-to-refresh starts no request here.
     */
    @Override
    public void onRefresh(int id) {
    }

    @Override
    public boolean hasMoreData(int totalCount) {
        // Whether more pages exist is decided by the data manager; totalCount is not used.
        return gameSubjectDatamgr.hasMoreData();
    }

    @Override
    public void onLoadMore(int totalCount) {
        // This is the same call as the first load; the data manager decides which page it asks
        // for.
        gameSubjectDatamgr.requestSubjects();
    }

    @Override
    public String getActivityName() {
        return "GameSubjectListActivity";
    }


}
