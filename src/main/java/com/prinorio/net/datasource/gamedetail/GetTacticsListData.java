/*
 * Result holder for one page of a game's tactics entries, each converted to a TacticsBean.
 */
package com.prinorio.net.datasource.gamedetail;

import com.prinorio.beans.TacticsBean;
import com.prinorio.net.AbstractNetData;

import java.util.ArrayList;

public class GetTacticsListData extends AbstractNetData {
    public ArrayList<TacticsBean> taclist = new ArrayList<TacticsBean>();
}
