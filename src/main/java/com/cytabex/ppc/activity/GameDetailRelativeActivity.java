/*
 * Shows a grid of games related to one game, with a download button for that game. Both are filled
 * from the static fields. Two UIDownLoadListener callbacks registered with AppManagerCenter in
 * initData redraw the button and the grid on download updates until onDestroy removes them.
 */
package com.cytabex.ppc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.prinorio.beans.GameBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.download.UIDownLoadListener;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.adapter.GameDetailRelativeAdapter;
import com.prinorio.ui.widget.ProgressButton;

import java.util.ArrayList;

/**
 * Input arrives through the static gameBean and relativeGames fields, which must be set before
 * launch and are cleared on a destroy that is not a recreation.
 */
public class GameDetailRelativeActivity extends RootActivity {

    private GridView gridView;
    private ImageView closeImg;
    private ProgressButton downloadBtn;
    private GameDetailRelativeAdapter adapter;

    public static GameBean gameBean;
    public static ArrayList<GameBean> relativeGames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gamedetail_relative);

        // Checked before initView, so with missing data the screen closes before any listener is
        // registered.
        if (gameBean == null || relativeGames == null || relativeGames.isEmpty()) {
            finish();
            return;
        }
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked again because the data is shared: any instance destroyed without recreation
        // clears it, even while this one is in the background.
        if (gameBean == null || relativeGames == null || relativeGames.isEmpty()) {
            finish();
            return;
        }
    }

    private void initView() {

        closeImg = (ImageView) findViewById(R.id.gamedetail_relative_close);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        gridView = (GridView) findViewById(R.id.gamedetail_relative_grid);
        downloadBtn = (ProgressButton) findViewById(R.id.gamedetail_relative_download_btn);
        downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button runs its own action for the game set on it in initData.
                downloadBtn.onClick();
            }
        });
        // This replaces the listener set above, so tapping close calls finish() directly, which
        // plays the slide-down transition.
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter = new GameDetailRelativeAdapter(this,"");
        adapter.setMyGameBeans(relativeGames);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Item taps are passed to the adapter by grid position.
                adapter.onItemClick(position);
            }
        });
    }


    private void initData() {
        downloadBtn.setGameInfo(gameBean);
        // Each listener registered here is removed again in onDestroy.
        AppManagerCenter.setDownloadRefreshHandle(listener);
        AppManagerCenter.setDownloadRefreshHandle(refreshHanle);
    }
    private UIDownLoadListener listener = new UIDownLoadListener() {
        @Override
        public void onRefreshUI(String packageName) {
            // Redraws the button on an update for any package, since packageName is not checked.
            downloadBtn.invalidate();
        }
    };

    private UIDownLoadListener refreshHanle = new UIDownLoadListener() {
        @Override
        public void onRefreshUI(String packageName) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManagerCenter.removeDownloadRefreshHandle(listener);
        AppManagerCenter.removeDownloadRefreshHandle(refreshHanle);
        // Kept while the screen is recreated (rotation), as the new instance reads them again.
        if (!isChangingConfigurations()) {
            gameBean = null;
            relativeGames = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish() so the slide animation applies to every close,
        // including the early finish() in onCreate and onResume.
        overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
    }

    @Override
    public void onBack(int innerEventType, int requestId, int result, Object obj) {

    }

    @Override
    public String getActivityName() {
        return "GameDetailRelativeActivity";
    }
}
