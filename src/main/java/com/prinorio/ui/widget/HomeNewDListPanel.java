/*
 * Home-page panel that shows a titled list of games through GameDListAdapter, built with the type
 * given to the constructor. setData unwraps each list item to its game and passes the games to the
 * adapter. Item taps and long presses are handed to the adapter, and taps also log an analytics
 * event. A tap on the title bar opens the full game list for the code and name stored by
 * setListCode.
 */
package com.prinorio.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinorio.beans.GameBean;
import com.prinorio.beans.GameListItemBean;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.adapter.GameDListAdapter;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.activity.RootActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 游戏首页 -- 大图列表panel
 */
public class HomeNewDListPanel extends LinearLayout implements
		AdapterView.OnItemClickListener, View.OnClickListener, AdapterView.OnItemLongClickListener
		{

	private GameDListAdapter mAdapter;
	private Context mContext;
	private ListView mLv;
	private TextView mMoreTV;
	private TextView mTitleTV;
	/**
	 * Both are written only by setListCode and read when the title bar is tapped; they stay null
	 * until it is called.
	 */
	private String mListcode;
	private String mListname;
	private RelativeLayout titleBar;

	/**
	 * There is no AttributeSet constructor, so this panel is created in code rather than inflated
	 * from an XML layout.
	 */
	public HomeNewDListPanel(Context paramContext, int type) {
		super(paramContext);
		init(paramContext, type);
	}

	private void init(Context paramContext, int type) {
		this.mContext = paramContext;
		LayoutInflater localLayoutInflater = (LayoutInflater) paramContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		localLayoutInflater.inflate(R.layout.homenew_listpanel, this);
		mTitleTV = ((TextView) findViewById(R.id.panel_title_tv));
		mMoreTV = ((TextView) findViewById(R.id.panel_more_tv));
		this.mLv = ((ListView) findViewById(R.id.listpanel_lv));
		this.mAdapter = new GameDListAdapter(paramContext, type);
		this.mLv.setAdapter(this.mAdapter);
		this.mLv.setOnItemClickListener(this);
		this.mLv.setOnItemLongClickListener(this);
		titleBar = (RelativeLayout) findViewById(R.id.titlebar);
		titleBar.setOnClickListener(this);
	}

	public void setTitle(String title) {
		this.mTitleTV.setText(title);
	}
	public void setListCode(String listcode, String listname) {
		this.mListcode = listcode;
		this.mListname = listname;
	}

	public void setVisiable(boolean flag) {
		setVisibility(flag ? View.VISIBLE : View.GONE);
	}

	public void setData(ArrayList<GameListItemBean> data) {
		// Null or empty input returns early, so the adapter keeps whatever games it already had.
		if ((data == null) || (data.size() == 0)) {
			return;
		}
		ArrayList<GameBean> localArrayList = new ArrayList<GameBean>();
		Iterator<GameListItemBean> iterator=data.iterator();
		// Games keep the order of the input items, and a null game field is added unchanged.
		while(iterator.hasNext()){
		GameListItemBean localGameItem = iterator.next();
			localArrayList.add(localGameItem.game);
		}
		this.mAdapter.setData(localArrayList);
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		this.mAdapter.onItemClick(paramInt, false);
		// The package name is read back from the adapter at the tapped position, so it matches the
		// game the adapter handled.
		MobclickAgent.onEvent(MainApplication.curActivityContext,"EVT_HOMENEW_DLIST_ITEM_CLICK"," [PKG] = "+this.mAdapter.getItem(paramInt).gamePkgName);
	}

	@Override
	public void onClick(View paramView) {
	    UIUtils.gotoGameListActivity(mListcode, mListname, null);
	    // The event records the list code that was just opened.
	    MobclickAgent.onEvent(MainApplication.curActivityContext,"EVT_HOMENEW_DLIST_CLICK"," [LISTCODE] = "+this.mListcode);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		// The construction context is cast to RootActivity, so the panel must be created with such
		// an activity or this throws ClassCastException.
		this.mAdapter.onItemLongClick((RootActivity)this.mContext, paramInt);
		// Returning true consumes the long press, so no item click fires after it.
		return true;
	}
	
	public void removeDownLoadHandler() {
		mAdapter.removeDownLoadHandler();
	}
	
	public void setDownlaodRefreshHandle() {
		mAdapter.setDownlaodRefreshHandle();
	}

	@Override
    public void invalidate() {
        if(this.mAdapter != null){
            this.mAdapter.notifyDataSetChanged();
        }
        
    }

}
