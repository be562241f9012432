package com.prinorio.net.datasource.home;

import com.prinorio.net.datasource.base.SimpleGamePageNetSource;

/**
 * Home feed: the recommended lists and games below the notices.
 */
public class GameListNetSource extends SimpleGamePageNetSource {
	private static final String LISTCODE = "103";

	public GameListNetSource() {
		super(LISTCODE);
	}
}
