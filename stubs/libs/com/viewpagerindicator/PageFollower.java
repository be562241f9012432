// A stand-in for ViewPagerIndicator written from the project's calls (the served one is built for
// android.support, not AndroidX). Shared by the indicators: listens to the bound pager, lets the
// indicator follow the selected page, then passes every event on to the caller's listener.
package com.viewpagerindicator;

import androidx.viewpager.widget.ViewPager;

abstract class PageFollower implements ViewPager.OnPageChangeListener {
    ViewPager.OnPageChangeListener listener;

    abstract void follow(int position);

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        follow(position);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
