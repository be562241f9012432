package com.prinorio.beans;

import java.io.Serializable;

/**
 * A game with a checked mark, as offered in the must-have list.
 */
public class GameBeanEx implements Serializable {

	private static final long serialVersionUID = 1L;

	public GameBean game;
	public boolean isChecked;

	public GameBeanEx(GameBean game, boolean isChecked) {
		this.game = game;
		this.isChecked = isChecked;
	}
}
