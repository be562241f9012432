package com.prinorio.net.datasource.onlinepage;

import com.prinorio.net.datasource.base.SimpleGamePageNetSource;

/**
 * Online games page: the list of online games below the banner.
 */
public class OnlineGamestNetSource extends SimpleGamePageNetSource {
	private static final String LISTCODE = "120";

	public OnlineGamestNetSource() {
		super(LISTCODE);
	}
}
