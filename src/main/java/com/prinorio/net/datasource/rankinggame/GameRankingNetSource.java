package com.prinorio.net.datasource.rankinggame;

import com.prinorio.net.datasource.base.SimpleGamePageNetSource;

/**
 * Ranking titles: each item names one ranking list by its itemCode.
 */
public class GameRankingNetSource extends SimpleGamePageNetSource {
	private static final String LISTCODE = "114";

	public GameRankingNetSource() {
		super(LISTCODE);
	}
}
