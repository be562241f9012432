/*
 * Shows a titled grid of recommended games held by a GameDetailRecommendAdapter. setData fills the
 * adapter, and setTitleColor picks the title color for a theme. Tapping a game opens its detail
 * page and finishes the current activity.
 */
package com.prinorio.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinorio.beans.GameBean;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.adapter.GameDetailRecommendAdapter;
import com.prinorio.ui.util.UIUtils;

import java.util.ArrayList;

/**
 * 推荐游戏列表面板
 */
public class GameDetailRecommendPanel extends LinearLayout implements AdapterView.OnItemClickListener {

    private TextView panelTitleTV;

    private GridView reGameGV;

    private GameDetailRecommendAdapter reAdapter;
    /**
     * Must be an Activity, because onItemClick casts it to one in order to finish it.
     */
    Context context;

    public GameDetailRecommendPanel(Context context) {
        super(context);
        init(context);
    }

    public GameDetailRecommendPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.activity_gamedetail_recommendpanel, this);
        panelTitleTV = (TextView) this.findViewById(R.id.panel_title_tv);
        panelTitleTV.setText(R.string.gamedetail_recommend_title);
        reGameGV = (GridView) this.findViewById(R.id.recommendpanel_panel_games_gv);
        reAdapter = new GameDetailRecommendAdapter(context);
        reGameGV.setAdapter(reAdapter);
        reGameGV.setOnItemClickListener(this);
    }

    public void setVisiable(boolean visiable) {
        this.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }
    /**
     * Theme 1 gives a white title; any other value uses the gray33 color resource.
     */
    public void setTitleColor(int theme) {
        if (theme == 1) {
            panelTitleTV.setTextColor(Color.WHITE);
        } else {
            panelTitleTV.setTextColor(context.getResources().getColor(R.color.gray33));

        }
    }

    /**
     * The theme only reaches the adapter; the title color is set separately through setTitleColor.
     */
    public void setData(ArrayList<GameBean> gameBeans, int theme) {
        reAdapter.setGames(gameBeans, theme);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The grid position maps straight to an adapter item. If that item is null, no detail page
        // opens, but the activity is still finished.
        GameBean gameBean = (GameBean) reAdapter.getItem(position);
        if (gameBean != null) {
            UIUtils.gotoGameDetail(gameBean.gameCode, gameBean.gamePkgName, gameBean.gameName, null);
        }
        ((Activity) context).finish();
    }
}
