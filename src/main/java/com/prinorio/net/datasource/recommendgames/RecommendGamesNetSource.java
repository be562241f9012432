package com.prinorio.net.datasource.recommendgames;

import com.prinorio.net.datasource.base.GamePageNetSource;

/**
 * Games recommended on the Mine tab and in my games.
 */
public class RecommendGamesNetSource extends GamePageNetSource {
	private static final String LISTCODE = "116";

	public RecommendGamesNetSource() {
		super(LISTCODE);
	}
}
