/*
 * Home-page panel that shows a titled list of games through GameListAdapter. setData unwraps each
 * list item to its game and passes the games to the adapter. Item taps and long presses are handed
 * to the adapter, and taps also log an analytics event. A tap on the title bar opens the full list
 * for the code and name stored by setListCode. Both constructors run the same init, so the panel
 * can be built in code or inflated from XML.
 */
package com.prinorio.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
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
import com.prinorio.ui.adapter.GameListAdapter;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.activity.RootActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 游戏首页 -- 普通列表panel
 */
public class HomeNewListPanel extends LinearLayout implements
		AdapterView.OnItemClickListener, View.OnClickListener, AdapterView.OnItemLongClickListener {

	private GameListAdapter mAdapter;
	private Context mContext;
	private ListView mLv;
	private TextView mMoreTV;
	private TextView mTitleTV;
	/**
	 * Both are written only by setListCode; the title-bar tap uses them as they are, null if never
	 * set.
	 */
	private String mListcode;
	private String mListname;
	private RelativeLayout titleBar;

	public HomeNewListPanel(Context paramContext) {
		super(paramContext);
		init(paramContext);
	}

	public HomeNewListPanel(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		init(paramContext);
	}

	private void init(Context paramContext) {
		this.mContext = paramContext;
		LayoutInflater localLayoutInflater = (LayoutInflater) paramContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// This inflates the same list layout as the big-image panel; only the adapter differs.
		localLayoutInflater.inflate(R.layout.homenew_listpanel, this);
		mTitleTV = ((TextView) findViewById(R.id.panel_title_tv));
		mMoreTV = ((TextView) findViewById(R.id.panel_more_tv));
		this.mLv = ((ListView) findViewById(R.id.listpanel_lv));

		this.mAdapter = new GameListAdapter(paramContext);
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
		// Null or empty input returns early, so the list keeps its previous games.
		if ((data == null) || (data.size() == 0)) {
			return;
		}
		ArrayList<GameBean> localArrayList = new ArrayList<GameBean>();
		Iterator<GameListItemBean> iterator=data.iterator();
		// Games keep the input order, and a null game field is added unchanged.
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
		// The package name logged is read from the adapter at the tapped position after the
		// adapter has handled the tap.
		MobclickAgent.onEvent(MainApplication.curActivityContext,"EVT_HOMENEW_LIST_ITEM_CLICK"," [PKG] = "+this.mAdapter.getItem(paramInt).gamePkgName);
	}

	@Override
	public void onClick(View paramView) {
	    // Navigation runs on every tap with the stored values, and the event then logs the list
	    // code.
	    UIUtils.gotoGameListActivity(mListcode, mListname, null);
	    MobclickAgent.onEvent(MainApplication.curActivityContext,"EVT_HOMENEW_LIST_CLICK"," [LISTCODE] = "+this.mListcode);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		// The construction context is cast to RootActivity, so the panel must be created by such
		// an activity or a long press throws ClassCastException.
		this.mAdapter.onItemLongClick((RootActivity)this.mContext, paramInt);
		// Returning true consumes the long press, so it does not also trigger onItemClick.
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
