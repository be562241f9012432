// A stand-in for ViewPagerIndicator written from the project's calls (the served one is built for
// android.support, not AndroidX). A pager adapter that gives IconPageIndicator one icon per page.
package com.viewpagerindicator;

public interface IconPagerAdapter {
    int getIconResId(int index);
}
