/*
 * Builds a vertical classification screen list: the first headCount rows are headers, then there
 * is one body row per entry of the type list, then footCount footer rows. Each header row holds a
 * nested flow-laid RecyclerView of thematic tags. Each body row shows a title, a "more" link and a
 * horizontal nested RecyclerView of that entry's sub-games. setData replaces both lists and
 * refreshes the whole adapter. Body rows map an adapter position to a type-list index by
 * subtracting headCount, so headCount must match the number of header rows actually shown.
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
import com.prinorio.beans.GameBean;
import com.prinorio.beans.GameListItemBean;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.util.UIUtils;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.widgets.FlowLayoutManager2;
import com.cytabex.ppc.widgets.SpaceItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ClassificationRecycleViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder to pick a
     * layout and holder.
     */
    private static final int HEAD_TYPE = 1;
    private static final int BODY_TYPE = 2;
    private static final int FOOT_TYPE = 3;
    private OnBannerItemClickListener onBannerItemClickListener;
    private OnRecyclerViewItemListener mOnRecyclerViewItemListener;
    /**
     * Number of leading rows bound as headers; it is set by the caller and is not tied to the
     * thematic list size. Nothing in this class changes footCount, so footer rows are never
     * produced.
     */
    private int headCount = 1;
    private int footCount = 0;
    /**
     * Each element becomes one body row and supplies that row's sub-game list. Every element of
     * gameThematicListBeans appears as a tag in each header row.
     */
    private ArrayList<GameListItemBean> gameTypeListBeans = new ArrayList<>();
    private ArrayList<GameListItemBean> gameThematicListBeans = new ArrayList<>();

    // 文字背景色
    private int[] textColorArry = new int[]
            {
                    R.color.color_one, R.color.color_two, R.color.color_three,
                    R.color.color_four,R.color.color_five

            };
    /**
     * Tag backgrounds cycle through these three drawables by tag position modulo 3, and tag text
     * colours cycle through the five colours above modulo 5. For example, tag 7 gets background
     * index 1 and colour index 2. Body row icons reuse the colour array, indexed by body index
     * modulo 5.
     */
    private int[] backgroundColorArry = new int[]
            {
                    R.drawable.item_bg_flow_round1, R.drawable.item_bg_flow_round2,
                    R.drawable.item_bg_flow_round3
            };
    //UI相关
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Both constructors keep the context, which is used for inflation, for Glide, for the nested
     * adapters and for the dp conversion.
     */
    public ClassificationRecycleViewAdapter(int initHeadCount, Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        headCount = initHeadCount;
        mContext = context;
    }

    public ClassificationRecycleViewAdapter(Context context, int initHeadCount) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        headCount = initHeadCount;
    }

    //  设置头部个数
    public void setHeadCount(int headCount) {
        // Changing the header count shifts every body row's data index, so the whole list is
        // refreshed rather than a range.
        this.headCount = headCount;
        notifyDataSetChanged();
    }

    //    设置数据并刷新
    public void setData(
            ArrayList<GameListItemBean> gameTypeListBeans,
            ArrayList<GameListItemBean> gameThematicListBeans) {

        // A null type list aborts the update and leaves both old lists and the display unchanged.
        if (gameTypeListBeans == null){
            return;
        }
        // Contents are copied into the adapter's own lists, so later changes to the caller's lists
        // are not seen until setData is called again.
        this.gameTypeListBeans.clear();
        this.gameTypeListBeans.addAll(gameTypeListBeans);
        this.gameThematicListBeans.clear();
        this.gameThematicListBeans.addAll(gameThematicListBeans);
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        // Counts data rather than rows: this is true only when both lists are empty, even though
        // getItemCount still reports headCount rows then.
        return (getBodySize() + getHeadSeze()) == 0;
    }

    //    获取header真实个数
    private int getHeadSeze() {
        return gameThematicListBeans == null ? 0 : gameThematicListBeans.size();
    }

    //  获取body真实个数
    private int getBodySize() {
        return gameTypeListBeans == null ? 0 : gameTypeListBeans.size();
    }

    //    判断头部位置
    private boolean isHead(int position) {
        // With headCount 1, only position 0 is a header; with headCount 0, no position is.
        return headCount != 0 && position < headCount;
    }

    //    判断尾部位置
    private boolean isFoot(int position) {
        // Footer positions start right after the last body row, at headCount + body size.
        return footCount != 0 && (position >= (headCount + getBodySize()));
    }

    //  根据不同位置填充不同类型的布局内容
    @Override
    public int getItemViewType(int position) {
        // The header test runs first, so a position that qualifies as both header and footer is
        // bound as a header.
        if (isHead(position)) {
            return HEAD_TYPE;
        } else if (isFoot(position)) {
            return FOOT_TYPE;
        }
        return BODY_TYPE;
    }

    //加载对应的layout布局
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case HEAD_TYPE:
                return new HeadViewHolder(mLayoutInflater.inflate(
                        R.layout.recycleview_classification_head_item, parent, false));
            case BODY_TYPE:
                return new BodyViewHolder(
                        mLayoutInflater.inflate(
                                R.layout.recycleview_classification_body_item, parent, false));
            case FOOT_TYPE:
                return new FootViewHolder(
                        mLayoutInflater.inflate(R.layout.activity_main_header, parent, false));
        }
        return null;
    }

    //数据赋值
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadViewHolder) {
            final HeadViewHolder newHolder = (HeadViewHolder) holder;
            // The layout manager and the nested tag adapter are rebuilt on every bind, so each
            // header shows the current thematic list.
            newHolder.thematic_rcy.setVisibility(View.VISIBLE);
            FlowLayoutManager2 flowLayoutManager2 = new FlowLayoutManager2();
            // The tag marks a holder that already has its 5dp spacing decoration. Without it, each
            // rebind of a recycled header would stack another decoration and widen the gaps.
            if (newHolder.itemView.getTag() == null) {
                newHolder.thematic_rcy.addItemDecoration(new SpaceItemDecoration(dp2px(5)));
                newHolder.itemView.setTag("item");
            }
            newHolder.thematic_rcy.setLayoutManager(flowLayoutManager2);
            // The nested adapter wraps the adapter's own thematic list object, which setData
            // clears and refills in place.
            CommonAdapter commonAdapter = new CommonAdapter<GameListItemBean>(mContext,gameThematicListBeans, R.layout.recycleview_item_thematic) {
                @Override
                public void convert(ViewHolder viewHolder, final GameListItemBean listItem) {
                    // The position is the tag's index within the nested list. For example, tag 4
                    // gets background index 1 and text colour index 4.
                    viewHolder.setBackgroundRes(R.id.thematic_tv, backgroundColorArry[viewHolder.getAdapterPosition() % 3]);
                    viewHolder.setTextColorRes(R.id.thematic_tv, textColorArry[viewHolder.getAdapterPosition() % 5]);
                    viewHolder.setText(R.id.thematic_tv, listItem.itemNickName);
                    viewHolder.setOnClickListener(R.id.thematic_tv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tag position is read when the click happens, not when the row is
                            // bound.
                            MobclickAgent.onEvent(MainApplication.curActivityContext, "E_GAMETYPE_ITEM", " [id] = " + viewHolder.getAdapterPosition());
                            // Items whose listcode is "118" go to the generic list-item handler;
                            // all others open the list page with their code, name and description.
                            if ( "118".equals(listItem.listcode)) {
                                UIUtils.onClickGameListItem(listItem);
                            } else {
                                UIUtils.gotoGameListPageActivity(listItem.itemCode, listItem.itemNickName, listItem.itemDesc);
                            }
                        }
                    });
                }
            };
            newHolder.thematic_rcy.setAdapter(commonAdapter);
        } else if (holder instanceof BodyViewHolder) {
            BodyViewHolder bodyViewHolder = (BodyViewHolder) holder;
            // 动态修改imageview色值
            bodyViewHolder.classification_view.setImageResource(textColorArry[(position - headCount) % 5]);
            bodyViewHolder.type_name_tv.setText(gameTypeListBeans.get(position - headCount).itemNickName);
            LinearLayoutManager mBodyLayoutManager = new LinearLayoutManager(mContext);
            // The nested game row scrolls horizontally and gets a new layout manager and adapter
            // on each bind.
            mBodyLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            mBodyLayoutManager.canScrollHorizontally();
            bodyViewHolder.typeRecycleView.setLayoutManager(mBodyLayoutManager);
            // The horizontal row lists the sub-items of this body entry.
            CommonAdapter commonAdapter = new CommonAdapter<GameListItemBean>(mContext,gameTypeListBeans.get(position - headCount).subGameListItems, R.layout.recycleview_item_type) {
                @Override
                public void convert(ViewHolder viewHolder, final GameListItemBean gameListItemBean) {
                    final GameBean item = gameListItemBean.game;
                    // Icons get corners rounded by 9 pixels and show the default icon while
                    // loading.
                    RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners( 9)).placeholder(R.drawable.default_icon1);
                    // An icon URL is loaded only when it is non-empty. Otherwise any pending Glide
                    // request on the recycled view is cleared before the placeholder is set, so an
                    // earlier load cannot overwrite the placeholder later.
                    if (item != null && item.gameIconSmall != null && !item.gameIconSmall.isEmpty()) {
                        Glide.with(mContext)
                                .load(item.gameIconSmall)
                                .apply(options)
                                .into((ImageView) viewHolder.getView(R.id.type_img));
                    } else {
                        ImageView typeImg = (ImageView) viewHolder.getView(R.id.type_img);
                        Glide.with(mContext).clear(typeImg);
                        typeImg.setImageResource(R.drawable.default_icon1);
                    }
                    // The discount badge appears only when a value is present and differs from
                    // "10"; its text is the value followed by 折.
                    if (item != null && item.dctGame != null && !"10".equals(item.dctGame)){
                        viewHolder.setVisible(R.id.classification_discount_tv,true);
                        viewHolder.setText(R.id.classification_discount_tv,item.dctGame +"折");}
                    else{
                        viewHolder.setVisible(R.id.classification_discount_tv,false);
                    }
                    viewHolder.setOnClickListener(R.id.type_img, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("TAG2",""+gameListItemBean.itemNickName);
                            if (item != null) {
                                // Items of type 4 open the package's market page; all others open
                                // the game detail page. The analytics event is logged even when
                                // the item carries no game.
                                if (gameListItemBean.itemType == 4) {
                                    UIUtils.gotoMarket(item.gamePkgName, item.gameCode);
                                } else {
                                    UIUtils.gotoGameDetail(item.gameCode, item.gamePkgName, item.gameName, false, item.listcode);
                                }
                            }
                            MobclickAgent.onEvent(MainApplication.curActivityContext, "E_GAMETYPE_GAME_CLICK");
                        }
                    });
                }
            };
            bodyViewHolder.typeRecycleView.setAdapter(commonAdapter);
            // The body entry is captured at bind time for the "more" link. Its analytics id is the
            // body index, also fixed at bind time.
            final GameListItemBean gameItem = gameTypeListBeans.get(position - headCount);
            bodyViewHolder.type_more_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(MainApplication.curActivityContext, "E_GAMETYPE_ITEM", " [id] = " + (position - headCount));
                    if ("118".equals(gameItem.listcode)) {
                        UIUtils.onClickGameListItem(gameItem);
                    } else {
                        UIUtils.gotoGameListPageActivity(gameItem.itemCode, gameItem.itemNickName, gameItem.itemDesc);
                    }
                }
            });
        } else if (holder instanceof FootViewHolder) {
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the header, body and footer counts added together; the thematic list
        // size never changes it.
        return headCount + getBodySize() + footCount;
    }

    private int dp2px(float dp) {
        // Converts dp to pixels using the display density and truncates toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }

    /**
     * Stores the banner click listener for callers.
     */
    public void setOnBannerItemClickListener(OnBannerItemClickListener onBannerItemClickListener) {
        this.onBannerItemClickListener = onBannerItemClickListener;
    }

    /**
     * Stores the listener that itemOnClick reports to.
     */
    public void setOnRecyclerViewItemListener(OnRecyclerViewItemListener onRecyclerViewItemListener) {
        mOnRecyclerViewItemListener = onRecyclerViewItemListener;
    }

    //    对外接口,点击事件
    public interface OnRecyclerViewItemListener {
        void onItemClickListener(View view, int position);
    }

    //    对外接口,轮播图点击事件
    public interface OnBannerItemClickListener {
        void onItemClickListener(int position);
    }

    /**
     * Makes the whole row clickable and reports the body index to mOnRecyclerViewItemListener.
     */
    private void itemOnClick(RecyclerView.ViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int layoutPosition = holder.getLayoutPosition();
                // The position is read at click time and shifted past the headers. For example,
                // with headCount 1, layout position 3 is reported as 2.
                mOnRecyclerViewItemListener.onItemClickListener(holder.itemView, (layoutPosition - headCount));
            }
        });
    }

    /**
     * Holds the nested RecyclerView that lists the thematic tags.
     */
    private static class HeadViewHolder extends RecyclerView.ViewHolder {

        RecyclerView thematic_rcy;

        public HeadViewHolder(View itemView) {
            super(itemView);
            thematic_rcy = itemView.findViewById(R.id.thematic_rcy);
        }
    }

    /**
     * Looks up the body row's views once, so binding does no view searches.
     */
    private static class BodyViewHolder extends RecyclerView.ViewHolder {

        RecyclerView typeRecycleView;
        ImageView classification_view;
        TextView type_name_tv;
        TextView type_more_tv;

        public BodyViewHolder(View itemView) {
            super(itemView);
            typeRecycleView = itemView.findViewById(R.id.type_rcy);
            classification_view = itemView.findViewById(R.id.classification_view);
            type_name_tv = itemView.findViewById(R.id.type_name_tv);
            type_more_tv = itemView.findViewById(R.id.type_more_tv);
        }
    }

    /**
     * The footer layout has no views that get bound.
     */
    private static class FootViewHolder extends RecyclerView.ViewHolder {

        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }
}
