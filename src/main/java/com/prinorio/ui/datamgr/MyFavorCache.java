/*
 * Keeps a list of favorite games, created on the first add. Two GameBean objects count as the same
 * game when TextUtils.equals finds their gameCode strings equal, so two null codes also match.
 */
package com.prinorio.ui.datamgr;

import android.text.TextUtils;

import com.prinorio.beans.GameBean;

import java.util.ArrayList;

public class MyFavorCache {
	private ArrayList<GameBean> favorGames;

	public ArrayList<GameBean> getFavorGames() {
		return favorGames;
	}

	public void setFavorGames(ArrayList<GameBean> favorGames) {
		this.favorGames = favorGames;
	}

	public void addGame(GameBean game) {
		if (favorGames == null) {
			favorGames = new ArrayList<GameBean>();
		}

		// Duplicates are matched by gameCode, as in containsGame and removeGame.
		for (GameBean g : favorGames) {
			if (TextUtils.equals(g.gameCode, game.gameCode)) {
				return;
			}
		}

		favorGames.add(game);
	}

	public boolean containsGame(GameBean gameBean) {
		if (favorGames == null) {
			return false;
		}
		for (GameBean g : favorGames) {
			if (TextUtils.equals(g.gameCode, gameBean.gameCode)) {
				return true;
			}
		}
		return false;
	}

	public void removeGame(GameBean game) {
		if (favorGames == null) {
			return;
		}
		// Stepping i back after a removal re-checks the element that shifted into slot i, so every
		// entry with a matching code is removed.
		for (int i = 0; i < favorGames.size(); i++) {
			GameBean g = favorGames.get(i);
			if (TextUtils.equals(g.gameCode, game.gameCode)) {
				favorGames.remove(i);
				i--;
			}
		}
	}

}
