package com.prinorio.ui.datamgr;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.prinorio.net.AbstractNetData;
import com.prinorio.net.NetSourceListener;

/**
 * Base of the data managers: a Handler on the main Looper. A net source reports to a
 * DataManagerListener on its worker thread; the listener turns the result into a Message for this
 * manager, which then runs on the main thread: first handleMessage(what, arg1, arg2, obj) for the
 * manager's own state, then the screen's DataManagerCallBack.onBack with the same values.
 * Messages a manager posts itself (cached results, sendMessageDelayed) take the same path.
 */
public abstract class AbstractDataManager extends Handler {

	private DataManagerCallBack callBack;

	/**
	 * Without a callback only handleMessage sees the results.
	 */
	public AbstractDataManager() {
		this(null);
	}

	public AbstractDataManager(DataManagerCallBack callBack) {
		super(Looper.getMainLooper());
		this.callBack = callBack;
	}

	@Override
	public final void handleMessage(Message msg) {
		handleMessage(msg.what, msg.arg1, msg.arg2, msg.obj);
		if (callBack != null) {
			callBack.onBack(msg.what, msg.arg1, msg.arg2, msg.obj);
		}
	}

	/**
	 * Runs on the main thread before the callback hears of the message.
	 */
	protected abstract void handleMessage(int what, int arg1, int arg2, Object obj);

	/**
	 * Listener for a net source. The source's code picks the hook: 100 calls onSuccess(100, data),
	 * 90030000 (session timed out or missing) calls onSessionOutDate(90030000), any other code
	 * calls onFailed(code). The hooks run on the request's worker thread; the Message they return
	 * is sent to this manager (a null Message sends nothing). By default each hook passes its code
	 * on as the message's what, with the data as obj for a success.
	 */
	public class DataManagerListener<T extends AbstractNetData> implements NetSourceListener<T> {

		@Override
		public void sendMessage(int code, T data) {
			Message msg;
			if (100 == code) {
				msg = onSuccess(code, data);
			} else if (90030000 == code) {
				msg = onSessionOutDate(code);
			} else {
				msg = onFailed(code);
			}
			if (msg == null) {
				return;
			}
			if (msg.getTarget() == null) {
				msg.setTarget(AbstractDataManager.this);
			}
			msg.sendToTarget();
		}

		protected Message onSuccess(int what, T data) {
			return Message.obtain(AbstractDataManager.this, what, data);
		}

		protected Message onFailed(int what) {
			return Message.obtain(AbstractDataManager.this, what);
		}

		protected Message onSessionOutDate(int what) {
			return Message.obtain(AbstractDataManager.this, what);
		}
	}
}
