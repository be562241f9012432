package com.prinorio.ui.datamgr;

import android.os.Message;

import com.prinorio.net.datasource.feedback.FeedbackData;
import com.prinorio.net.datasource.feedback.GetFeedbackNetSource;
import com.prinorio.net.datasource.feedback.SendFeedbackNetSource;

/**
 * The user's feedback conversation (getfeedback) and sending a message (sendfeedback). Results:
 * 1 a page of older messages (FeedbackData), 2 loading failed, 3 the sent message (FeedbackData),
 * 4 sending failed.
 */
public class FeedbackDataManager extends AbstractDataManager {

	public final static int WHAT_GET_SUCCESS = 1;
	public final static int WHAT_GET_FAILED = 2;
	public final static int WHAT_SEND_SUCCESS = 3;
	public final static int WHAT_SEND_FAILED = 4;

	private GetFeedbackNetSource getFeedbackNetSource;
	private SendFeedbackNetSource sendFeedbackNetSource;

	public FeedbackDataManager(DataManagerCallBack callBack) {
		super(callBack);
		getFeedbackNetSource = new GetFeedbackNetSource();
		getFeedbackNetSource.setListener(getListener);
		sendFeedbackNetSource = new SendFeedbackNetSource();
		sendFeedbackNetSource.setListener(sendListener);
	}

	/**
	 * Loads the next page of older messages. Once the server has sent its last page this does
	 * nothing.
	 */
	public void getFeedBacks() {
		if (!getFeedbackNetSource.nextPage()) {
			return;
		}
		getFeedbackNetSource.doRequest();
	}

	/**
	 * Sends to the system conversation (game code "system").
	 */
	public void sendFeedBack(String msgContent) {
		sendFeedBack(msgContent, null);
	}

	/**
	 * gameCode names the game the feedback is about; "system2" is the logged-out form, null the
	 * system conversation.
	 */
	public void sendFeedBack(String msgContent, String gameCode) {
		sendFeedbackNetSource.setGameCode(gameCode);
		sendFeedbackNetSource.setMsgContent(msgContent);
		sendFeedbackNetSource.doRequest();
	}

	private DataManagerListener<FeedbackData> getListener = new DataManagerListener<FeedbackData>() {

		@Override
		protected Message onSuccess(int what, FeedbackData data) {
			return super.onSuccess(WHAT_GET_SUCCESS, data);
		}

		@Override
		protected Message onFailed(int what) {
			return super.onFailed(WHAT_GET_FAILED);
		}
	};

	private DataManagerListener<FeedbackData> sendListener = new DataManagerListener<FeedbackData>() {

		@Override
		protected Message onSuccess(int what, FeedbackData data) {
			return super.onSuccess(WHAT_SEND_SUCCESS, data);
		}

		@Override
		protected Message onFailed(int what) {
			return super.onFailed(WHAT_SEND_FAILED);
		}
	};

	/**
	 * Keeps no state of its own: the net sources keep the paging.
	 */
	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {

	}
}
