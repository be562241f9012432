/*
 * Splits the "my games" list across pages of a desktop grid. Each page's adapter knows its page
 * number and page size, and a shared static totalPages tells every page which one is last. A "more
 * games" entry takes position 0 of page 0, so game indices are offset by one on every page.
 * Tapping that entry opens the main activity and finishes the current one; other taps go to the
 * base adapter.
 */
package com.prinorio.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinorio.gamecenter.R;
import com.prinorio.local.datasource.mygame.MyGameBean;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.PlayPlusClientActivity;
import com.cytabex.ppc.activity.MainActivity;
import com.cytabex.ppc.activity.RootActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Desktop "my games" list adapter.
 */
public class DesktopGamesAdapter extends MygamesBaseAdapter {
    // pageId: page number
    // maxPageItems: item numbers per page
    private int pageId;
    private int maxPageItems;
    /**
     * Static and shared by every page adapter: it is the index of the last page and must be set
     * before getCount is called.
     */
    private static int totalPages = 0;

    public DesktopGamesAdapter(RootActivity activity, int pageID, int numOfItems) {
        super(activity, "SG");
        pageId = pageID;
        // A page size of 1 or more keeps the modulo in getCount from dividing by zero.
        if (numOfItems == 0) {
            maxPageItems = 1;// one item at least
        } else {
            maxPageItems = numOfItems;
        }
    }

    public static void setTotalpages(int pages) {
        totalPages = pages;
    }

    @Override
    public int getCount() {
        // Pages before the last are full, and the last page gets the remainder. For example, 10
        // games plus "more" makes 11 slots; with size 4, pages 0 and 1 show 4 and page 2 shows 3.
        // With 7 games, 8 % 4 is 0, so the last page shows a full 4.
        if (pageId < totalPages) {
            return maxPageItems;
        } else if (pageId == totalPages) {
            int totalcount = myGamesList.size() + 1; // 加上“更多游戏”
            totalcount = totalcount % maxPageItems != 0 ? totalcount % maxPageItems
                    : maxPageItems;
            return totalcount;
        } else {
            return 0;
        }
    }

    @Override
    public MyGameBean getItem(int position) {
        if (pageId == 0 && position == 0) {// pageId=0, 1st item is the default item
            return null; // position 0 is default item "more"
        }
        // The minus one skips the "more" slot. For example, page 1 with size 4 maps position 0 to
        // game index 3.
        int index = position + pageId * maxPageItems - 1;
        if (index >= myGamesList.size()) {
            return null;
        }
        return myGamesList.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The "more" entry reuses the game row layout with fixed text and icon, and hides the
        // state icon and progress indicator.
        if (position == 0 && pageId == 0) {// first position(0) is "more"
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.mygames_item, null);
                holder = createHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.mygameNameTV.setText(R.string.my_more_game);
            holder.mygameNameTV.setTextColor(activity.getResources().getColor(R.color.white));
            holder.mygameIconIV.setImageResource(R.drawable.moregame_icon);
            holder.mygameStateIV.setVisibility(View.INVISIBLE);
            holder.roundPB.setVisibility(View.INVISIBLE);
        } else {
            convertView = initMyGameConvertView(convertView, position);
            holder = (ViewHolder) convertView.getTag();
            holder.mygameNameTV.setTextColor(activity.getResources().getColor(R.color.white));
        }
        // This colour is applied last, so every row ends up with dark grey text.
        holder.mygameNameTV.setTextColor(0xFF3C3C3C);// 设置成灰黑色
        return convertView;
    }

    @Override
    public void onItemClick(int position) {
        if (position == 0 && pageId == 0) {
            // "更多游戏" is position 0 in Desktop Mygames
            if (MainActivity.thisActivity != null) {
                UIUtils.gotoActivity(MainActivity.class);
            } else {
                UIUtils.gotoActivity(PlayPlusClientActivity.class);

            }
            MobclickAgent.onEvent(MainApplication.curActivityContext, "E_DESKTOP_MORE_BTN");
            activity.finish();
        } else if (position >= 0) {
            // Negative positions are ignored.
            super.onItemClick(position);
        }
    }

    @Override
    public void onItemLongClick(int position) {
        // A long press on the "more" entry does nothing.
        if (position == 0 && pageId == 0) {
            return;
        } else if (position >= 0) {
            super.onItemLongClick(position);
        }

    }
}
