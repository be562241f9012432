/*
 * Shows a game's security summary. setGameBean hands the detail text to the list adapter and sizes
 * the ListView to fit every row. It then turns the tag string into colored labels appended to the
 * title row. Each call removes only the labels added by the previous call, using the child count
 * saved in init. The report button sends whatever game code the last setGameBean call stored to
 * ReportActivity, so a click before any bean is set sends null.
 */
package com.prinorio.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prinorio.beans.GameBean;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.adapter.GameDetailSafeAdapter;
import com.prinorio.ui.util.CommonUtils;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.activity.ReportActivity;

public class GameDetailSafePanel extends LinearLayout {


    private Context context;
    private ImageView moreBtn;
    private LinearLayout reportBtn;
    private LinearLayout titleLayout;

    private GameDetailSafeAdapter adapter;
    private ListView listView;
    private int clickCount;
    /**
     * Count of title-row children that come from the inflated layout; generated labels always sit
     * at this index or later.
     */
    private int tagStart;
    
    /**
     * Written by setGameBean and read only when the report button is clicked.
     */
    private String gameCode;

    public GameDetailSafePanel(Context context) {
        super(context);
        init(context);
    }

    public GameDetailSafePanel(Context context, AttributeSet ats) {
        super(context, ats);
        init(context);
    }

    @SuppressWarnings("deprecation")
    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.activity_gamedetail_safe_panel, this);
        findViewById(R.id.safe_panel);
        moreBtn = (ImageView) findViewById(R.id.safe_panel_imgBtn);
        reportBtn = (LinearLayout) findViewById(R.id.safe_panel_reportbtn);
        titleLayout = (LinearLayout) findViewById(R.id.safe_panel_title);
        // Read before any label is added, so it counts only the layout's own children.
        tagStart = titleLayout.getChildCount();
        listView = (ListView) findViewById(R.id.safe_panel_listview);
        adapter = new GameDetailSafeAdapter(context);
        
        //隐藏更多功能按钮
        moreBtn.setVisibility(View.GONE);
        //举报按钮
        reportBtn.setOnClickListener(new OnClickListener() {           
            @Override
            public void onClick(View v) {
                Bundle  b = new Bundle();
                // The field is read at click time, so the code comes from the most recent bean,
                // not the one present during init.
                b.putString("report_gamecode", gameCode);
                          
                UIUtils.gotoActivity(ReportActivity.class, b);
            }
        });
    }


    /**
     * Steps run in this order: fill the list, clear old labels, then show or hide. A null or empty
     * tag string hides the whole panel, detail list included, even though the list was just
     * filled. The bean itself must not be null.
     */
    public void setGameBean(GameBean bean) {
        setData(bean.gameSecurityDetail);
        String safetyDesc = bean.gameSecurityTags;
        gameCode = bean.gameCode;
        // Clears the previous bean's labels. For example, with 2 layout children and 3 old labels,
        // the count is 5, so 3 views are removed starting at index 2.
        titleLayout.removeViews(tagStart, titleLayout.getChildCount() - tagStart);
        if(safetyDesc!=null&&safetyDesc.length()>0) {
            setVisibility(View.VISIBLE);
            initTag(safetyDesc);
        }
        else setVisibility(View.GONE);
    }

    private GameDetailSafePanel.OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            clickCount++;
            if (clickCount % 2 == 0) {
                listView.setVisibility(View.GONE);
                moreBtn.setImageDrawable(getResources().getDrawable(R.drawable.gamedetail_safe_normal));
            } else {
                listView.setVisibility(View.VISIBLE);
                moreBtn.setImageDrawable(getResources().getDrawable(R.drawable.gamedetail_safe_more));

            }
        }
    };

    /**
     * The adapter is set again after its data changes, and the height is measured afterwards
     * because it is computed from that adapter's row views.
     */
    private void setData(String data) {
        adapter.setData(data);
        listView.setAdapter(adapter);
        setListViewHeightBasedOnChildren(listView);
    }

    private void addTextView(String tab, String color) {
        TextView tv = getTextView(tab, Color.parseColor(color));
        titleLayout.addView(tv);
    }

    private void addTextView(int tab, int color) {
        TextView tv = getTextView(tab, color);
        titleLayout.addView(tv);
    }


    /**
     * Builds every row through the adapter and measures it unconstrained, then sums the heights
     * and sets that total as the list's fixed height so all rows show at once. For example, three
     * 40px rows with 1px dividers give 120 + 2 = 122px. A list without an adapter keeps its
     * current height.
     */
    private void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // An empty adapter gives max(0, -1) = 0 dividers, so the height becomes 0 rather than
        // negative.
        params.height = totalHeight
                + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    private TextView getTextView(String text, int color){
        TextView tv = getTextView(color);
        tv.setText(text);
        return tv;
    }

    /**
     * Builds a white 12sp label with a 10dp right margin; color here is a color resource id,
     * resolved to set the background.
     */
    private TextView getTextView(int color){
        TextView tv = new TextView(context);
        tv.setTextColor(context.getResources().getColor(R.color.white));
        tv.setTextSize(12);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(CommonUtils.dpToPx(context, 0),
                CommonUtils.dpToPx(context, 0),
                CommonUtils.dpToPx(context, 10),
                CommonUtils.dpToPx(context, 0));
        tv.setLayoutParams(params);
        // These padding values are raw pixels, not dp.
        tv.setPadding(16,3,16,3);
        tv.setBackgroundColor(getResources().getColor(color));
        return tv;
    }

    private TextView getTextView(int res, int color){
        TextView tv = getTextView(color);
        tv.setText(res);
        return tv;
    }

    // 标签字符串每一位('0'/'1')对应一个标签，只处理前四位
    private void initTag(String safetyDesc) {
        // Input was already checked by setGameBean; this returns before any label is added.
        if (safetyDesc == null || safetyDesc.isEmpty()) {
            return;
        }
        int length = safetyDesc.length();
        // Characters other than '0' and '1' add no label, and positions after index 3 are looped
        // over but match no branch. For example, "1010" adds gamedetail_safe (yellow),
        // gamedetail_noAd (yellow), gamedetail_networking (red) and gamedetail_unPackage (yellow).
        for (int i = 0; i < length; i++){
            char flag = safetyDesc.charAt(i);
            if (i == 0) {
                // At index 0 the color mapping is inverted compared with the later positions: '0'
                // is red and '1' is yellow, while at indices 1 to 3 '1' is red.
                if (flag == '0') {
                    addTextView(R.string.gamedetail_unsafe, R.color.gamedetail_safe_red);
                }
                if (flag == '1') {
                    addTextView(R.string.gamedetail_safe, R.color.gamedetail_safe_yellow);
                }
            }
            if (i == 1) {
                if (flag == '0') {
                    addTextView(R.string.gamedetail_noAd, R.color.gamedetail_safe_yellow);
                }
                if (flag == '1') {
                    addTextView(R.string.gamedetail_ad, R.color.gamedetail_safe_red);
                }
            }
            if (i == 2) {
                if (flag == '0') {
                    addTextView(R.string.gamedetail_unNetworking, R.color.gamedetail_safe_yellow);
                }
                if (flag == '1') {
                    addTextView(R.string.gamedetail_networking, R.color.gamedetail_safe_red);
                }
            }
            if (i == 3) {
                if (flag == '0') {
                    addTextView(R.string.gamedetail_unPackage, R.color.gamedetail_safe_yellow);
                }
                if (flag == '1') {
                    addTextView(R.string.gamedetail_package, R.color.gamedetail_safe_red);
                }
            }
        }
    }
}
