/*
 * A DialogFragment that shows a ticket purchase summary: game name, account, face value, amount to
 * pay and a last-time description. The six-argument constructor puts this data in fields, and
 * onCreateView binds the fields to the layout. The two amounts are ints, turned into text by
 * CommonUtils.Integer2Float2String and shown in the volume_recharge_unit string. Cancel dismisses
 * the dialog. OK runs only the listener the caller passed in.
 */
package com.prinorio.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.prinorio.gamecenter.R;
import com.prinorio.ui.util.CommonUtils;

public class TicketDialog extends DialogFragment {

	/**
	 * This self-reference lets the anonymous cancel handler reach the fragment, since inside that
	 * handler this means the listener.
	 */
	private TicketDialog ticketDialog;
	private String applyGame;
	private String currenAccount;
	/**
	 * valueMoney and payMoney are kept as ints and become text only when shown, through
	 * CommonUtils.
	 */
	private int valueMoney;
	private String lasttimeDesc;
	private OnClickListener okClickListener;
	private int payMoney;

	/**
	 * The no-argument constructor leaves every field at its default: null strings, zero amounts
	 * and no OK listener.
	 */
	public TicketDialog() {
		this.ticketDialog = this;
	}

	public TicketDialog(String applyGame, String currenAccount, int valueMoney,int payMoney, String lasttimeDesc,
			OnClickListener okClickListener) {
		this.applyGame = applyGame;
		this.currenAccount = currenAccount;
		this.valueMoney = valueMoney;
		this.payMoney = payMoney;
		this.lasttimeDesc = lasttimeDesc;
		this.okClickListener = okClickListener;
		this.ticketDialog = this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The style is set in onCreate, before the dialog and its view are created, so it applies
		// to the dialog window.
		setStyle(STYLE_NORMAL, R.style.DialogStyle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.ticket_buy_dialog, container);

		TextView dialog_game_name_tv = (TextView) rootView.findViewById(R.id.dialog_game_name_tv);

		TextView dialog_activity_current_account_tv = (TextView) rootView
				.findViewById(R.id.dialog_activity_current_account_tv);

		TextView money_tv = (TextView) rootView.findViewById(R.id.money_tv);
		TextView pay_monty_tv = (TextView) rootView.findViewById(R.id.pay_monty_tv);

		TextView lasttime_tv = (TextView) rootView.findViewById(R.id.lasttime_tv);

		dialog_game_name_tv.setText(applyGame);

		dialog_activity_current_account_tv.setText(currenAccount);
		// Both amounts go through the same conversion and the same unit string, so they display in
		// the same format.
		money_tv.setText(getString(R.string.volume_recharge_unit, CommonUtils.Integer2Float2String(valueMoney)));
		pay_monty_tv.setText(getString(R.string.volume_recharge_unit, CommonUtils.Integer2Float2String(payMoney)));
		lasttime_tv.setText(lasttimeDesc);

		TextView cancel_tv = (TextView) rootView.findViewById(R.id.cancel_tv);

		TextView ok_tv = (TextView) rootView.findViewById(R.id.ok_tv);

		cancel_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ticketDialog.dismiss();
			}
		});

		// The OK view gets the caller's listener as is; this class does not dismiss on OK, so the
		// listener decides whether to close the dialog.
		ok_tv.setOnClickListener(okClickListener);

		return rootView;
	}
}
