/*
 * Asks getgamelist for list code 119 with no reqType and reads the items through the typed paging
 * of SimpleGamePageNetSource.
 */
package com.prinorio.net.datasource.onlinepage;

import com.prinorio.net.datasource.base.SimpleGamePageNetSource;

/**
 * Online games page: the banner items.
 */
public class OnlineBannerNetSource extends SimpleGamePageNetSource {
	private static final String LISTCODE = "119";

	public OnlineBannerNetSource() {
		super(LISTCODE);
	}
}
