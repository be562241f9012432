/*
 * Fetches the signature for a game code and hands the result to an Android Handler. The static
 * entry point replaces one shared instance with a new one and starts its request. The listener
 * turns code 100 (success) or 110 (failure) into a Message for the handler. parseResp fills the
 * single key object that was seeded with the game code at construction.
 */
package com.prinorio.net.datasource.onlinekey;

import android.os.Handler;
import android.os.Message;

import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.NetSourceListener;
import com.prinorio.net.beans.req.GetGameSignatureReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.GetGameSignatureResp;

public class OnlineGameKeyNetSource extends
		AbstractNetSource<OnlineKey, GetGameSignatureReq, GetGameSignatureResp> {

	public static final int START_ONLINE_GAME = 1;

	private String gameCode = null;
	// 登录服校验的游戏游戏key
	private OnlineKey onlineGameKey = new OnlineKey();
	private Handler startGameHandler;
	private NetSourceListener<OnlineKey> listener = new NetSourceListener<OnlineKey>() {

		@Override
		public void sendMessage(int type, OnlineKey data) {
			switch (type) {
			case 100:
				// request succeeded
				Message msg = Message.obtain();
				// On success with null data, the message is sent with neither what nor obj set.
				if (data != null) {
					msg.obj = data;
					msg.what = type;
				}
				// Without a handler, the result is dropped.
				if (startGameHandler != null)
					startGameHandler.sendMessage(msg);
				break;
			case 110:
				// request failed
				Message msg2 = Message.obtain();
				msg2.what = type;
				if (startGameHandler != null)
					startGameHandler.sendMessage(msg2);
				break;
			}

		}
	};

	private static OnlineGameKeyNetSource instance;
	public static void getOnlineGameKey(final String gameCode, Handler handler) {
		// A null game code does nothing, and the handler gets no message.
		if (gameCode == null)
			return;
		if (instance != null) {
			instance = null;
		}
		// Replaces any earlier instance before starting the request, so the static field always
		// refers to the latest request.
		instance = new OnlineGameKeyNetSource(gameCode, handler);
		instance.doRequest();
	}

	public OnlineGameKeyNetSource(String gameCode, Handler startGameCallback) {
		super();
		this.gameCode = gameCode;
		this.onlineGameKey.setGameCode(gameCode);
		this.startGameHandler = startGameCallback;
		setListener(listener);
	}

	@Override
	public String getUrl() {
		return "https://api.gamehub.example/getgamesignature";
	}

	@Override
	protected GetGameSignatureReq getRequest() {
		GetGameSignatureReq req = new GetGameSignatureReq();
		// Reads the game code from the shared static instance, not this object, so the request
		// depends on getOnlineGameKey having set that instance.
		req.setGameCode(instance.gameCode);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetGameSignatureResp.class;
	}

	@Override
	protected OnlineKey parseResp(GetGameSignatureResp resp) {
		if (resp == null)
			return null;
		// Fills and returns the same key object on every parse; it already carries the game code
		// from construction.
		onlineGameKey.setGameSignatureType(resp.getGameSignatureType());
		onlineGameKey.setGameSignature(resp.getGameSignature());
		return onlineGameKey;
	}
}
