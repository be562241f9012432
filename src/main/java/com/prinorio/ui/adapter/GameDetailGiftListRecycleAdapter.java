/*
 * Binds gift records to RecyclerView rows that show the gift name, a plain-text description, the
 * remaining count and the whole days left before the gift ends, plus a button that opens the gift
 * screen for that gift's code. Data arrives in one of two ways: addGifts appends to the current
 * list, and setGifts replaces the list and also sets colorState. Both calls trigger a full
 * refresh. onBindViewHolder reads colorState on every bind, so a palette change takes effect for
 * all rows at the next refresh.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinorio.beans.GameGiftBean;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.util.StringUtils;
import com.prinorio.ui.util.UIUtils;

import java.util.ArrayList;

public class GameDetailGiftListRecycleAdapter extends RecyclerView.Adapter<GameDetailGiftListRecycleAdapter.GiftViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 until data arrives. After setGifts this holds the
     * caller's own list object, so a later addGifts appends into that same list.
     */
    private ArrayList<GameGiftBean> listGameGift = new ArrayList<>();
    private Context ctx;


    /**
     * A value of 1 selects the light-on-dark text colors in onBindViewHolder; 0 and every other
     * value select the default dark-on-light colors.
     */
    private int colorState = 0;

    public GameDetailGiftListRecycleAdapter(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * A null list is ignored. Otherwise the entries go after the existing ones in order, and the
     * whole list is redrawn.
     */
    public void addGifts(ArrayList<GameGiftBean> list) {
        if (list == null) {
            return;
        }
        listGameGift.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * Stores the caller's list reference without copying it, so later edits the caller makes to
     * that list appear at the next refresh.
     */
    public void setGifts(ArrayList<GameGiftBean> list, int colorState) {
        this.listGameGift = list;
        this.colorState = colorState;
        notifyDataSetChanged();
    }

    @Override
    public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View itemView = layoutInflater.inflate(R.layout.activity_gamedetail_gift_item, parent, false);
        GiftViewHolder kitchenVH = new GiftViewHolder(itemView);
        return kitchenVH;
    }

    @Override
    public void onBindViewHolder(GiftViewHolder holder, int position) {
        GameGiftBean giftBean = listGameGift.get(position);
        // A null entry returns before anything is set, so a recycled row keeps the text, colors
        // and click listener from its previous item.
        if (giftBean == null) {
            return;
        }

        // Every themed view gets a color on each bind, in both branches, so a recycled row never
        // keeps the other palette.
        if (colorState == 1) {
            holder.giftTitleTV.setTextColor(Color.WHITE);
            holder.giftDescTV.setTextColor(ctx.getResources().getColor(R.color.white_alpha));
            holder.giftLastCountTV.setTextColor(ctx.getResources().getColor(R.color.white_alpha));
            holder.giftLastTimeTV.setTextColor(ctx.getResources().getColor(R.color.white_alpha));
            holder.giftLastCountTitle.setTextColor(ctx.getResources().getColor(R.color.white_alpha));
            holder.giftLastTimeTitle.setTextColor(ctx.getResources().getColor(R.color.white_alpha));
        } else {
            holder.giftTitleTV.setTextColor(ctx.getResources().getColor(R.color.black));
            holder.giftDescTV.setTextColor(ctx.getResources().getColor(R.color.gray99));
            holder.giftLastCountTV.setTextColor(ctx.getResources().getColor(R.color.cmmn_orange));
            holder.giftLastTimeTV.setTextColor(ctx.getResources().getColor(R.color.cmmn_orange));
            holder.giftLastCountTitle.setTextColor(ctx.getResources().getColor(R.color.gray99));
            holder.giftLastTimeTitle.setTextColor(ctx.getResources().getColor(R.color.gray99));
        }

        holder.giftTitleTV.setText(giftBean.gameGiftName);
        // The description is parsed as HTML, turned into plain text, and then passed through
        // StringUtils.replaceBlank before it is shown.
        holder.giftDescTV.setText(StringUtils.replaceBlank(String.valueOf(Html.fromHtml(giftBean.gameGiftDesc))));

        // Only status 1 or 2 shows the stored remaining count. Any other status shows zero,
        // whatever gameGiftGoodsRemainNum holds.
        if (giftBean.gameGiftStatus == 1 || giftBean.gameGiftStatus == 2) {
            holder.giftLastCountTV.setText(giftBean.gameGiftGoodsRemainNum + "个");
        } else {
            holder.giftLastCountTV.setText("0" + "个");
        }

        // Days left come from integer division of the remaining milliseconds by 86,400,000. For
        // example, 36 hours left is 129,600,000 ms, which gives 1 day. An end time at or before
        // now keeps the default of 0.
        long curTime = System.currentTimeMillis();
        String lastTime = "0天";
        if (curTime < giftBean.gameGiftEndTime)
            lastTime = String.valueOf((giftBean.gameGiftEndTime - curTime) / (24 * 60 * 60 * 1000)) + "天";
        holder.giftLastTimeTV.setText(lastTime);

        // The listener is replaced on each bind, so a recycled row opens the gift code of the item
        // it currently shows.
        holder.giftGetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //go to giftActivity
                if (giftBean != null)
                    UIUtils.gotoGiftActivity(giftBean.gameGiftCode, null);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listGameGift.size();
    }

    /**
     * Looks up each child view once, when the row is inflated, and keeps the references for later
     * binds.
     */
    static class GiftViewHolder extends RecyclerView.ViewHolder {
        TextView giftTitleTV;
        TextView giftDescTV;
        TextView giftLastTimeTV;
        TextView giftLastCountTV;
        TextView giftLastCountTitle;
        TextView giftLastTimeTitle;
        Button giftGetBtn;

        public GiftViewHolder(View itemView) {
            super(itemView);
            giftTitleTV = (TextView) itemView.findViewById(R.id.gift_content_tv);
            giftDescTV = (TextView) itemView.findViewById(R.id.gift_desc_tv);
            giftLastCountTV = (TextView) itemView.findViewById(R.id.gift_last_count_tv);
            giftLastTimeTV = (TextView) itemView.findViewById(R.id.gift_last_time_tv);
            giftLastCountTitle = (TextView) itemView.findViewById(R.id.gift_last_count_title);
            giftLastTimeTitle = (TextView) itemView.findViewById(R.id.gift_last_time_title);
            giftGetBtn = (Button) itemView.findViewById(R.id.mygift_get_btn);
        }
    }

}
