package com.prinorio.net.datasource.home;

import com.prinorio.net.datasource.base.SimpleGamePageNetSource;

/**
 * Home notices: the notice items shown under the home banner.
 */
public class NoticeListNetSource extends SimpleGamePageNetSource {
	private static final String LISTCODE = "102";

	public NoticeListNetSource() {
		super(LISTCODE);
	}
}
