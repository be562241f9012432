/*
 * Lists preordained games of any IPreordain type, showing each one's image, name, short info and
 * preordain time. setNewData swaps in a caller's list and addData appends to the current one, and
 * both call notifyDataSetChanged. getView gets a reusable row from CommonViewHolder and binds one
 * item through Glide and the text views.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prinorio.gamecenter.R;
import com.prinorio.net.datasource.preordain.IPreordain;
import com.prinorio.ui.util.CommonViewHolder;

import java.util.List;

public class MyPreordainAdapter<T extends IPreordain> extends BaseAdapter {

    private List<T> mDatas;
    private Context mContext;
    private static final String TAG = MyPreordainAdapter.class.getSimpleName();

    public MyPreordainAdapter(Context context) {
        this.mContext = context;
        if (mDatas != null) {
            mDatas.clear();
        }
    }

    public MyPreordainAdapter(Context context, List<T> datas) {
        this.mContext = context;
        // The caller's list is kept by reference, not copied, so later changes made through either
        // reference are shared.
        this.mDatas = datas;

    }

    public void setNewData(List<T> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    public void addData( List<T> moreData) {

        // With no list yet, the incoming one becomes the data through setNewData even when it is
        // null; null is rejected only when appending to an existing list.
        if(null == mDatas){
            setNewData(moreData);
            return;
        }
        if (null == moreData) {
            throw new IllegalArgumentException(TAG + " pass a null List");
        }
        // Appends into the list set earlier, which is the same object the caller passed to the
        // constructor or to setNewData.
        mDatas.addAll(moreData);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == mDatas ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return null == mDatas ? null : mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CommonViewHolder viewHolder = CommonViewHolder.getCommonViewHolder(convertView, mContext, R.layout.my_preordain_item);
        ImageView mImageView = viewHolder.getView(R.id.game_iv, ImageView.class);
        TextView mTitleView = viewHolder.getTv(R.id.game_name_tv);
        TextView mTimeView = viewHolder.getTv(R.id.perordain_time);
        TextView mContent = viewHolder.getTv(R.id.game_desc);
        if (mDatas == null) {
            return null;
        }

        T mPreordainSid = mDatas.get(position);
        if (mPreordainSid == null) {
            return null;
        }

        // A new options object at each bind sets the default icon as placeholder and center-crops
        // the loaded image into the row's view.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.default_icon1);
        options.centerCrop();
        Glide.with(mContext).load(mPreordainSid.getImagePath()).apply(options).into(mImageView);
        mTitleView.setText(mPreordainSid.getGameName());
        mContent.setText(mPreordainSid.getSimpleInfo());
        mTimeView.setText(mPreordainSid.getPreordainTime());
        return viewHolder.convertView;
    }
}
