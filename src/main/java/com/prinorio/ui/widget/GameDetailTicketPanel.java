/*
 * Shows a game's coupons in a single horizontally scrolling row. init prepares the RecyclerView
 * once. Each setData call builds a fresh adapter that binds every Coupon's amounts, stock
 * progress, remaining count and receive button, and attaches it. Money amounts are divided by 100
 * with integer division before display, so fractions are dropped.
 */
package com.prinorio.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinorio.gamecenter.R;
import com.prinorio.net.beans.Coupon;
import com.prinorio.ui.util.ToastUtils;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.cytabex.ppc.widgets.RecycleViewSpaceItemDecoration;

import java.util.List;

public class GameDetailTicketPanel extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private RecyclerView gameDetailTicketRecy;
    private TextView ticketTitleTV;

    public GameDetailTicketPanel(Context contex) {
        super(contex);
        // Assigned before init because dp2px, which init calls, reads mContext.
        this.mContext = contex;
        init(contex);
    }

    public GameDetailTicketPanel(Context context, AttributeSet attrset) {
        super(context, attrset);
        this.mContext = context;
        init(context);
    }

    private void init(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.activity_gamedetail_ticket_panel, this);

        ticketTitleTV = findViewById(R.id.panel_title_tv);
        ticketTitleTV.setText(R.string.gamedetail_ticket_title);
        gameDetailTicketRecy = findViewById(R.id.game_detail_ticket_panel_rcy);

        // A horizontal layout lays the coupon cards side by side in one scrolling row.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        manager.canScrollHorizontally();
        gameDetailTicketRecy.setLayoutManager(manager);
        gameDetailTicketRecy.addItemDecoration(new RecycleViewSpaceItemDecoration(dp2px(0),dp2px(0)));

    }

    @Override
    public void onClick(android.view.View v) {
    }

    /**
     * GONE also releases the panel's layout space, unlike INVISIBLE.
     */
    public void setVisiable(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Scales dp by the screen density and truncates. For example, 8dp at density 2.0 gives 16px,
     * and 0 always gives 0.
     */
    private int dp2px(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }


    public void setData(List<Coupon> ticketInfoList , int position) {
        // A new adapter replaces the previous one on every call, and the given list is handed to
        // it directly.
        CommonAdapter<Coupon> adapter = new CommonAdapter<Coupon>(mContext, ticketInfoList, R.layout.game_detail_ticket_recycleview_item) {
            @Override
            public void convert(ViewHolder holder, final Coupon ticketInfo) {
                // For example, a deduction of 1050 shows as "10"; the remainder is dropped.
                holder.setText(R.id.jolo_ticket_value_tv,String.valueOf(ticketInfo.getDeductionAmount().intValue()/100));
                //这里没有判断门槛金额的小数点，债的判断应该具体到哪一级，再确定
                if(ticketInfo.getFullAmount().intValue() == 0){
                    holder.setText(R.id.jolo_ticket_boundary_tv,"无门槛");
                }else {
                    holder.setText(R.id.jolo_ticket_boundary_tv,"满"+String.valueOf(ticketInfo.getFullAmount().intValue()/100)+"元使用");
                }

                //设置进度
                if(ticketInfo.getCouponQuotaNum().intValue() != 0){
                    Log.e("百分比","总数量="+ticketInfo.getCouponQuotaNum()+"剩余量="+ticketInfo.getCouponRemainNum());
                    holder.setProgress(R.id.jolo_ticket_progressbar,(ticketInfo.getCouponRemainNum().intValue()*100/ticketInfo.getCouponQuotaNum().intValue()));
                }

                //剩余张数
                holder.setText(R.id.jolo_ticket_last_count_tv,"剩余"+ticketInfo.getCouponRemainNum()+"张");

                //领取点击事件
                holder.setOnClickListener(R.id.jolo_ticket_receive_tv, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showToast("点击领取"+ ticketInfo.getCouponTitle() );
                    }
                });

            }
        };
        gameDetailTicketRecy.setAdapter(adapter);
    }



}
