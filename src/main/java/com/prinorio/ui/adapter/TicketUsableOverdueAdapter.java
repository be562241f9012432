/*
 * Fills a ListView-style adapter with the user's coupons, one row per CouponNumber, showing the
 * amount, threshold, title, instructions, validity dates and a state badge. getView reuses rows
 * through a holder stored in the view's tag. It reads the coupon at the given position from the
 * list inherited from the base adapter, and picks the badge from the coupon's status code.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinorio.gamecenter.R;
import com.prinorio.net.beans.CouponNumber;
import com.prinorio.util.JoloDateUtils;

import java.util.ArrayList;

public class TicketUsableOverdueAdapter extends TicketBaseAdapter<CouponNumber> {
    private static final int USABLE_TICKET_FLAG = 1;

    /**
     * 优惠券未被使用
     */

    private static final int TICKET_USABLE = 1;

    /**
     * 优惠券正在被使用
     */

    private static final int TICKET_USING = 3;

    /**
     * 优惠券错误，不可用
     */

    private static final int TICKET_INVALID = -1;


    /**
     * 优惠券已过期
     */

    private static final int TICKET_OVERUE = 2;

    /**
     * --可用（1），已过期(2)
     */
    private int flag;

    /**
     * Stores the flag passed in; getView does not read it.
     */
    public TicketUsableOverdueAdapter(Context context, int flag) {
        super(context);
        this.flag = flag;
    }

    @Override
    public void setData(ArrayList<CouponNumber> data) {
        super.setData(data);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated without a parent and its views are cached in the tag; a reused row
        // takes its holder back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.jolo_my_ticket_lv_item, null);
            viewHolder.ticketLl = (LinearLayout) convertView.findViewById(R.id.jolo_ticket_ll);
            viewHolder.ticketValueTv = (TextView) convertView.findViewById(R.id.jolo_ticket_value_tv);
            viewHolder.ticketBoundaryTv = (TextView) convertView.findViewById(R.id.jolo_ticket_boundary_tv);
            viewHolder.ticketTitleTv = (TextView) convertView.findViewById(R.id.jolo_ticket_title_tv);
            viewHolder.ticketDesTv = (TextView) convertView.findViewById(R.id.jolo_ticket_des_tv);
            viewHolder.ticketDateTv = (TextView) convertView.findViewById(R.id.jolo_ticket_date_tv);
            viewHolder.ticketStateImg = (ImageView) convertView.findViewById(R.id.jolo_ticket_state_img);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final CouponNumber data = list.get(position);

        // A null entry returns the row untouched, so a reused row keeps whatever it showed before.
        if (data == null) {
            return convertView;
        }
        viewHolder.ticketValueTv.setText(String.valueOf(data.getDeductionAmount() / 100));
        // Here coupon type 2 means no threshold; any other type shows the full amount divided by
        // 100.
        if (data.getCouponType() == 2) {
            viewHolder.ticketBoundaryTv.setText("无门槛");
        } else {
            viewHolder.ticketBoundaryTv.setText("满" + String.valueOf(data.getFullAmount() / 100) + "元使用");
        }

        viewHolder.ticketTitleTv.setText(data.getCouponTitle());
        viewHolder.ticketDesTv.setText(data.getCoupontInstructions());
        viewHolder.ticketDateTv.setText(JoloDateUtils.getTimeYMD(data.getCouponValidStartTime()) + "--" + JoloDateUtils.getTimeYMD(data.getCouponValidEndTime()));

        Log.e("state", "state--" + position + "----" + data.getCouponStatus());

        // Each branch sets visibility explicitly, because a reused row may still show an earlier
        // badge: 1 and unknown codes hide it, while 2, 3 and -1 each show their own drawable.
        if (data.getCouponStatus() == TICKET_USABLE) {
            viewHolder.ticketStateImg.setVisibility(View.GONE);
        } else if (data.getCouponStatus() == TICKET_OVERUE) {
            viewHolder.ticketStateImg.setVisibility(View.VISIBLE);
            viewHolder.ticketStateImg.setImageResource(R.drawable.jolo_ticket_state_overusable);
        } else if (data.getCouponStatus() == TICKET_USING) {
            viewHolder.ticketStateImg.setVisibility(View.VISIBLE);
            viewHolder.ticketStateImg.setImageResource(R.drawable.jolo_ticket_state_usable);
        } else if (data.getCouponStatus() == TICKET_INVALID) {
            viewHolder.ticketStateImg.setVisibility(View.VISIBLE);
            viewHolder.ticketStateImg.setImageResource(R.drawable.jolo_ticket_state_unusable);
        } else{
            viewHolder.ticketStateImg.setVisibility(View.GONE);
        }




        return convertView;
    }

    class ViewHolder {
        LinearLayout ticketLl;
        TextView ticketValueTv;
        TextView ticketBoundaryTv;
        TextView ticketTitleTv;
        TextView ticketDesTv;
        TextView ticketDateTv;
        ImageView ticketStateImg;
    }

}
