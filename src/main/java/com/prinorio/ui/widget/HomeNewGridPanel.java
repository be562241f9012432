/*
 * Home-page panel that shows games in a grid through HomeNewGridAdapter. setData unwraps each list
 * item to its game and passes the games to the adapter. Tapping a cell opens that game's detail
 * page and logs an analytics event. Tapping the title bar opens the full list for the code stored
 * by setListCode, or only logs an error while no code is set. Both constructors run the same init,
 * so the panel works whether built in code or inflated from XML.
 */
package com.prinorio.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinorio.beans.GameBean;
import com.prinorio.beans.GameListItemBean;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.adapter.HomeNewGridAdapter;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.util.JLog;
import com.cytabex.ppc.MainApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 游戏首页 -- 网格panel
 */
public class HomeNewGridPanel extends LinearLayout implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	private HomeNewGridAdapter mAdapter;
	private Context mContext;
	private GridView mGV;
	private TextView mMoreTV;
	private TextView mTitleTV;

	public HomeNewGridPanel(Context paramContext) {
		super(paramContext);
		init(paramContext);
	}

	public HomeNewGridPanel(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		init(paramContext);
	}

	private void init(Context paramContext) {
		this.mContext = paramContext;
		LayoutInflater localLayoutInflater = (LayoutInflater) paramContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		localLayoutInflater.inflate(R.layout.homenew_gridpanel, this);
		
		mTitleTV = (TextView) findViewById(R.id.panel_title_tv);
		mMoreTV = (TextView) findViewById(R.id.panel_more_tv);
		this.mGV = ((GridView) findViewById(R.id.gridpanel_gv));

		this.mAdapter = new HomeNewGridAdapter(paramContext);
		this.mGV.setAdapter(this.mAdapter);
		this.mGV.setOnItemClickListener(this);
		// titleBar is declared below init; field order does not matter here because init runs
		// after all fields are initialized.
		titleBar = (RelativeLayout) findViewById(R.id.titlebar);
		titleBar.setOnClickListener(this);
		
	}
	private RelativeLayout titleBar;
	/**
	 * Both are set by setListCode and read by the title-bar tap; a null code blocks navigation
	 * there.
	 */
	private String mListcode;
	private String mListname;
	
	public void setTitle(String title) {
		this.mTitleTV.setText(title);
	}

	public void setVisiable(boolean flag) {
		setVisibility(flag ? View.VISIBLE : View.GONE);
	}

	public void setListCode(String listcode, String listname) {
		this.mListcode = listcode;
		this.mListname = listname;
	}

	public void setData(ArrayList<GameListItemBean> data) {
		// Null or empty input returns early and leaves the current grid contents in place.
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
		this.mAdapter.setGames(localArrayList);
	}
	public void removeDownLoadHandler() {
		mAdapter.removeDownLoadHandler();
	}
	
	public void setDownlaodRefreshHandle() {
		mAdapter.setDownlaodRefreshHandle();
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		// The adapter's item at the tapped position is cast to GameBean. Its code, package, name
		// and list code are passed to the detail screen.
		GameBean localGameBean = (GameBean) this.mAdapter.getItem(paramInt);
		UIUtils.gotoGameDetail(localGameBean.gameCode,localGameBean.gamePkgName,localGameBean.gameName,localGameBean.listcode);
		// The analytics event records the package name of the game that was opened.
		MobclickAgent.onEvent(MainApplication.curActivityContext,"EVT_HOMENEW_GRID_ITEM_CLICK"," [PKG] = "+localGameBean.gamePkgName);

	}

	@Override
	public void onClick(View paramView) {
		JLog.i("test", "HomeNewGridPanel TitleBar onClick here!!!");
		// Only the list code is checked; a null name is still passed along when the code is set.
		if (mListcode != null) {
			UIUtils.gotoGameListActivity(mListcode, mListname, null);		
			MobclickAgent.onEvent(MainApplication.curActivityContext,"EVT_HOMENEW_GRID_CLICK"," [LISTCODE] = "+this.mListcode);
		}else {
			// When no list code is set, the tap does nothing beyond this log line.
			JLog.e("test", "HomeNewGridPanel liscode is null");
		}
		
	}
	 @Override
        public void invalidate() {
            if(this.mAdapter != null){
                this.mAdapter.notifyDataSetChanged();
            }
         
        }

}
