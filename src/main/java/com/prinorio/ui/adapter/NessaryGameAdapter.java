/*
 * Shows up to eight games, each with an icon, a name and a checkbox image that reflects its
 * isChecked flag. setGameList replaces the data and notifies observers. getView reads the flag
 * each time a row is bound, so a changed flag appears on the next redraw.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorio.beans.GameBeanEx;
import com.prinorio.gamecenter.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NessaryGameAdapter extends BaseAdapter {

    /**
     * getCount caps at this, so entries past the eighth are kept but never shown; for example, 11
     * games give a count of 8.
     */
    private static final int MAX_SIZE = 8;
    private ArrayList<GameBeanEx> games = new ArrayList<GameBeanEx>();
    private Context ctx;

    public NessaryGameAdapter(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Null or empty input is ignored and the previous list stays; otherwise the caller's list
     * object itself is kept.
     */
    public void setGameList(ArrayList<GameBeanEx> games) {
        if (games == null || games.size() == 0) {
            return;
        }
        this.games = games;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int size = games.size();
        if (size > MAX_SIZE) {
            return MAX_SIZE;
        } else {
            return size;
        }
    }

    @Override
    public Object getItem(int position) {
        // Indexes the list directly, so the position must lie within the list.
        return games.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        ImageView iconIV;
        TextView nameTV;
        ImageView cbIV;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        View view = null;
        // A row is inflated and its holder built only when no recycled view is offered.
        if (convertView == null) {
            view = LayoutInflater.from(this.ctx).inflate(R.layout.activity_necessary_item, null);
            vh = new ViewHolder();
            vh.iconIV = (ImageView) view.findViewById(R.id.item_iv);
            vh.nameTV = (TextView) view.findViewById(R.id.item_tv);
            vh.cbIV = (ImageView) view.findViewById(R.id.checkbox_iv);
            view.setTag(vh);
        } else {
            view = convertView;
            vh = (ViewHolder) view.getTag();
        }

        GameBeanEx game = games.get(position);
        if (game != null) {
            if (game.game.gameIconSmall != null && !game.game.gameIconSmall.isEmpty()) {
                Picasso.with(this.ctx)
                        .load(game.game.gameIconSmall)
                        .placeholder(R.drawable.default_icon1)
                        .into(vh.iconIV);
            } else {
                // Cancelling keeps a pending icon load for the view's previous game from
                // overwriting the default icon.
                Picasso.with(this.ctx).cancelRequest(vh.iconIV);
                vh.iconIV.setImageResource(R.drawable.default_icon1);
            }
            vh.nameTV.setText(game.game.gameName);
            if (game.isChecked) {
                vh.cbIV.setImageResource(R.drawable.checkbox_on);
            } else {
                vh.cbIV.setImageResource(R.drawable.checkbox_off);
            }
        }

        return view;
    }

}
