/*
 * A JButtonDialog showing a title, a text message and positive and negative buttons, and which
 * returns no result. newInstance stores everything in the arguments, and createContent reads the
 * message back from them.
 */
package com.prinorio.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinorio.gamecenter.R;

public class TextJDialog extends JButtonDialog<Object> {
	
	public final static String MESSAGE = "message";

	public static TextJDialog newInstance(String title, String msg, String positive, String negative) {
		// This overload makes the dialog cancelable by default.
		return newInstance(title, msg, positive, negative, true);
	}
	
	public static TextJDialog newInstance(String title, String msg, String positive, String negative, boolean cancelable) {
		TextJDialog dialog = new TextJDialog();

		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString(MESSAGE, msg);
		// The negative and positive labels go under "negative_button" and "positive_button", the
		// same keys the other JButtonDialog factories use.
		args.putString("negative_button", negative);
		args.putString("positive_button", positive);
		dialog.setArguments(args);
		dialog.setCancelable(cancelable);
		return dialog;
	}
	

	@Override
	protected void createContent(ViewGroup parent) {
		Bundle bundle = getArguments();
		String message = bundle.getString(MESSAGE);
		// With a null message, no content is inflated and the dialog shows only the title and
		// buttons.
		if(message == null) {
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View contentView = inflater.inflate(R.layout.dlg_text_message, parent);

		//textmessage
		TextView msgView = (TextView) contentView.findViewById(R.id.dlg_message_tv);
		msgView.setText(message);
	}

	@Override
	protected Object getResult() {
		return null;
	}

}
