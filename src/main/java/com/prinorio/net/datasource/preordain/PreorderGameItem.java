/*
 * Wraps a single GameSubscribeItem as net data; it is null until assigned.
 */
package com.prinorio.net.datasource.preordain;

import com.prinorio.net.AbstractNetData;
import com.prinorio.net.beans.GameSubscribeItem;

public class PreorderGameItem extends AbstractNetData {
	public GameSubscribeItem item;
}
