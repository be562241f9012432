/*
 * Reads the newest SMS received in the last ten minutes and pulls a 4 to 6 digit code from it.
 * When the first instance is built, it also registers one observer on the SMS provider for the
 * whole process. A missing SMS permission is logged and swallowed in both places, so callers
 * simply get no observer or a null code.
 */
package com.pelterel.account.sms;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.prinorio.util.JLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 读取收件箱中的验证码短信，并监听短信库的变化（变化经 SMSContentObserver 通知）
 */
public class SmsContent {

	private static final Uri SMS_URI = Uri.parse("content://sms/");
	private static final Uri SMS_INBOX_URI = Uri.parse("content://sms/inbox");
	// 只看最近 10 分钟内收到的短信
	private static final long SMS_VALID_TIME = 10 * 60 * 1000;
	/**
	 * The lookarounds stop a match inside a longer number. In "code 123456 ref 9876543" it matches
	 * 123456, while a 7-digit run on its own matches nothing.
	 */
	private static final Pattern AUTH_CODE_PATTERN = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)");

	/**
	 * Static, so it outlives instances and activities. It is registered on the application
	 * context, not on the activity.
	 */
	private static SMSContentObserver observer;

	public SmsContent(Activity activity) {
		// 观察者只注册一次，收到通知的监听由 SMSContentObserver.setListener 决定
		if (observer == null) {
			try {
				observer = new SMSContentObserver(new Handler(Looper.getMainLooper()));
				activity.getApplicationContext().getContentResolver()
						.registerContentObserver(SMS_URI, true, observer);
			} catch (SecurityException e) {
				JLog.info("SmsContent register observer failed: " + e);
			}
		}
	}

	/**
	 * 最新一条短信中的验证码（4 到 6 位数字），没有时返回 null
	 */
	public String getAuthCode(Activity activity) {
		Cursor cursor = null;
		try {
			// Selects rows newer than now minus ten minutes, newest first. Only the first row's
			// body is examined, so an older message's code is never returned even when the newest
			// message has none.
			cursor = activity.getContentResolver().query(SMS_INBOX_URI, new String[] { "body" }, "date>?",
					new String[] { String.valueOf(System.currentTimeMillis() - SMS_VALID_TIME) }, "date desc");
			if (cursor != null && cursor.moveToFirst()) {
				String body = cursor.getString(0);
				if (body != null) {
					Matcher matcher = AUTH_CODE_PATTERN.matcher(body);
					// find takes the first qualifying run in the body. For example, "1234 is your
					// code, valid 10 min" gives 1234, because 10 is too short to match.
					if (matcher.find()) {
						return matcher.group();
					}
				}
			}
		} catch (SecurityException e) {
			// 没有读短信的权限
			JLog.info("SmsContent read sms failed: " + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}
