/*
 * Result holder for the games related to one game, each wrapped as a GameBean.
 */
package com.prinorio.net.datasource.gamedetail;

import com.prinorio.beans.GameBean;
import com.prinorio.net.AbstractNetData;

import java.util.ArrayList;

public class GetRelativeGamesData extends AbstractNetData {
	public ArrayList<GameBean> relativegames = new ArrayList<GameBean>();
}
