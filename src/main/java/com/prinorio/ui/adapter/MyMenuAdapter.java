/*
 * Feeds a list of menu entries, each with an icon, a string resource and a count, into rows built
 * from item_my_menu. setMenuItems keeps the list by reference and removeMenuItem edits that same
 * list. getView reuses rows through a Holder in the row's tag and rebinds icon, label and count
 * badge on each call.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorio.gamecenter.R;

import java.util.ArrayList;
import java.util.Iterator;

public class MyMenuAdapter extends BaseAdapter {

	private ArrayList<MyMenuItem> items;
	private LayoutInflater layoutInflater;

	public MyMenuAdapter(Context ctx) {
		layoutInflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		if (this.items == null) {
			return 0;
		}
		return this.items.size();
	}

	@Override
	public MyMenuItem getItem(int position) {
		// An empty or absent list yields null, and getView checks for null before binding.
		if (this.items == null || this.items.isEmpty()) {
			return null;
		}
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = layoutInflater
					.inflate(R.layout.item_my_menu, null);
			holder = new Holder();
			holder.initHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		MyMenuItem menuItem = getItem(position);
		if (menuItem != null) {
			holder.setView(menuItem, menuItem.getCount());
		}
		return convertView;
	}

	public void setMenuItems(ArrayList<MyMenuItem> items) {
		// Stored by reference and no refresh is triggered here; rows change when the list view
		// next asks for them or the data set is reported changed.
		this.items = items;
	}


    /**
     * Matches on the entry's string resource id, removes only the first match and then returns;
     * with no match the list is left as it is.
     */
    public void removeMenuItem(int itemStrId){
        if (this.items == null || this.items.isEmpty()) {
            return;
        }
        for (Iterator<MyMenuItem> iterator = this.items.iterator(); iterator.hasNext();) {
            MyMenuItem value = iterator.next();
            if (value.getMenuStrId()==itemStrId){
                this.items.remove(value);
                return;
            }
        }
    }
	private class Holder {

		public ImageView mnuIv;
		public TextView mnuTV, countIV;

		public void initHolder(View itemView) {
			mnuIv = (ImageView) itemView.findViewById(R.id.btn_img);
			mnuTV = (TextView) itemView.findViewById(R.id.btn_tv);
			countIV = (TextView)itemView.findViewById(R.id.count);
		}

		public void setView(MyMenuItem menu,int count) {
			mnuIv.setImageResource(menu.getMenuDrawResId());
			mnuTV.setText(menu.getMenuStrId());
			// A zero count hides the badge; any other value, e.g. 3, is shown as that number in
			// text.
			if(count == 0){
				countIV.setVisibility(View.GONE);
			}else{
				countIV.setVisibility(View.VISIBLE);
				countIV.setText(String.valueOf(count));
			}
		}

	}

}
