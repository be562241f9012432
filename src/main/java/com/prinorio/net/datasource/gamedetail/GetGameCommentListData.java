/*
 * Result holder for one page of game comments, each converted from the server response into a
 * GameCommentBean.
 */
package com.prinorio.net.datasource.gamedetail;

import com.prinorio.beans.GameCommentBean;
import com.prinorio.net.AbstractNetData;

import java.util.ArrayList;

public class GetGameCommentListData extends AbstractNetData {
    public ArrayList<GameCommentBean> gameCommentList = new ArrayList<GameCommentBean>();
}
