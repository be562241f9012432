/*
 * Holds platform basic info parsed from a network response. It also builds a list of switch beans
 * from the response's switch entries, which setSwitchs converts one by one.
 */
package com.prinorio.net.datasource.platbasic;

import com.prinorio.beans.SwitchBean;
import com.prinorio.net.AbstractNetData;
import com.prinorio.net.beans.Switch;
import com.prinorio.util.NumberUtils;

import java.util.ArrayList;

public class PlatBasicInfoData extends AbstractNetData {

	public String gamePkgNamesFileUrl;
	public int gamePkgNamesFileVer;
	public String mainImageDownloadUrl;
	public long mainImageUpdateTime;
	public String bbsUrl;
	public String weiboUrl;
	public String weixinUrl;
	public String terminalId;
	
	/**
	 * Starts empty and only grows. Each setSwitchs call appends, so calling it twice on one object
	 * keeps both batches of entries.
	 */
	public ArrayList<SwitchBean> switchlist = new ArrayList<SwitchBean>();

	/* 
	 * 解析网络返回数据，并转化为本地业务类
	 */
	public void setSwitchs(ArrayList<Switch> switchArray) {
		// A null array leaves switchlist unchanged rather than clearing it.
		if (switchArray != null) {
			for (Switch s : switchArray) {
				SwitchBean bean = new SwitchBean();
				bean.switchCode = NumberUtils.getIntegerValue(s
						.getSwitchCode());
				bean.switchStatus = NumberUtils.getByteValue(s
						.getSwitchStatus());
				bean.timeInterval = NumberUtils.getLongValue(s
						.getTimeInterval());
				switchlist.add(bean);
				bean.setLinkUri(s.getLinkUri());
			}
		}
	}

}
