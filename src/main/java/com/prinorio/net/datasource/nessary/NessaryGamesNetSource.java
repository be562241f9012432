package com.prinorio.net.datasource.nessary;

import com.prinorio.net.datasource.base.GamePageNetSource;

/**
 * Must-have games, with the list name as the screen title.
 */
public class NessaryGamesNetSource extends GamePageNetSource {
	private static final String LISTCODE = "115";

	public NessaryGamesNetSource() {
		super(LISTCODE);
	}
}
