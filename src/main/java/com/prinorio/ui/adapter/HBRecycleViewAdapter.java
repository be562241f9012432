/*
 * Shows game lists in a RecyclerView split into a header range, a body sized by gameInfos and a
 * footer range, and flattens nested topic beans into typed home-page rows. getItemCount adds
 * headCount, the body size and footCount, and getItemViewType divides positions into those three
 * ranges using the same counts, which is why setHeadCount refreshes the list. convert walks each
 * top-level bean and, by its display type, emits a divider row, a title row and then game,
 * divider, topic or four-game grid rows. Item clicks report positions with headCount subtracted,
 * so listeners receive body indices.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinorio.beans.GameListBean;
import com.prinorio.beans.GameListItemBean;
import com.prinorio.download.UIDownLoadListener;
import com.prinorio.gamecenter.R;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class HBRecycleViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * View types returned by getItemViewType; which one applies is decided by position ranges, not
     * by the data.
     */
    private static final int HEAD_TYPE = 1;
    private static final int BODY_TYPE = 2;
    private static final int FOOT_TYPE = 3;


    public int curBgId;
    public String preType;
    private List<String> bannerImageList;
    private List<GameListBean> gameInfos;
    private List<GameListItemBean> bannerInfos;
    /**
     * Row kinds stored in HomePageItem.itemtype by convert; this numbering is separate from
     * HEAD_TYPE, BODY_TYPE and FOOT_TYPE, so equal values in the two sets mean unrelated things.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_TOPIC = 1;
    private static final int TYPE_GAME_FOUR = 2;
    private static final int TYPE_GAME = 3;
    private static final int TYPE_DRIVER_GAME = 4;
    private static final int TYPE_DRIVER_PANEL = 5;
    private static final int TYPE_COUNT = 6;
    private OnRecyclerViewItemListener mOnRecyclerViewItemListener;
    private OnBannerItemClickListener onBannerItemClickListener;
    /**
     * Number of games packed into one TYPE_GAME_FOUR row by convert.
     */
    private static final int GRID_COUNT =4;



    private ArrayList<HomePageItem> items =new ArrayList<>();

    @Override
    public int getItemViewType(int position) {
        // Example with headCount 1, three games and footCount 0: position 0 is head and positions
        // 1 to 3 are body; isFoot stays false while footCount is 0.
        int viewType;
        if(isHead(position)){
            viewType = HEAD_TYPE;
        }else if(isFoot(position)){
            viewType = FOOT_TYPE;
        }else{
            viewType = BODY_TYPE;
        }
        return viewType;
    }

    private UIDownLoadListener listener = null;

    /**
     * Header rows come before the body; footCount starts at 0, so no footer positions exist unless
     * it is changed.
     */
    private int headCount=1;
    private int footCount=0;
    /**
     * The lists are kept by reference, so later changes to them show up after a notify call.
     */
    public HBRecycleViewAdapter(int headCount,Context context, List<GameListBean> gameInfos,List<GameListItemBean> bannerInfos){
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.headCount=headCount;
        this.mContext=mContext;
        this.gameInfos = gameInfos;
        this.bannerInfos = bannerInfos;
    }
    public HBRecycleViewAdapter(Context context,int headCount){
        this.headCount=headCount;
        this.mContext=context;
        mLayoutInflater = LayoutInflater.from(context);
    }
    public void setHeadCount(int headCount) {
        this.headCount = headCount;
        notifyDataSetChanged();
    }
    /**
     * Replacing the list sends no notify call, so the RecyclerView keeps its old count until the
     * caller refreshes it.
     */
    public void setGameInfos(List<GameListBean> gameInfos) {
        this.gameInfos = gameInfos;
    }

    public void setBannerInfos(List<GameListItemBean> bannerInfos) {
        this.bannerInfos = bannerInfos;
    }

    private int getBodySize(){
        // A null list counts as an empty body.
        return gameInfos==null?0:gameInfos.size();
    }
    private boolean isHead(int position){
        // Positions 0 to headCount-1 are header rows.
        return headCount!=0&&position<headCount;
    }
    private boolean isFoot(int position){
        // Positions at or past headCount plus the body size belong to the footer.
        return footCount!=0&&position>=(getBodySize()+headCount);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // FOOT_TYPE and BODY_TYPE fall through to the same branch and get a FootViewHolder.
        switch (viewType){
            case HEAD_TYPE:
                View headView = mLayoutInflater.inflate(R.layout.activity_main_header,parent,false);
                viewHolder = new HeadViewHolder(headView);
                break;
            case FOOT_TYPE:
            case BODY_TYPE:
                View footView = mLayoutInflater.inflate(R.layout.activity_main_header,parent,false);
                viewHolder = new FootViewHolder(footView);
                break;

        }
        return viewHolder;
    }


    @Override
    public int getItemCount() {
        // Header plus body plus footer, e.g. 1 + 3 + 0 = 4 rows.
        return headCount+getBodySize()+footCount;
    }

    private void initBanner(HeadViewHolder banner, List<String> images){
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener onBannerItemClickListener) {
        this.onBannerItemClickListener = onBannerItemClickListener;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
    }


    public void setOnRecyclerViewItemListener(OnRecyclerViewItemListener mOnRecyclerViewItemListener){
        this.mOnRecyclerViewItemListener = mOnRecyclerViewItemListener;
    }

    private void itemOnClick(RecyclerView.ViewHolder holder){
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout position is read at click time rather than at bind time, so it stays
                // current after inserts or moves; subtracting headCount gives the body index, e.g.
                // layout position 2 with one header gives 1. mOnRecyclerViewItemListener has to be
                // set before a click arrives.
                int position = holder.getLayoutPosition();
                mOnRecyclerViewItemListener.onItemClickListener(holder.itemView,position-headCount);
            }
        });
    }


    private static class HeadViewHolder extends RecyclerView.ViewHolder{
        Banner mBanner;
        public HeadViewHolder(View itemView) {
            super(itemView);
        }
    }


    private static class FootViewHolder extends RecyclerView.ViewHolder{

        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static class BodyViewHolder extends RecyclerView.ViewHolder{
        ImageView raiders_head_img;
        TextView raiders_date;
        TextView raiders_top;
        TextView raiders_title;
        public BodyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnRecyclerViewItemListener{
        void onItemClickListener(View view, int position);
    }

    public interface OnBannerItemClickListener{
        void onItemClickListener(int position);
    }

    /**
     * One flattened home-page row: itemtype picks the row kind, itemBean carries a single bean for
     * title and game rows, and itemBeans carries a group for topic and four-game rows.
     */
    protected class HomePageItem{
        int itemtype;
        GameListItemBean itemBean;
        ArrayList<GameListItemBean> itemBeans = new ArrayList<>();
    }
    /**
     * Returns an empty list for null or empty input; top-level beans with no sub-items, or with a
     * display type other than 6, 3, 7 or 5, add no rows.
     */
    public ArrayList<HomePageItem> convert(ArrayList<GameListItemBean> mItems){
        ArrayList<HomePageItem> homeItems = new ArrayList<>();
        if(mItems == null || mItems.size()==0){
            return homeItems;
        }
        for(GameListItemBean bean :mItems){
            byte topicType = bean.subGamelistDisplayType;
            ArrayList<GameListItemBean> beans = bean.subGameListItems;
            if(beans==null || beans.size()==0){
                continue;
            }
            // Type 6 adds a divider, a title holding the parent bean and one game row with no bean
            // attached.
            if(topicType == 6){
                HomePageItem item = new HomePageItem();
                item.itemtype = TYPE_DRIVER_PANEL;
                homeItems.add(item);
                item = new HomePageItem();
                item.itemtype = TYPE_TITLE;
                item.itemBean = bean;
                homeItems.add(item);
                item = new HomePageItem();
                item.itemtype = TYPE_GAME;
                homeItems.add(item);
                continue;
            }else if(topicType == 3){
                HomePageItem item = new HomePageItem();
                item.itemtype = TYPE_DRIVER_PANEL;
                homeItems.add(item);
                item = new HomePageItem();
                item.itemtype = TYPE_TITLE;
                item.itemBean = bean;
                homeItems.add(item);
                // Type 3 removes the first sub-item from the bean's own list, so the input bean is
                // changed and a later convert on it sees one item fewer. The remaining items each
                // get a driver row followed by a game row: 4 sub-items give divider, title, game,
                // then three driver and game pairs, 9 rows in all.
                GameListItemBean gameListItemBean = beans.remove(0);
                item = new HomePageItem();
                item.itemtype = TYPE_GAME;
                item.itemBean = gameListItemBean;
                homeItems.add(item);
                for(GameListItemBean subBean: beans){
                    item = new HomePageItem();
                    item.itemtype = TYPE_DRIVER_GAME;
                    homeItems.add(item);
                    item = new HomePageItem();
                    item.itemtype = TYPE_GAME;
                    item.itemBean = subBean;
                    homeItems.add(item);
                }
                continue;
            }else if(topicType == 7){
                HomePageItem item = new HomePageItem();
                item.itemtype = TYPE_DRIVER_PANEL;
                homeItems.add(item);
                item = new HomePageItem();
                item.itemtype = TYPE_TITLE;
                item.itemBean = bean;
                homeItems.add(item);
                item = new HomePageItem();
                item.itemtype = TYPE_DRIVER_GAME;
                homeItems.add(item);
                item = new HomePageItem();
                item.itemtype = TYPE_TOPIC;
                // The topic row gets the bean's own sub-item list, not a copy.
                item.itemBeans = beans;
                homeItems.add(item);
                continue;
            }else if(topicType == 5){
                HomePageItem item = new HomePageItem();
                item.itemtype = TYPE_DRIVER_PANEL;
                homeItems.add(item);
                item = new HomePageItem();
                item.itemtype = TYPE_TITLE;
                item.itemBean = bean;
                homeItems.add(item);
                int line = beans.size();
                // one row item per GRID_COUNT games
                for(int i =0;i<line;i=i+GRID_COUNT){
                    item = new HomePageItem();
                    item.itemtype = TYPE_GAME_FOUR;
                    // Example: 10 games give rows of 4, 4 and 2, with i at 0, 4 and 8 and end
                    // clipped to 10 on the last pass.
                    int end = i+GRID_COUNT;
                    if(end>=line){
                        end = line;
                    }
                    // subList is only a view, but addAll copies its elements into the row's own
                    // list, so the row no longer depends on that range of the source list.
                    item.itemBeans.addAll(beans.subList(i,end));
                    homeItems.add(item);
                }
                  continue;
            }
        }
        return  homeItems;
    }
}
