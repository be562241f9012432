/*
 * A horizontal strip of screenshot and video thumbnails for a game. setGameImgUrl rebuilds every
 * child from the given list and fills listBig and listSamll with the URLs of the non-video items
 * only. Tapping a video thumbnail opens the video screen with its gameImgBig URL. Tapping an image
 * opens the big-cover screen with both lists and that image's index in them. lv is looked up in
 * each constructor and can be replaced through setLv.
 */
package com.prinorio.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.prinorio.beans.GameScreenshotBean;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.util.CommonUtils;
import com.prinorio.ui.util.UIUtils;

import java.util.ArrayList;

public class GameDetailCoverPanel extends MyHorizontalScrollView {
    /**
     * Container that receives one child per list item; setGameImgUrl dereferences it, so it must
     * be non-null by then.
     */
    LinearLayout lv;
    Context ctx;

    public GameDetailCoverPanel(Context context) {
        super(context);
        ctx = context;
        lv = (LinearLayout) findViewById(R.id.cover_list);
    }

    public GameDetailCoverPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        ctx = context;
        lv = (LinearLayout) findViewById(R.id.cover_list);
    }

    public GameDetailCoverPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ctx = context;
        lv = (LinearLayout) findViewById(R.id.cover_list);
    }

    public void setVisiable(boolean isVisiable) {
        if (isVisiable) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Both URL lists are cleared and refilled rather than replaced, so every click handler sees
     * the lists from the latest call. A null list throws at list.size().
     */
    public void setGameImgUrl(final ArrayList<GameScreenshotBean> list, final byte gameImgDisplayType) {
        lv.removeAllViews();
        listBig.clear();
        listSamll.clear();
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        int tmpWidth = 0, tmpHeight = 0, width = 0, height = 0;
        width = dm.widthPixels;
        height = dm.heightPixels;

        // For a 1080x1920 screen, integer math gives tmpWidth = 1080*2/5 = 432 and tmpHeight =
        // 1920*3/8 = 720.
        tmpWidth = width * 2 / 5; //屏幕宽,小图显示的宽
        tmpHeight = height * 3 / 8; //屏幕高,小图显示的高
        for (int i = 0; i < list.size(); i++) {
            GameScreenshotBean screenBean = list.get(i);
            View view = LayoutInflater.from(ctx).inflate(R.layout.activity_gamedetail_cover_item, null);
            final ImageView ivPlay = view.findViewById(R.id.cover_item_play_iv);
            final ImageView ivCover = view.findViewById(R.id.cover_item_iv);
            ivCover.setTag(screenBean);
            // Only isVideo == 1 counts as video: the item gets the play icon and stays out of both
            // URL lists, which keeps the two lists index-aligned.
            if (screenBean.isVideo == 1) {
                ivPlay.setVisibility(View.VISIBLE);
            } else {
                listBig.add(screenBean.gameImgBig);
                listSamll.add(screenBean.gameImgSmall);
            }

            final GameScreenshotBean screen = screenBean;
            final int currentItem = i;
            // Read after the possible add, so for an image it is that image's own index; for a
            // leading video it is -1, but video taps do not use it.
            final int imgIndex = listBig.size() - 1;
            ivCover.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (screen.isVideo == 1) {
                        // A video with a null URL ignores the tap.
                        if (screen.gameImgBig != null) {
                            Log.i("videoURL", screen.gameImgBig);
                            UIUtils.gotoGameDetailVideoActivity(screen.gameImgBig);
                        }
                    } else {
                        ivPlay.setVisibility(View.INVISIBLE);
                        // The index is this screenshot's position in listBig. For
                        // [video, image, image], the third item (i = 2) maps to 1.
                        UIUtils.gotoBigcoverActivity(listSamll, listBig, imgIndex,
                                gameImgDisplayType);
                    }
                }
            });
            // Items with no small URL are neither sized nor loaded, but they are still added to
            // the strip with their inflated size.
            if (screen.gameImgSmall != null && !screen.gameImgSmall.isEmpty()) {
                RoundedCorners roundedCorners = new RoundedCorners(CommonUtils.dip2px(ctx, 10));
                RequestOptions options = new RequestOptions().placeholder(R.drawable.default_icon1).
                        transform(roundedCorners).format(DecodeFormat.PREFER_RGB_565);
                // Display type 0 swaps the dimensions, giving 720 wide by 432 high with the
                // numbers above; any other value gives 432 by 720.
                if (gameImgDisplayType == 0) {
                    view.setLayoutParams(new LinearLayout.LayoutParams(tmpHeight, tmpWidth));
                    Glide.with(ctx).load(screen.gameImgSmall).apply(options).into(ivCover);
                } else {
                    view.setLayoutParams(new LinearLayout.LayoutParams(tmpWidth, tmpHeight));
                    Glide.with(ctx).load(screen.gameImgSmall).apply(options).into(ivCover);
                }
            }
            lv.addView(view);
        }
    }

    public void setLv(LinearLayout lv) {
        this.lv = lv;
    }

    /**
     * listBig holds the big-image URLs of non-video items in list order, and listSamll holds their
     * small URLs at the same indices.
     */
    private ArrayList<String> listBig = new ArrayList<>();
    private ArrayList<String> listSamll = new ArrayList<>();

}
