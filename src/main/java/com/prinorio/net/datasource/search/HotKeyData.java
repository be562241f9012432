package com.prinorio.net.datasource.search;

import com.prinorio.beans.HotKeyBean;
import com.prinorio.net.AbstractNetData;

import java.util.ArrayList;

/**
 * The hot search keywords in server order.
 */
public class HotKeyData extends AbstractNetData {
    public ArrayList<HotKeyBean> items = new ArrayList<HotKeyBean>();
}
