package com.prinorio.ui.datamgr;

import com.prinorio.BaseApplication;
import com.prinorio.beans.GMoneyBean;
import com.prinorio.net.datasource.gmoney.GetGMoneyNetSource;

/**
 * The logged-in user's G-coin balance (getPayAccount). A success arrives as what 100; the balance
 * is then kept on the current user as well, so screens that read it from there show it too.
 */
public class GMoneyDataManager extends AbstractDataManager {

	public final static int WHAT_GMONEY_SUCCESS = 100;

	private GetGMoneyNetSource getGMoneyNetSource;

	private GMoneyBean gMoney;

	public GMoneyDataManager(DataManagerCallBack callBack) {
		super(callBack);
		getGMoneyNetSource = new GetGMoneyNetSource();
		getGMoneyNetSource.setListener(new DataManagerListener<GMoneyBean>());
	}

	public void updateGMoney() {
		getGMoneyNetSource.doRequest();
	}

	/**
	 * The balance in yuan as NumberUtils.convertFenToYuan writes it, or null before the first
	 * answer.
	 */
	public String getGMoneyString() {
		return gMoney == null ? null : gMoney.gMoneyString;
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
		if (WHAT_GMONEY_SUCCESS == what) {
			gMoney = (GMoneyBean) obj;
			BaseApplication.setUserCurrency(gMoney.GMoney);
		}
	}
}
