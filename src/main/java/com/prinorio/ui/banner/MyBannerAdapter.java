package com.prinorio.ui.banner;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.prinorio.beans.GameListItemBean;
import com.prinorio.gamecenter.R;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * Home banner pages: each shows the item's picture (itemImg). The banner hands the item itself to
 * OnBannerListener.OnBannerClick.
 */
public class MyBannerAdapter extends BannerImageAdapter<GameListItemBean> {

    private Context context;

    public MyBannerAdapter(Context context, List<GameListItemBean> items) {
        super(items);
        this.context = context;
    }

    @Override
    public void onBindView(BannerImageHolder holder, GameListItemBean item, int position, int size) {
        Glide.with(context).load(item.itemImg).placeholder(R.drawable.default_icon1).into(holder.imageView);
    }
}
