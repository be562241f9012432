/*
 * Shows coupons as list rows with amount, remaining count, minimum spend, title, instructions, a
 * date range and a claim button whose look depends on the claim state. getView reads
 * ticketInfoList. Tapping a claimable coupon passes its code to a TicketReceiveOnclickListener.
 * Other states show a toast instead.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinorio.gamecenter.R;
import com.prinorio.net.beans.Coupon;
import com.prinorio.ui.util.CommonViewHolder;
import com.prinorio.util.JoloDateUtils;

import java.util.ArrayList;
import java.util.List;

public class TicketCenterAdapter extends CommonBaseAdapter<Coupon> {

    private List<Coupon> ticketInfoList = new ArrayList<Coupon>();
    private TicketReceiveOnclickListener ticketReceiveOnclickListener;
    private Context mContext;
    /**
     * These values are compared against getReceiveType to choose the button's text, background and
     * click behaviour.
     */
    private static int VERIFIED_AVAILABLE = 1;
    private static int VERIFIED_RECEIVED = 2;
    private static int VERIFIED_FINISHED = 3;


    public TicketCenterAdapter(List<Coupon> items, Context mContext) {
        super(items, mContext);
        // Starts from the same list the base class holds.
        this.ticketInfoList = this.items;
        this.mContext = mContext;
    }

    /**
     * Only ticketInfoList is replaced; the list given to the base class is not changed here.
     */
    public void updateTicketList(List<Coupon> items) {
        ticketInfoList = items;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        CommonViewHolder mCommonViewHolder = CommonViewHolder.getCommonViewHolder(convertView, mContext, R.layout.jolo_ticket_lv_item);
        LinearLayout jolo_ticket_ll = mCommonViewHolder.getView(R.id.jolo_ticket_ll, LinearLayout.class);
        TextView jolo_ticket_value_tv = mCommonViewHolder.getView(R.id.jolo_ticket_value_tv, TextView.class);
        TextView jolo_ticket_last_count = mCommonViewHolder.getView(R.id.jolo_ticket_last_count, TextView.class);
        TextView jolo_ticket_boundary_tv = mCommonViewHolder.getView(R.id.jolo_ticket_boundary_tv, TextView.class);
        TextView jolo_ticket_title_tv = mCommonViewHolder.getView(R.id.jolo_ticket_title_tv, TextView.class);
        TextView jolo_ticket_des_tv = mCommonViewHolder.getView(R.id.jolo_ticket_des_tv, TextView.class);
        TextView jolo_ticket_date_tv = mCommonViewHolder.getView(R.id.jolo_ticket_date_tv, TextView.class);
        Button jolo_ticket_gettable_btn = mCommonViewHolder.getView(R.id.jolo_ticket_gettable_btn, Button.class);
        final Coupon ticketInfo = ticketInfoList.get(position);
        // Shows the stored deduction amount divided by 100.
        jolo_ticket_value_tv.setText(String.valueOf(ticketInfo.getDeductionAmount() / 100));

        jolo_ticket_last_count.setText("剩余" + ticketInfo.getCouponRemainNum() + "张");
        // Coupon type 2 shows the no-threshold text. Any other type shows the full amount divided
        // by 100 as the spending threshold.
        if (ticketInfo.getCouponType() == 2) {
            jolo_ticket_boundary_tv.setText("无门槛");
        } else {
            jolo_ticket_boundary_tv.setText("满" + String.valueOf(ticketInfo.getFullAmount() / 100) + "元使用");
        }
        jolo_ticket_title_tv.setText(ticketInfo.getCouponTitle());
        jolo_ticket_des_tv.setText(ticketInfo.getCoupontInstructions());
        // Start and end display times, each formatted by getTimeYMD, joined with "--".
        jolo_ticket_date_tv.setText(JoloDateUtils.getTimeYMD(ticketInfo.getCouponShowStartTime()) + "--" + JoloDateUtils.getTimeYMD(ticketInfo.getCouponShowEndTime()));

        // No branch handles other receive types, so a recycled row then keeps the previous button
        // text and background.
        if (ticketInfo.getReceiveType() == VERIFIED_AVAILABLE) {
            jolo_ticket_gettable_btn.setText("领取");
            jolo_ticket_gettable_btn.setBackgroundResource(R.drawable.jolo_ticket_btn_blue_solid_rect);
        } else if (ticketInfo.getReceiveType() == VERIFIED_RECEIVED) {
            jolo_ticket_gettable_btn.setText("已领取");
            jolo_ticket_gettable_btn.setBackgroundResource(R.drawable.jolo_ticket_btn_gray_solid_rect);
        } else if (ticketInfo.getReceiveType() == VERIFIED_FINISHED) {
            jolo_ticket_gettable_btn.setText("已领完");
            jolo_ticket_gettable_btn.setBackgroundResource(R.drawable.jolo_ticket_btn_gray_solid_rect);
        }

        // Giving the row container a click listener makes it clickable, so its taps are handled
        // here and do nothing.
        jolo_ticket_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        jolo_ticket_gettable_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setTicketReceiveOnclickListener must be called before a user can tap a claimable
                // coupon, since the listener is used without a null check.
                if (ticketInfo.getReceiveType() == VERIFIED_AVAILABLE) {
                    ticketReceiveOnclickListener.ticketReceive(ticketInfo.getCouponCode());
                } else if (ticketInfo.getReceiveType() == VERIFIED_RECEIVED) {
                    Toast.makeText(mConText, "您已经领取过了哦", Toast.LENGTH_SHORT).show();
                } else if (ticketInfo.getReceiveType() == VERIFIED_FINISHED) {
                    Toast.makeText(mConText, "很抱歉，代金券已经领光了", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return mCommonViewHolder.convertView;
    }

    public void setTicketReceiveOnclickListener(TicketReceiveOnclickListener receiveOnclickListener) {
        ticketReceiveOnclickListener = receiveOnclickListener;
    }

    /**
     * Called with the coupon code when the user taps a coupon that can still be claimed.
     */
    public interface TicketReceiveOnclickListener {
        void ticketReceive(long couponCode);
    }
}
