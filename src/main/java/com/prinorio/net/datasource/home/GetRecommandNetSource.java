package com.prinorio.net.datasource.home;

import com.prinorio.net.datasource.base.SimpleGamePageNetSource;

/**
 * Home banner: the recommended items at the top of the home feed.
 */
public class GetRecommandNetSource extends SimpleGamePageNetSource {
	private static final String LISTCODE = "101";

	public GetRecommandNetSource() {
		super(LISTCODE);
	}
}
