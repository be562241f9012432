// A stand-in for ViewPagerIndicator written from the project's calls (the served one is built for
// android.support, not AndroidX). A centred row with one icon per page from the adapter's
// getIconResId; the current page's icon is in the selected state.
package com.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

public class IconPageIndicator extends LinearLayout {
    private ViewPager pager;
    private final PageFollower follower = new PageFollower() {
        @Override
        void follow(int position) {
            select(position);
        }
    };

    public IconPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /** The pager's adapter must implement IconPagerAdapter. */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(follower);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        follower.listener = listener;
    }

    /** Rebuilds the icons from the pager's adapter, so it reads the current page count. */
    public void notifyDataSetChanged() {
        removeAllViews();
        IconPagerAdapter icons = (IconPagerAdapter) pager.getAdapter();
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(icons.getIconResId(i));
            icon.setPadding(pad, 0, pad, 0);
            addView(icon);
        }
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
