// Stand-in for the jolopay payment SDK's ClientInfo, written from this project's calls; Maven
// Central doesn't serve the SDK. The SDK's per-app client details; the stand-in sends no orders, so
// it only holds the application context.
package com.pelterel.jolopay.utils;

import android.content.Context;

public class ClientInfo {
	private static ClientInfo sInstance;

	public final Context appContext;

	private ClientInfo(Context context) {
		appContext = context.getApplicationContext();
	}

	public static synchronized ClientInfo getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new ClientInfo(context);
		}
		return sInstance;
	}
}
