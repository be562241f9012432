/*
 * Shows a coupon center in a RecyclerView where each row is one game's group of coupons, and each
 * row holds its own horizontal RecyclerView of coupon cards. A row is a head row (a titled coupon
 * strip plus a link to the games the coupons don't apply to) or a body row (game icon, game name
 * and coupon strip). getItemViewType picks the row kind from headCount, footCount and the first
 * entry's game code, and onBindViewHolder maps the adapter position back to an index in the
 * adapter's own copy of the list. Taps on a claim button, a game icon or the unavailable-games
 * link are passed to listener interfaces, which the host registers through setters before the list
 * is shown.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.prinorio.gamecenter.R;
import com.prinorio.net.beans.Coupon;
import com.prinorio.net.beans.GameCenterCoupon;
import com.prinorio.util.JoloDateUtils;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TicketCenterRecycleViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEAD_TYPE = 1;
    private static final int BODY_TYPE = 2;
    private static final int FOOT_TYPE = 3;
    /**
     * Number of leading positions treated as head rows; both constructors overwrite this default.
     */
    private int headCount = 1;
    /**
     * Not changed anywhere in the shown code, so no footer rows are counted and isFoot stays
     * false.
     */
    private int footCount = 0;

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private TicketReceiveOnclickListener ticketReceiveOnclickListener;
    private GameDetailOnclickListener gameDetailOnclickListener;
    private TicketUnavailableGameOnclidkListener ticketUnavailableGameOnclidkListener;

    /**
     * --[可领取(1)，已领取(2),已领完(3)]
     *
     */
    private static int VERIFIED_AVAILABLE = 1;
    /**
     * Receive-type codes compared with Coupon.getReceiveType; only 2 and 3 are tested, so 1 or any
     * other value gets the claim label.
     */
    private static int VERIFIED_RECEIVED = 2;
    private static int VERIFIED_FINISHED = 3;

    /**
     * 条目点击监听
     */
    private OnRecyclerViewItemListener mOnRecyclerViewItemListener;

    //对应数据源类型
    private List<GameCenterCoupon> gameTypeListBeans = new ArrayList<>();

    /**
     * Keeps the context for inflating rows, building layout managers and loading images with
     * Glide.
     */
    public TicketCenterRecycleViewAdapter(int headCount, Context mContext) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.headCount = headCount;
    }

    /**
     * Same as the other constructor, with the arguments in the opposite order.
     */
    public TicketCenterRecycleViewAdapter(Context mContext, int headCount) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.headCount = headCount;
    }

    /**
     * Changing the head count shifts every body index (position minus headCount), so the whole set
     * is refreshed instead of single items.
     */
    public void setHeadCount(int headViewcount) {
        headCount = headViewcount;
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored and the current rows stay; otherwise the entries are copied into the
     * adapter's own list, so later changes to the caller's list don't show until setData runs
     * again.
     */
    public void setData(List<GameCenterCoupon> gameTypeList, int position) {
        if (gameTypeList == null) {
            return;
        }
        gameTypeListBeans.clear();
        gameTypeListBeans.addAll(gameTypeList);
        // With a real position only that row is rebound even though the whole list was replaced;
        // -1 asks for a full refresh.
        if (position != -1) {
            notifyItemChanged(position);
        } else {
            notifyDataSetChanged();
        }
    }

    public boolean isEmpty() {
        return getBodySize() == 0;
    }

    private int getBodySize() {
        return null == gameTypeListBeans ? 0 : gameTypeListBeans.size();
    }

    /**
     * For example, with headCount 1 only position 0 is a head; with headCount 0 no position is.
     */
    private boolean isHead(int position) {
        return headCount != 0
                && position < headCount;
    }

    /**
     * getItemViewType reaches this only when isHead is false, so for position 0 that means
     * headCount is 0; a first entry whose game code is "system" is then drawn with the head
     * layout. The list is read at the raw position, and getItemCount guarantees an entry there
     * when headCount is 0.
     */
    private boolean isSystemTicket(int position) {

        if (position == 0 && "system".equals(gameTypeListBeans.get(position).getGameCode())) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Matches positions after all head and body rows; while footCount is 0 it returns false.
     */
    private boolean isFoot(int position) {
        return footCount != 0
                && position >= (getBodySize() + headCount);
    }

    /**
     * The checks run in order: head positions first, then the "system" first entry, then footer
     * positions; everything else is a body row.
     */
    @Override
    public int getItemViewType(int position) {
        if (isHead(position)) {
            return HEAD_TYPE;
        } else if (isSystemTicket(position)) {
            return HEAD_TYPE;
        } else if (isFoot(position)) {
            return FOOT_TYPE;
        }

        return BODY_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the head and body layouts are inflated; any other view type returns null, and
        // getItemViewType yields FOOT_TYPE only when footCount is above 0.
        switch (viewType) {
            case HEAD_TYPE:
                return new HeadViewHolder(mLayoutInflater.inflate(R.layout.recycleview_ticket_center_head_item, parent, false));

            case BODY_TYPE:
                return new BodyViewHolder(mLayoutInflater.inflate(R.layout.recycleview_ticket_center_body_item, parent, false));


            default:
                break;
        }

        return null;
    }


    /**
     * 绑定ViewHolder
     *
     * @param holder
     * @param position
     */


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Head rows read the entry at the adapter position itself, without subtracting headCount
        // as body rows do.
        if (holder instanceof HeadViewHolder) {
            /**
             *开始使用数据
             */

            ((HeadViewHolder) holder).ticket_center_system_tv.setText(gameTypeListBeans.get(position).getGameName());

            //设置布局管理器
            LinearLayoutManager llm = new LinearLayoutManager(mContext);
            // A new horizontal layout manager and a new coupon adapter are built on every bind, so
            // a recycled row never keeps the strip of the game it showed before.
            llm.setOrientation(LinearLayoutManager.HORIZONTAL);
            llm.canScrollHorizontally();
            ((HeadViewHolder) holder).ticket_center_item_rcy.setLayoutManager(llm);
            //创建适配器
            final CommonAdapter<Coupon> ticketAdapter = new CommonAdapter<Coupon>(mContext, gameTypeListBeans.get(position).getCouponList(), R.layout.ticket_center_default_child_recycleview_item) {
                @Override
                public void convert(ViewHolder viewHolder, final Coupon ticketInfo) {

                    // Fills one coupon card in the head strip; the body strip below does the same
                    // with its own view ids.
                    viewHolder.setText(R.id.jolo_ticket_default_chance_tv, "每个账号限领取" + ticketInfo.getUserChanceNum() + "张");
                    // Status 2 shows the received label, 3 shows the all-claimed label, and
                    // anything else shows the claim-now label.
                    if (ticketInfo.getReceiveType() == VERIFIED_RECEIVED) {
                        viewHolder.setText(R.id.receive_ticket_default_btn, "已领取");
                    } else if (ticketInfo.getReceiveType() == VERIFIED_FINISHED) {
                        viewHolder.setText(R.id.receive_ticket_default_btn, "已领完");
                    } else {
                        viewHolder.setText(R.id.receive_ticket_default_btn, "立即领取");
                    }

                    // The deduction amount is divided by 100 before display.
                    viewHolder.setText(R.id.jolo_ticket_default_value_tv, String.valueOf(ticketInfo.getDeductionAmount() / 100));
                    // A full amount of 0 means no spending threshold; otherwise the threshold
                    // label uses the full amount divided by 100.
                    if (ticketInfo.getFullAmount() == 0) {
                        viewHolder.setText(R.id.jolo_ticket_default_boundary_tv, "无门槛");
                    } else {
                        viewHolder.setText(R.id.jolo_ticket_default_boundary_tv, "满" + String.valueOf(ticketInfo.getFullAmount() / 100) + "元使用");
                    }
                    // The zero check avoids dividing by zero. For example, 30 remaining out of a
                    // quota of 120 gives 30 * 100 / 120 = 25 percent.
                    if (ticketInfo.getCouponQuotaNum() != 0) {
                        Log.e("百分比", "总数量=" + ticketInfo.getCouponQuotaNum() + "剩余量=" + ticketInfo.getCouponRemainNum());
                        viewHolder.setProgress(R.id.jolo_ticket_default_progressbar, ticketInfo.getCouponRemainNum() * 100 / ticketInfo.getCouponQuotaNum());
                    }
                    viewHolder.setText(R.id.jolo_ticket_default_last_count_tv, "剩余" + ticketInfo.getCouponRemainNum() + "张");
                    viewHolder.setText(R.id.jolo_ticket_default_title_tv, ticketInfo.getCouponTitle());
                    viewHolder.setText(R.id.jolo_ticket_default_date_tv, JoloDateUtils.getTimeYMD(ticketInfo.getCouponShowStartTime()) + "--" + JoloDateUtils.getTimeYMD(ticketInfo.getCouponShowEndTime()));

                    // Passes the coupon code and its current receive type, so the listener can
                    // decide what a tap means for an already received or fully claimed coupon.
                    viewHolder.setOnClickListener(R.id.receive_ticket_default_btn, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ticketReceiveOnclickListener.ticketReceive(ticketInfo.getCouponCode(), ticketInfo.getReceiveType());
                        }
                    });

                }
            };


            //设置适配器
            ((HeadViewHolder) holder).ticket_center_item_rcy.setAdapter(ticketAdapter);

            ((HeadViewHolder) holder).jolo_ticket_center_check_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The unavailable-games link carries no data, because it belongs to the whole
                    // head row.
                    ticketUnavailableGameOnclidkListener.checkUnavailableGame();
                }
            });

        } else if (holder instanceof BodyViewHolder) {
            // Icons get corners rounded by 9 pixels and a placeholder while loading.
            RequestOptions options = RequestOptions
                    .bitmapTransform(new RoundedCorners(9))
                    .placeholder(R.drawable.default_icon1);

            // Body entries are offset by the head rows. For example, with headCount 1, position 3
            // reads list index 2.
            if (gameTypeListBeans.get(position - headCount).getGameIconSmall() != null) {
                Glide
                        .with(mContext)
                        .load(gameTypeListBeans.get(position - headCount).getGameIconSmall())
                        .apply(options)
                        .into(((BodyViewHolder) holder).ticket_center_game_icon_img);
            } else {
                // Clearing cancels any Glide load still pending on this recycled view, so an
                // earlier game's icon can't arrive later and replace the default icon set next.
                Glide.with(mContext).clear(((BodyViewHolder) holder).ticket_center_game_icon_img);
                ((BodyViewHolder) holder).ticket_center_game_icon_img.setImageResource(R.drawable.ticket_defulat_gameicon);
            }
            ((BodyViewHolder) holder).ticket_center_game_icon_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the game code and name are known here, so package and icon are passed
                    // as null.
                    gameDetailOnclickListener.gotoGameDetail(gameTypeListBeans.get(position - headCount).getGameCode(),
                            null, gameTypeListBeans.get(position - headCount).getGameName(),
                            null);

                }
            });


            ((BodyViewHolder) holder).ticket_center_game_name_tv.setText(gameTypeListBeans.get(position - headCount).getGameName());

            //设置布局管理器
            LinearLayoutManager llm = new LinearLayoutManager(mContext);
            llm.setOrientation(LinearLayoutManager.HORIZONTAL);
            llm.canScrollHorizontally();
            ((BodyViewHolder) holder).ticket_center_item_rcy.setLayoutManager(llm);

            //创建适配器
            final CommonAdapter<Coupon> ticketAdapter = new CommonAdapter<Coupon>(mContext, gameTypeListBeans.get(position - headCount).getCouponList(), R.layout.ticket_center_child_recycleview_item) {
                @Override
                public void convert(ViewHolder viewHolder, final Coupon ticketInfo) {

                    viewHolder.setText(R.id.jolo_ticket_chance_tv, "每个账号限领取" + ticketInfo.getUserChanceNum() + "张");
                    if (ticketInfo.getReceiveType() == VERIFIED_RECEIVED) {
                        viewHolder.setText(R.id.receive_ticket_btn, "已领取");
                    } else if (ticketInfo.getReceiveType() == VERIFIED_FINISHED) {
                        viewHolder.setText(R.id.receive_ticket_btn, "已领完");
                    } else {
                        viewHolder.setText(R.id.receive_ticket_btn, "立即领取");
                    }

                    viewHolder.setText(R.id.jolo_ticket_value_tv, String.valueOf(ticketInfo.getDeductionAmount() / 100));
                    if (ticketInfo.getFullAmount() == 0) {
                        viewHolder.setText(R.id.jolo_ticket_boundary_tv, "无门槛");
                    } else {
                        viewHolder.setText(R.id.jolo_ticket_boundary_tv, "满" + String.valueOf(ticketInfo.getFullAmount() / 100) + "元使用");
                    }
                    if (ticketInfo.getCouponQuotaNum() != 0) {
                        Log.e("百分比", "总数量=" + ticketInfo.getCouponQuotaNum() + "剩余量=" + ticketInfo.getCouponRemainNum());
                        viewHolder.setProgress(R.id.jolo_ticket_progressbar, ticketInfo.getCouponRemainNum() * 100 / ticketInfo.getCouponQuotaNum());
                    }
                    viewHolder.setText(R.id.jolo_ticket_last_count_tv, "剩余" + ticketInfo.getCouponRemainNum() + "张");
                    viewHolder.setText(R.id.jolo_ticket_title_tv, ticketInfo.getCouponTitle());
                    viewHolder.setText(R.id.jolo_ticket_date_tv, JoloDateUtils.getTimeYMD(ticketInfo.getCouponShowStartTime()) + "--" + JoloDateUtils.getTimeYMD(ticketInfo.getCouponShowEndTime()));
                    viewHolder.setOnClickListener(R.id.receive_ticket_btn, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ticketReceiveOnclickListener.ticketReceive(ticketInfo.getCouponCode(), ticketInfo.getReceiveType());
                        }
                    });
                }
            };

            //设置适配器
            ((BodyViewHolder) holder).ticket_center_item_rcy.setAdapter(ticketAdapter);
        } else if (holder instanceof FootViewHolder) {

        }
    }


    @Override
    public int getItemCount() {
        // For example, headCount 1 and five games with footCount 0 give 6 rows.
        return headCount + getBodySize() + footCount;
    }

    /**
     * Converts a dp value to pixels with the display density and truncates the result to an int.
     */
    private int dp2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpValue, mContext.getResources().getDisplayMetrics());
    }

    /**
     * Caches the head layout's coupon strip, title text and unavailable-games link so binding
     * doesn't search the view tree again.
     */
    private static class HeadViewHolder extends RecyclerView.ViewHolder {
        RecyclerView ticket_center_item_rcy;
        TextView ticket_center_system_tv;
        TextView jolo_ticket_center_check_tv;

        public HeadViewHolder(View view) {
            super(view);
            ticket_center_item_rcy = view.findViewById(R.id.ticket_center_item_rcy);
            ticket_center_system_tv = view.findViewById(R.id.ticket_center_system_tv);
            jolo_ticket_center_check_tv = view.findViewById(R.id.jolo_ticket_center_check_tv);
        }
    }

    /**
     * Caches the body layout's views once per inflated row.
     */
    private static class BodyViewHolder extends RecyclerView.ViewHolder {
        RecyclerView ticket_center_item_rcy;
        ImageView ticket_center_game_icon_img;
        TextView ticket_center_game_name_tv;
        TextView ticket_center_game_des_tv;
        TextView type_more_tv;

        public BodyViewHolder(View view) {
            super(view);
            ticket_center_item_rcy = view.findViewById(R.id.ticket_center_item_rcy);
            ticket_center_game_icon_img = view.findViewById(R.id.ticket_center_game_icon_img);
            ticket_center_game_name_tv = view.findViewById(R.id.ticket_center_game_name_tv);
            ticket_center_game_des_tv = view.findViewById(R.id.ticket_center_game_des_tv);
            type_more_tv = view.findViewById(R.id.type_more_tv);


        }

    }

    private static class FootViewHolder extends RecyclerView.ViewHolder {
        public FootViewHolder(View view) {
            super(view);
        }
    }

    /**
     * 优惠券领取
     */

    public interface TicketReceiveOnclickListener {
        /**
         * Receives the tapped coupon's code and its receive type at bind time.
         */
        void ticketReceive(long couponCode, int receiveType);
    }

    public void setTicketReceiveOnclickListener(TicketReceiveOnclickListener ticketReceiveOnclickListener) {
        this.ticketReceiveOnclickListener = ticketReceiveOnclickListener;
    }

    /**
     * 进入游戏详情
     */

    public interface GameDetailOnclickListener {
        void gotoGameDetail(String gameCode, String gamePkg, String gameName, String gameIcon);
    }

    public void setGameDetailOnclickListener(GameDetailOnclickListener gameDetailOnclickListener) {
        this.gameDetailOnclickListener = gameDetailOnclickListener;
    }

    /**
     * 不适用游戏
     */

    public interface TicketUnavailableGameOnclidkListener {
        void checkUnavailableGame();
    }

    public void setTicketUnavailableGameOnclidkListener(TicketUnavailableGameOnclidkListener ticketUnavailableGameOnclidkListener) {
        this.ticketUnavailableGameOnclidkListener = ticketUnavailableGameOnclidkListener;
    }

    /**
     *
     *  ---------------------adpper实现点击单个条目点击处理----------------------
     *
     */
    /**
     * RecyclerView 条目
     */
    public interface OnRecyclerViewItemListener {
        /**
         * 点击条目
         *
         * @param view
         * @param position
         */
        void onItemClickListener(View view, int position);

    }

    /**
     * Stores the listener that itemOnClick calls with a list index.
     */
    public void setOnRecyclerViewItemListener(OnRecyclerViewItemListener listener) {
        this.mOnRecyclerViewItemListener = listener;
    }


    /**
     * @param holder
     *         設置RecyclerView每个item的监听器
     */
    private void itemOnClick(final RecyclerView.ViewHolder holder) {
        //设置RecyclerView每个item的监听器
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout position includes head rows, so headCount is subtracted. For example,
                // with one head row, a tap at position 1 reports index 0.
                int position = holder.getLayoutPosition();
                mOnRecyclerViewItemListener.onItemClickListener(holder.itemView, position - headCount);
            }
        });
    }

}
