/*
 * Wraps a paged game network source built from a token. loadData starts the request, and replies
 * go through a listener that adds nothing to DataManagerListener, while handleMessage here ignores
 * every message.
 */
package com.prinorio.ui.datamgr;

import com.prinorio.net.datasource.base.GameTypeData;
import com.prinorio.net.datasource.base.SimpleGamePageNetSource;

public class SubjectsDataMgr extends AbstractDataManager {

	private SimpleGamePageNetSource subjectsNetSrc;

	public SubjectsDataMgr(DataManagerCallBack dataManagerCallBack, String token) {
		super(dataManagerCallBack);
		subjectsNetSrc = new SimpleGamePageNetSource(token);
		demoListener listener = new demoListener();
		subjectsNetSrc.setListener(listener);
	}

	class demoListener extends
			DataManagerListener<GameTypeData> {
	}
	
	public void loadData() {
		subjectsNetSrc.doRequest();
	}

	@Override
	protected void handleMessage(int what, int firstIndex, int lastIndex,
			Object obj) {

	}

}
