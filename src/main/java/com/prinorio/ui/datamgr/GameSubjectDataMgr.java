/*
 * Requests the subject list for one listCode and appends each result delivered to handleMessage as
 * message 100 with GameTypeData to subjects. Because subjects is never cleared, repeated
 * requestSubjects calls accumulate pages in one list, and hasMoreData reports whether the source
 * has another page.
 */
package com.prinorio.ui.datamgr;

import com.prinorio.beans.GameListItemBean;
import com.prinorio.net.datasource.base.GameTypeData;
import com.prinorio.net.datasource.gamesubject.GameSubjectNetsrc;

import java.util.ArrayList;

public class GameSubjectDataMgr extends AbstractDataManager {

	private GameSubjectNetsrc subjectsNetSrc;
	private ArrayList<GameListItemBean> subjects;

	public GameSubjectDataMgr(DataManagerCallBack callBack, String listCode) {
		super(callBack);
		subjectsNetSrc = new GameSubjectNetsrc(listCode);
		subjectsNetSrc.setListener(new DataManagerListener<GameTypeData>());
		subjects = new ArrayList<GameListItemBean>();
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
		switch (what) {
		case 100:
			if (obj instanceof GameTypeData) {
				GameTypeData typeData = (GameTypeData) obj;
				subjects.addAll(typeData.getGameListItems());
			}
			break;
		}
	}

	public void requestSubjects() {
		subjectsNetSrc.doRequest();
	}

	public boolean hasMoreData() {
		return subjectsNetSrc.hasNextPage();
	}

	public ArrayList<GameListItemBean> getSubjects() {
		return subjects;
	}

}
