/*
 * Holds a search history list, shown newest first, that can be narrowed by a substring filter, and
 * always puts a clear-history entry as the last row. allStrings keeps the full history, and
 * strings is what the list shows. setData fills both, and filterStr rebuilds strings from
 * allStrings.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinorio.gamecenter.R;

import java.util.ArrayList;

public class SearchHistoryAdapter extends BaseAdapter{
    private ArrayList<String> strings = new ArrayList<String>();
    private String clearStr;
    private Context ctx;
    private ArrayList<String> allStrings;
    public SearchHistoryAdapter(Context con){
        ctx = con;
        clearStr = ctx.getString(R.string.search_clear_history);
        allStrings = new ArrayList<String>();
    }
    
    /**
     * Keeps the history entries that contain the filter text; this match is case-sensitive. An
     * empty or null filter keeps all entries. The clear entry is then appended.
     */
    public void filterStr(String filter){
        strings.clear();
        if(TextUtils.isEmpty(filter)){
            strings.addAll(allStrings);
        }else{
            for (String string : allStrings) {
                if(string.contains(filter)){
                    strings.add(string);
                }
            }
        }
        // The clear row always comes last, so the host can tell it apart by position or by
        // matching its text.
        strings.add(clearStr);
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return strings.size();
    }

    /**
     * Copies the list in reverse order: [a, b, c] becomes [c, b, a]. A null or empty list keeps
     * the previous history, but the visible list is still rebuilt.
     */
    public void setData(ArrayList<String> list){
        if(list != null && !list.isEmpty()){
            allStrings.clear();
            for(int i = list.size();i != 0 ; i--){
                allStrings.add(list.get(i-1));
            }
        }
        strings.clear();
        strings.addAll(allStrings);
        strings.add(clearStr);
        notifyDataSetChanged();
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public String getItem(int position) {
        // The last position returns clearStr rather than a history entry.
        return strings.get(position);
    }
    

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder myholder;
        if(convertView == null){
            convertView = LayoutInflater.from(ctx).inflate(R.layout.text_item, null);
            myholder = new ViewHolder();
            myholder.accoutTV = (TextView) convertView.findViewById(R.id.text_item_tv);
            convertView.setTag(myholder);
        }else{
            myholder = (ViewHolder) convertView.getTag();
        }
        String string = strings.get(position);
        if(string == null)
            return convertView;
        myholder.accoutTV.setText(string);
        return convertView;
    }

    protected class ViewHolder{
        TextView accoutTV;
    }
}
