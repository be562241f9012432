/*
 * Loads and caches a game's comment list page by page, and submits new comments for the same game.
 * Network results come back through commentlistListener and sendCommentListener as messages
 * addressed to this manager. handleMessage then writes comment pages and the page count into the
 * shared GameDetailCache under gamecode. A first-page request that finds comments already cached
 * skips the network and hands the cached list straight to the callback. Paging state lives in
 * commentNS, so its isFirstPage decides whether a result replaces or extends the cached list.
 */
package com.prinorio.ui.datamgr;

import android.os.Message;

import com.prinorio.beans.GameCommentBean;
import com.prinorio.cache.GameDetailCache;
import com.prinorio.net.datasource.gamedetail.GetGameCommentListData;
import com.prinorio.net.datasource.gamedetail.GetGameCommentListNetSource;
import com.prinorio.net.datasource.gamedetail.SubmitGameCommentData;
import com.prinorio.net.datasource.gamedetail.SubmitGameCommentNetSource;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class GameCommentDataManager extends AbstractDataManager {

	public final static int WHAT_COMMENT_BASE = 1000;

	/**
	 * Result codes sit just above WHAT_COMMENT_BASE, giving 1001 to 1004.
	 */
	public final static int WHAT_COMMENT_SUCCESS = WHAT_COMMENT_BASE + 1;
	public final static int WHAT_COMMENT_FAIL = WHAT_COMMENT_BASE + 2;
	public final static int WHAT_SENDCOMMENT_SUCCESS = WHAT_COMMENT_BASE + 3;
	public final static int WHAT_SENDCOMMENT_FAIL = WHAT_COMMENT_BASE + 4;

	private GetGameCommentListNetSource commentNS;
	private SubmitGameCommentNetSource sendCommentNS;
	private DataManagerCallBack callBack;
	private GameDetailCache gameDetailCache = GameDetailCache.getInstance();
	private String gamecode;
	/**
	 * Set by each doGetGameComment call and true after a next-page request, which makes
	 * getPageItemCountNick read the count from the source rather than the cache.
	 */
	private boolean isMore;

	public GameCommentDataManager(DataManagerCallBack back, String gamecode) {
		super(back);
		commentNS = new GetGameCommentListNetSource(gamecode);
		commentNS.setListener(commentlistListener);

		sendCommentNS = new SubmitGameCommentNetSource(gamecode);
		sendCommentNS.setListener(sendCommentListener);
		this.gamecode = gamecode;
		this.callBack = back;

	}

	public void setNextPageIndex(int index) {
		commentNS.nextPageIndex(index);
	}

	public void doGetGameComment(boolean isnext) {
		isMore = isnext;
		// Only a first-page request with comments already cached avoids the network; a next-page
		// request always fetches.
		if (gameDetailCache.isCommentNull(gamecode) || isnext) {
			commentNS.doRequest();
		} else {
			Message msg = Message.obtain();
			msg.what = WHAT_COMMENT_SUCCESS;
			msg.obj = gameDetailCache.getComments(gamecode);
			// The cached list goes to the callback directly, without passing through
			// handleMessage, so the cache is not rewritten.
			myHandler(msg);
		}
	}

	public boolean isLastPage() {
		return commentNS.isLastPage();
	}

	public boolean isFirstPage() {
		return commentNS.isFirstPage();
	}

	private AbstractDataManager.DataManagerListener<GetGameCommentListData> commentlistListener = new AbstractDataManager.DataManagerListener<GetGameCommentListData>() {

		@Override
		protected Message onSuccess(int reqCode, GetGameCommentListData data) {
			ArrayList<GameCommentBean> array = data.gameCommentList;
			// A success without a list is reported as WHAT_COMMENT_FAIL, which stores null
			// comments for this game in handleMessage when the first page was requested.
			if (array != null) {
				return Message.obtain(GameCommentDataManager.this,
						WHAT_COMMENT_SUCCESS, array);
			} else
				return Message.obtain(GameCommentDataManager.this,
						WHAT_COMMENT_FAIL);
		}

		@Override
		protected Message onFailed(int reqCode) {
			return Message.obtain(GameCommentDataManager.this,
					WHAT_COMMENT_FAIL);
		}
	};

	private AbstractDataManager.DataManagerListener<SubmitGameCommentData> sendCommentListener = new AbstractDataManager.DataManagerListener<SubmitGameCommentData>() {

		@Override
		protected Message onSuccess(int reqCode, SubmitGameCommentData data) {
			return Message.obtain(GameCommentDataManager.this,
					WHAT_SENDCOMMENT_SUCCESS);
		}

		@Override
		protected Message onFailed(int reqCode) {
			return Message.obtain(GameCommentDataManager.this,
					WHAT_SENDCOMMENT_FAIL);
		}
	};

	public void doSendComment(String comment, short score) {
		String utfstr = comment;
		try {
			// The comment is URL-encoded as UTF-8 before submission; if encoding throws, the
			// unencoded text is sent instead.
			utfstr = URLEncoder.encode(comment, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		sendCommentNS.setComment(utfstr, score);
		sendCommentNS.doRequest();
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
		switch (what) {
		case WHAT_COMMENT_SUCCESS:
			// The count is stored on every successful page, so the cache holds the value from the
			// latest page loaded.
			gameDetailCache.putCommentCount(gamecode, commentNS.getPageItemCountNick());
			ArrayList<GameCommentBean> gameCommentList = (ArrayList<GameCommentBean>) obj;
			// Relies on commentNS still describing the page just loaded: the first page replaces
			// the cached list, and later pages go to putCommentMore.
			if (commentNS.isFirstPage()) {
				gameDetailCache.putComment(gamecode, gameCommentList);
			} else {
				gameDetailCache.putCommentMore(gamecode, gameCommentList);
			}
			break;
		case WHAT_COMMENT_FAIL:
			// A failed later page leaves the pages already cached in place.
			if (commentNS.isFirstPage()) {
				gameDetailCache.putComment(gamecode, null);
			}
			break;
		default:
			break;
		}
	}

	private void myHandler(Message msg) {
		if (callBack != null) {
			callBack.onBack(msg.what, msg.arg1, msg.arg2, msg.obj);
		}
	}

	public String getPageItemCountNick() {
		// The cached count is used only while the last request was not a next-page request; for
		// example, after doGetGameComment(true) the source's count is returned.
		if (gameDetailCache.getCommentCount(gamecode) != null && !isMore)
			return gameDetailCache.getCommentCount(gamecode);
		return commentNS.getPageItemCountNick();
	}

	/**
	 * Emptying the cached comments first means a following doGetGameComment(false) goes to the
	 * network instead of returning the old list.
	 */
	public void refresh() {
		gameDetailCache.putComment(gamecode, null);
		commentNS.clear();
		commentNS.doRequest();
	}
	
	/**
	 * Detaches both sources' listeners; callBack stays set, so cached results from
	 * doGetGameComment still reach it.
	 */
	public void setNullListener() {
		if (commentNS != null) {
			commentNS.setListener(null);
		}
		if (sendCommentNS != null) {
			sendCommentNS.setListener(null);
		}
	}

}
