/*
 * Splits a comma-separated tag string into items and shows each tag as one text row. The tags are
 * fixed when the adapter is built and are not changed later.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinorio.gamecenter.R;

public class TagsAdapter extends BaseAdapter{
    private String[] tags = null;
    private Context ctx;
    private int[] bgColors = {-1332108, -7550511, -8596317, -4729489};
    private int colorsLen = 0;
    public TagsAdapter(Context ctx,String tagsStr){
        // Input shorter than two characters yields no tags, so getCount returns 0. "a,b" yields
        // two items, and a string with no comma yields one item.
        if(tagsStr != null && tagsStr.length() > 1){
            tags = tagsStr.split(",");
        }
        colorsLen = bgColors.length;
        this.ctx = ctx;
    }
    
    @Override
    public int getCount() {
        if(tags == null)
            return 0;
        return tags.length;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public String getItem(int position) {
        if(tags == null)
            return null;
        // An index outside the tag array throws ArrayIndexOutOfBoundsException.
        return tags[position];
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tagitemTV;
        if(convertView == null){
            convertView = LayoutInflater.from(ctx).inflate(R.layout.tags_item, null);
            tagitemTV = (TextView) convertView.findViewById(R.id.tagitem_tv);
            // The tag holds the TextView itself rather than a holder object.
            convertView.setTag(tagitemTV);
        }else{
            tagitemTV = (TextView) convertView.getTag();
        }
        tagitemTV.setText(getItem(position));
        return convertView;
    }
 
    
}
