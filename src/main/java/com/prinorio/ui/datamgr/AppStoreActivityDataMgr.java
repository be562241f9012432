package com.prinorio.ui.datamgr;

import android.os.Message;

import com.prinorio.beans.ToolTipBean;
import com.prinorio.net.datasource.popadv.PopAdvNetSrc;

/**
 * The activity banner of the main screen (gettooltip). The request starts when the manager is
 * built; when it answers, getTopTip holds the banner, null when the server has none.
 */
public class AppStoreActivityDataMgr extends AbstractDataManager {

	/**
	 * The banner request answered; MainActivity shows the banner on this id.
	 */
	public final static int WHAT_TOP_TIP = 6768;

	private PopAdvNetSrc popAdvNetSrc;

	private ToolTipBean topTip;

	public AppStoreActivityDataMgr(DataManagerCallBack callBack) {
		super(callBack);
		popAdvNetSrc = new PopAdvNetSrc();
		popAdvNetSrc.setListener(topTipListener);
		popAdvNetSrc.doRequest();
	}

	public ToolTipBean getTopTip() {
		return topTip;
	}

	private DataManagerListener<ToolTipBean> topTipListener = new DataManagerListener<ToolTipBean>() {

		@Override
		protected Message onSuccess(int what, ToolTipBean data) {
			return super.onSuccess(WHAT_TOP_TIP, data);
		}
	};

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
		if (WHAT_TOP_TIP == what) {
			topTip = (ToolTipBean) obj;
		}
	}
}
