/*
 * Shows the gift list given at construction in a vertical RecyclerView. The base getView calls
 * onCreateView, which inflates the layout and creates the adapter in initView. loadData then hands
 * the gifts to that adapter together with the hasBackgroundPic value. So getView must run before
 * loadData, because the adapter is null until then.
 */
package com.prinorio.ui.pager;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinorio.beans.GameGiftBean;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.adapter.GameDetailGiftListRecycleAdapter;
import com.cytabex.ppc.activity.RootActivity;

import java.util.ArrayList;

public class GameDatailGiftPager extends BasePager {


    private GameDetailGiftListRecycleAdapter gameDetailGiftListRecycleAdapter;
    private RecyclerView giftRecy;
    private ArrayList<GameGiftBean> gifts;

    /**
     * Passed to the adapter alongside the gifts; it must be set before loadData to take effect.
     */
    private int hasBackgroundPic = 0;

    public GameDatailGiftPager(RootActivity act, ArrayList<GameGiftBean> gifts) {
        super(act);
        this.gifts = gifts;
    }

    public void setHasBackgroundPic (int bgPic) {
        this.hasBackgroundPic = bgPic;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onBack(int target, int state, int event, Object data) {

    }


    @Override
    public View onCreateView() {
        View root = LayoutInflater.from(ctx).inflate(R.layout.pager_gamedetail_gift, null);
        initView(root);
        return root;
    }

    @Override
    public void onActivityCreated() {

    }

    public void initView(View root) {
        giftRecy =(RecyclerView) root.findViewById(R.id.gamedetail_gift_recy);
        // Both the adapter and the layout manager get the application context, since ctx is also
        // the application context.
        gameDetailGiftListRecycleAdapter = new GameDetailGiftListRecycleAdapter(activity.getApplicationContext());

        LinearLayoutManager layoutManager = new LinearLayoutManager(ctx);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        giftRecy.setLayoutManager(layoutManager);
        giftRecy.setAdapter(gameDetailGiftListRecycleAdapter);



    }


    @Override
    public void loadData() {
        // A null or empty list leaves the adapter untouched, so it keeps whatever it showed
        // before.
        if (gifts != null && gifts.size() > 0) {
            gameDetailGiftListRecycleAdapter.setGifts(gifts, hasBackgroundPic);
        }

    }

}
