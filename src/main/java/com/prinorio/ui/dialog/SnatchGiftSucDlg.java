/*
 * Shows a gift activation code in a JButtonDialog with a copy button, "go to game" and close
 * buttons, and no result. newInstance takes its labels from BaseApplication.curActivityContext and
 * keeps the code in a static field, not in the arguments. The copy button puts the code on the
 * clipboard and shows a toast that includes it.
 */
package com.prinorio.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.prinorio.BaseApplication;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.util.ToastUtils;

public class SnatchGiftSucDlg extends JButtonDialog<Object> {

	/**
	 * The field is static, so each newInstance call replaces the code that every instance of this
	 * dialog shows and copies.
	 */
	private static String giftActiveCode;
	private Button copyBtn;

	public static SnatchGiftSucDlg newInstance(String activeCode) {
		SnatchGiftSucDlg dlg = new SnatchGiftSucDlg();
		// The labels are resolved here, so BaseApplication.curActivityContext must be set before
		// newInstance is called.
		Context ctx = BaseApplication.curActivityContext;
		Bundle args = new Bundle();
		args.putString("title", ctx.getString(R.string.game_gifts));
		args.putString("negative_button", ctx.getString(R.string.tacs_goto_game));
		args.putString("positive_button", ctx.getString(R.string.close));
		dlg.setArguments(args);
		dlg.setCancelable(true);
		giftActiveCode = activeCode;
		return dlg;
	}

	@Override
	protected void createContent(ViewGroup parent) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dlg_snatch_gift, parent);
		TextView giftActiveCodeValTv = (TextView)view.findViewById(R.id.gift_activecode_val_tv);
		// The code shown is whatever the static field holds when the content is built.
		giftActiveCodeValTv.setText(giftActiveCode);
		copyBtn = (Button)view.findViewById(R.id.copy_code_btn);
		copyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Context ctx = BaseApplication.curActivityContext;
				// The context is read again at click time, so it is the current activity context,
				// not the one used when the dialog was created.
				ClipboardManager cp = (ClipboardManager) ctx
						.getSystemService(Context.CLIPBOARD_SERVICE);
				cp.setText(giftActiveCode);
				// The success string is formatted with the code as its argument.
				ToastUtils.showToast(ctx.getString(R.string.gift_toast_copy_success, giftActiveCode));
			}
		});
	}

	@Override
	protected Object getResult() {
		return null;
	}
}
