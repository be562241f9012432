// Stand-in for the jolopay payment SDK's JoloPayJoloOrder, written from this project's calls; Maven
// Central doesn't serve the SDK. An order's fields, carried between screens as a JSON string.
package com.pelterel.jolopay.utils;

import com.alibaba.fastjson.JSONObject;

public class JoloPayJoloOrder {
	private String gameName;
	private String gameCode;
	private String orderId;
	private String extInfo;
	private String subject;
	private String description;
	private String amount;
	private String expand;
	private String userCode;
	private String session;

	public JoloPayJoloOrder(String gameName, String gameCode, String orderId, String extInfo,
			String subject, String description, String amount, String expand, String userCode,
			String session) {
		this.gameName = gameName;
		this.gameCode = gameCode;
		this.orderId = orderId;
		this.extInfo = extInfo;
		this.subject = subject;
		this.description = description;
		this.amount = amount;
		this.expand = expand;
		this.userCode = userCode;
		this.session = session;
	}

	/** Reads an order written by toJsonOrder. */
	public JoloPayJoloOrder(String jsonOrder) {
		JSONObject o = JSONObject.parseObject(jsonOrder);
		gameName = o.getString("gameName");
		gameCode = o.getString("gameCode");
		orderId = o.getString("orderId");
		extInfo = o.getString("extInfo");
		subject = o.getString("subject");
		description = o.getString("description");
		amount = o.getString("amount");
		expand = o.getString("expand");
		userCode = o.getString("userCode");
		session = o.getString("session");
	}

	/** Amount in fen, as text. */
	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String toJsonOrder() {
		JSONObject o = new JSONObject();
		o.put("gameName", gameName);
		o.put("gameCode", gameCode);
		o.put("orderId", orderId);
		o.put("extInfo", extInfo);
		o.put("subject", subject);
		o.put("description", description);
		o.put("amount", amount);
		o.put("expand", expand);
		o.put("userCode", userCode);
		o.put("session", session);
		return o.toJSONString();
	}
}
