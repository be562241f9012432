/*
 * Converts a received activity record into a notice detail bean, passing its id and type through
 * the number helper to get integer and byte values.
 */
package com.prinorio.net.datasource.notice;

import com.prinorio.beans.NoticeDetailBean;
import com.prinorio.net.AbstractNetData;
import com.prinorio.net.beans.Activity;
import com.prinorio.util.NumberUtils;

public class NoticeDetailData extends AbstractNetData {

	public NoticeDetailBean notice ;
	
	/**
	 * The notice starts as null, and a null activity returns early, so any earlier notice is kept.
	 */
	public void setNotice(Activity activity) {
		if (activity == null)
			return ;
		notice = new NoticeDetailBean();
		notice.activityContent = activity.getActivityContent();
		notice.activityId = NumberUtils.getIntegerValue(activity.getActivityId());
		notice.activityImg = activity.getActivityImg();
		notice.activityTarget = activity.getActivityTarget();
		notice.activityTitle = activity.getActivityTitle();
		notice.activityType = NumberUtils.getByteValue(activity.getActivityType());
	}
	
	
	
}
