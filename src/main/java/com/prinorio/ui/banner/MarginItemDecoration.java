package com.prinorio.ui.banner;

import com.youth.banner.itemdecoration.MarginDecoration;

/**
 * Gap in pixels on both sides of each banner page, so neighbouring pages show at the edges.
 */
public class MarginItemDecoration extends MarginDecoration {

    public MarginItemDecoration(int marginPx) {
        super(marginPx);
    }
}
