package com.prinorio.net.datasource.preordain;

import com.prinorio.net.AbstractNetData;
import com.prinorio.net.beans.GameSubscribeItem;

import java.util.ArrayList;

/**
 * One page of preorderable games; empty when the response carries none.
 */
public class PreordainData extends AbstractNetData {
	public ArrayList<GameSubscribeItem> result = new ArrayList<GameSubscribeItem>();
}
