/*
 * Fills a ranking list with every entry after the third. setData replaces the items with a copy of
 * the given list and trims its head, while a null list only triggers a redraw.
 */
package com.prinorio.ui.adapter;

import android.content.Context;

import com.prinorio.beans.GameBean;

import java.util.ArrayList;

public class RankModuleListAdapter extends GameListAdapter {

    public RankModuleListAdapter(Context context) {
        super(context, true, 4);
    }

    @Override
    public void setData(ArrayList<GameBean> gamebeans) {
        if (gamebeans != null) {
            this.items.clear();
            this.items.addAll(gamebeans);
            // the first three entries are shown by the grid adapter
            if (items.size() > 3) {
                items.remove(0);
                items.remove(0);
                items.remove(0);
            } else {
                items.removeAll(gamebeans);
            }
        }
        notifyDataSetChanged();
    }

}
