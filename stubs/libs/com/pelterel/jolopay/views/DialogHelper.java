// Stand-in for the jolopay payment SDK's DialogHelper, written from this project's calls; Maven
// Central doesn't serve the SDK. Progress dialog, toast, and the phone-card denomination picker.
package com.pelterel.jolopay.views;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.pelterel.jolopay.utils.AndroidUtils;

public class DialogHelper {

	public static ProgressDialog createProgressDialog(Context ctx, int messageRes) {
		ProgressDialog dlg = new ProgressDialog(ctx);
		dlg.setMessage(ctx.getString(messageRes));
		dlg.setCancelable(false);
		return dlg;
	}

	public static void showToast(Context ctx, int messageRes) {
		Toast.makeText(ctx, messageRes, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Lists the denominations of the card channel ("1_SZX", "1_UNICOM", "1_TELECOM"); the listener
	 * gets the chosen row, which indexes the same AndroidUtils table. Null for another channel.
	 */
	public static AlertDialog createSelDialog(Context ctx, DialogInterface.OnClickListener listener,
			String cardChannel) {
		int[] amounts;
		if ("1_SZX".equalsIgnoreCase(cardChannel)) {
			amounts = AndroidUtils.szxCard;
		} else if ("1_UNICOM".equalsIgnoreCase(cardChannel)) {
			amounts = AndroidUtils.unicom;
		} else if ("1_TELECOM".equalsIgnoreCase(cardChannel)) {
			amounts = AndroidUtils.telecom;
		} else {
			return null;
		}
		String yuan = ctx.getString(AndroidUtils.getStringResIDByName(ctx, "jolopay_amount_danwei"));
		String[] items = new String[amounts.length];
		for (int i = 0; i < amounts.length; i++) {
			items[i] = AndroidUtils.convertToYuan(amounts[i]) + yuan;
		}
		return new AlertDialog.Builder(ctx).setItems(items, listener).create();
	}
}
