/*
 * A dialog that shows a title, a message and a confirm view that closes the dialog or runs a
 * caller's handler. The layout is set in the constructor. showUnavailableGameDlg then looks up the
 * views, fills them in, attaches the confirm handler and shows the dialog. Taps outside the dialog
 * close it.
 */
package com.prinorio.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prinorio.gamecenter.R;

public class TicketUnavailableGameDialog extends Dialog {

	private Context ctx = null;

	public TicketUnavailableGameDialog(Context context) {
		super(context, R.style.jolo_WaitingDialogStyle);
		// Setting the layout here means the views already exist when showUnavailableGameDlg looks
		// them up, which happens before show.
		setContentView(R.layout.jolo_ticket_unavailable_game_dlg);
		this.ctx = context.getApplicationContext();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Unlike back-only dialogs, a tap outside this one closes it.
		setCanceledOnTouchOutside(true);
	}

	public void showUnavailableGameDlg(CharSequence msg, String title, View.OnClickListener confirmListener) {
		
		TextView titleTxtView = (TextView) this.findViewById(R.id.jolo_unavailable_game_title_tv);
		TextView contentTxtView = (TextView) this.findViewById(R.id.jolo_unavailable_game_content_tv);
		TextView sureTxtView = (TextView) this.findViewById(R.id.jolo_unavailable_game_sure_tv);
		
		titleTxtView.setText(title);
		contentTxtView.setText(msg);
		
		// A non-null listener replaces the default behavior, so the caller is responsible for
		// dismissing the dialog.
		if (confirmListener != null){
			sureTxtView.setOnClickListener(confirmListener);
		} else {
			sureTxtView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismissUnavailableGameDlg();
				}
			});
		}
		
		// show is called last, after the text and handler are in place.
		show();
	}
	
	/**
	 * This is a public wrapper around dismiss, also used by the default confirm handler.
	 */
	public void dismissUnavailableGameDlg(){
		dismiss();
	}

}
