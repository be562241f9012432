/*
 * Page event for statistics, stamped with the current time and user code when built. The shorter
 * constructors chain to the full one, leaving click position, item type and item code null.
 */
package com.prinorio.net.datasource.statistics;

import com.prinorio.BaseApplication;
import com.prinorio.net.beans.PageEvent;

public class StatisticsPageEvent extends PageEvent {
	private static final long serialVersionUID = 1L;

	public StatisticsPageEvent(int pageCode) {
		this(pageCode,null);
	}

	public StatisticsPageEvent(int pageCode, Short clickPosition) {
		this(pageCode,clickPosition,null,null);
	}

	public StatisticsPageEvent(int pageCode, Short clickPosition, Byte itemType,
			String downloadCode) {
		setPageCode(pageCode);
		setClickPosition(clickPosition);
		setItemType(itemType);
		// The download code is stored as the item code.
		setItemCode(downloadCode);
		setEventTime(System.currentTimeMillis());
		setUsercode(BaseApplication.getUserCode());
	}

}
