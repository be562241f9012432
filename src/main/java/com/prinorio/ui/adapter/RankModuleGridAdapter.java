/*
 * Shows the top three entries of a ranking in a grid and keeps their download buttons current.
 * getCount caps the cells at three, and getItem swaps the first two entries, so the first-ranked
 * game sits in the middle cell. The cell at position 0 gets the rank-two artwork and the cell at
 * position 2 gets the rank-three artwork. Each bind records the game's package in pkgs. After
 * setDownlaodRefreshHandle registers the download listener, it redraws the grid only for packages
 * in that set, and removeDownLoadHandler takes it off AppManagerCenter again.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prinorio.beans.GameBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.download.UIDownLoadListener;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.util.CommonUtils;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.ui.widget.RankProgressButton;

import java.util.ArrayList;
import java.util.HashSet;

public class RankModuleGridAdapter extends BaseAdapter {

    private static final String NEW_GAMES = "1373530682432";
    /**
     * Maximum number of cells; getCount returns the smaller of this and the list size.
     */
    private static final int SHOW_COUNT = 3;
    private Context ctx;
    protected ArrayList<GameBean> items = new ArrayList<GameBean>();
    private UIDownLoadListener listener = null;

    // 避免不必要的刷新
    private HashSet<String> pkgs = new HashSet<String>();

    /**
     * Set only by the two-argument setData; a null listcode keeps the previous value.
     */
    private String listCode;
    public RankModuleGridAdapter(Context context) {
        ctx = context;
        initAdapter();
    }

    public RankModuleGridAdapter(Context context, boolean homeRank) {
        this.ctx = context;
        initAdapter();
    }

    /**
     * The listener is created once per adapter and has no effect until setDownlaodRefreshHandle
     * hands it to AppManagerCenter.
     */
    private void initAdapter() {
        listener = new UIDownLoadListener() {
            @Override
            public void onRefreshUI(String pkgName) {
                // Download updates for packages not bound in this grid are ignored, which avoids
                // redraws caused by other lists.
                if (pkgs.contains(pkgName)) {
                    notifyDataSetChanged();
                }
            }
        };
    }

    public void setData(ArrayList<GameBean> gamebeans) {
        // A null list keeps the current items but still triggers a redraw.
        if (gamebeans != null) {
            this.items = gamebeans;
        }
        notifyDataSetChanged();
    }

    public void setData(ArrayList<GameBean> gamebeans, String listcode) {
        if (gamebeans != null) {
            this.items = gamebeans;
        }
        if (listcode != null) {
            this.listCode = listcode;
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        // For example, 2 items give 2 cells and 10 items give 3.
        return SHOW_COUNT > items.size() ? items.size() : SHOW_COUNT;
    }

    public long getItemId(int position) {
        return 0;
    }

    public GameBean getItem(int position) {
        // Out-of-range positions and an empty list return null, which getView treats as nothing to
        // bind. With items A, B, C, D, positions 0, 1 and 2 return B, A and C. With only A and B
        // there is no swap, so position 0 returns A.
        if (position < 0 || items.isEmpty() || position >= items.size())
            return null;
        // with three or more items, the first two positions are swapped
        if (2 < items.size()) {
            if (position == 0)
                return items.get(1);
            if (1 == position)
                return items.get(0);
        }

        return items.get(position);
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Each view is inflated once and its children are cached in a ViewHolder on the tag, so
        // recycled views reuse those lookups. The download button's colour is set only at
        // inflation.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(ctx).inflate(R.layout.game_rank_gridview_item2, null);
            viewHolder.rootLL = (LinearLayout) convertView.findViewById(R.id.root_ll);
            viewHolder.rootSubLL = (LinearLayout) convertView.findViewById(R.id.root_sub_ll);
            viewHolder.rankTopThree = (ImageView) convertView.findViewById(R.id.rank_top_img);
            viewHolder.rank_top_background_img = (ImageView) convertView.findViewById(R.id.rank_top_background_img);
            viewHolder.gameNameTV = (TextView) convertView.findViewById(R.id.game_gridview_tv);
            viewHolder.imageViewIV = (ImageView) convertView.findViewById(R.id.game_gridview_iv);
            viewHolder.gameSizeTV = (TextView) convertView.findViewById(R.id.game_tag_tv);
            viewHolder.gameTypeTV = (TextView) convertView.findViewById(R.id.game_type_tv);
            viewHolder.gameDiscountTV = (TextView) convertView.findViewById(R.id.rank_discount_tv);
            viewHolder.downloadBtn = (RankProgressButton) convertView.findViewById(R.id.game_gridview_download_btn);
            viewHolder.downloadBtn.setDownloadColor(Color.WHITE);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final GameBean gameBean = getItem(position);
        if (gameBean == null) {
            return convertView;
        }

        // Recorded so the download listener knows this package is shown here.
        pkgs.add(gameBean.gamePkgName);

        viewHolder.gameTypeTV.setText(gameBean.gameClass);
        viewHolder.gameSizeTV.setText(gameBean.gameSizeShow);
        viewHolder.gameNameTV.setText(gameBean.gameName);

        // A null discount or the value "10" hides the label. Any other value is shown with the
        // suffix appended, so "8" appears as "8折".
        if (gameBean.dctGame == null || "10".equals(gameBean.dctGame)) {
            viewHolder.gameDiscountTV.setVisibility(View.GONE);
        } else {
            viewHolder.gameDiscountTV.setVisibility(View.VISIBLE);
            viewHolder.gameDiscountTV.setText(gameBean.dctGame + "折");
        }
        viewHolder.downloadBtn.setGameInfo(gameBean);
        // Without an icon URL, any pending Glide request on the reused view is cleared before the
        // default icon is set, so a late load from an earlier binding cannot overwrite it.
        if (gameBean.gameIconSmall != null && !gameBean.gameIconSmall.isEmpty()) {

            RequestOptions options = new RequestOptions();
            // The 15dp corner radius is converted to pixels for the RoundedCorners transform.
            options.transform(new RoundedCorners(CommonUtils.dip2px(ctx, 15)))
                    .placeholder(R.drawable.default_icon1);
            SimpleTarget target = new SimpleTarget<Bitmap>() {

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    Bitmap alphaBitmap = getAlphaBitmap(resource, Color.WHITE);
                    viewHolder.imageViewIV.setImageBitmap(alphaBitmap);
                }
            };
            Glide.with(ctx).asBitmap().load(gameBean.gameIconSmall).apply(options).into(viewHolder.imageViewIV);
        } else {
            Glide.with(ctx).clear(viewHolder.imageViewIV);
            viewHolder.imageViewIV.setImageResource(R.drawable.default_icon1);
        }

        viewHolder.imageViewIV.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (null != RankModuleGridAdapter.this.items) {
                    // itemType 4 opens the market for the package. Any other type opens the game
                    // detail screen with the entry's own listcode.
                    if (gameBean.itemType == 4) {
                        UIUtils.gotoMarket(gameBean.gamePkgName, gameBean.gameCode);
                    } else {
                        UIUtils.gotoGameDetail(gameBean.gameCode, gameBean.gamePkgName, gameBean.gameName, false, gameBean.listcode);
                    }
                }
            }
        });

        viewHolder.downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the button handles the tap, the whole grid redraws so every cell's button
                // shows its new state.
                viewHolder.downloadBtn.onClick();
                RankModuleGridAdapter.this.notifyDataSetChanged();
            }
        });

        // Screen density turns dp values into pixels; at density 2.0 the 125dp background height
        // becomes 250px.
        final float scale = ctx.getResources().getDisplayMetrics().density;
        if (1 == position) {

            // The middle cell, which holds the first-ranked game after the swap, loses its inner
            // padding.
            viewHolder.rootSubLL.setPadding(0, 0, 0, 0);
            RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            lay.topMargin = (int) (135 * scale + 0.5f);


            final GameBean gameb = getItem(position);
            final String itemCmt = gameb.itemComment;

            if (this.listCode != null && itemCmt != null) {
                if (NEW_GAMES.equals(this.listCode)) {
                }
            }
            viewHolder.downloadBtn.setTextColor(R.color.cmmn_red);
        }

        // Left cell: it gets a 125dp background and 5dp padding on its right, the side facing the
        // middle cell.
        if (0 == position) {
            viewHolder.rankTopThree.setBackgroundResource(R.drawable.rank_top_two);

            RelativeLayout.LayoutParams lay = (RelativeLayout.LayoutParams) viewHolder.rank_top_background_img.getLayoutParams();
            lay.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            lay.height = (int) (125 * scale);
            viewHolder.rank_top_background_img.setLayoutParams(lay);
            viewHolder.rank_top_background_img.setBackgroundResource(R.drawable.rank_top_background_two);
            viewHolder.rootLL.setPadding(0, 0, (int) (5 * scale), 0);
            viewHolder.downloadBtn.setTextColor(R.color.cmmn_orange);

        }
        // Right cell: it gets a 119dp background, slightly shorter than the left cell's, and 5dp
        // padding on its left, facing the middle cell.
        if (2 == position) {
            viewHolder.rankTopThree.setBackgroundResource(R.drawable.rank_top_three);

            RelativeLayout.LayoutParams lay = (RelativeLayout.LayoutParams) viewHolder.rank_top_background_img.getLayoutParams();
            lay.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            lay.height = (int) (119 * scale);
            viewHolder.rank_top_background_img.setLayoutParams(lay);
            viewHolder.rank_top_background_img.setBackgroundResource(R.drawable.rank_top_background_three);
            viewHolder.rootLL.setPadding((int) (5 * scale), 0, 0, 0);

            viewHolder.downloadBtn.setTextColor(R.color.cmmn_blue);
        }


        return convertView;

    }

    /**
     * Copies the bitmap pixel by pixel and leaves each pixel exactly equal to color unset in a new
     * ARGB_8888 bitmap, which starts fully transparent. With Color.WHITE, pure white pixels become
     * see-through while near-white ones are kept. Each pixel is read and written individually, so
     * the cost grows with width times height.
     */
    private static Bitmap getAlphaBitmap(Bitmap myBitmap, int color) {
        Bitmap mAlphaBitmap = Bitmap.createBitmap(myBitmap.getWidth(),
                myBitmap.getHeight(), Bitmap.Config.ARGB_8888);// 创建一个相同尺寸的可变的位图区,用于绘制调色后的图片

        int mBitmapWidth = mAlphaBitmap.getWidth();
        int mBitmapHeight = mAlphaBitmap.getHeight();

        for (int i = 0; i < mBitmapHeight; i++) {
            for (int j = 0; j < mBitmapWidth; j++) {
                int pixels = myBitmap.getPixel(j, i);
                if (pixels != color)
                    mAlphaBitmap.setPixel(j, i, pixels);
            }
        }
        return mAlphaBitmap;
    }

    /**
     * Child views are looked up once per inflated cell and stored on the cell's tag.
     */
    static class ViewHolder {
        public TextView gameNameTV;
        public ImageView imageViewIV;
        public ImageView rankTopThree;
        public ImageView rank_top_background_img;
        public TextView gameDownloadtV;
        public LinearLayout rootLL;
        public LinearLayout rootSubLL;
        public LinearLayout linearLayoutLL;
        public TextView gameTypeTV;
        public TextView gameSizeTV;
        public TextView gameDiscountTV;
        public RankProgressButton downloadBtn;
        public LinearLayout subBackgroudLL;
    }


    /**
     * Takes the listener off AppManagerCenter, so download progress no longer redraws the grid.
     */
    public void removeDownLoadHandler() {
        AppManagerCenter.removeDownloadRefreshHandle(listener);
    }

    public void setDownlaodRefreshHandle() {
        AppManagerCenter.setDownloadRefreshHandle(listener);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // DataSetObservable throws on a null observer, so a null argument is ignored here instead.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

}
