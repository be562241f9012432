package com.prinorio.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.prinorio.gamecenter.R;
import com.cytabex.ppc.activity.RootActivity;

/**
 * Dialog in the dlg_frame shell: a title, a body built by createContent and up to two buttons. The
 * "title", "positive_button" and "negative_button" arguments fill the shell; a button whose text is
 * absent is hidden. By default a button press dismisses the dialog and reports to the host
 * RootActivity under this dialog's tag: OK through doPositiveClick with getResult(), cancel
 * through doNegativeClick. Subclasses may handle the buttons themselves by overriding onClick.
 *
 * @param <T> type of the value the dialog hands back on OK
 */
public abstract class JButtonDialog<T> extends DialogFragment implements View.OnClickListener {

	private Button okBtn;
	private Button cancelBtn;

	/**
	 * Adds the body views to parent, the frame's content area.
	 */
	protected abstract void createContent(ViewGroup parent);

	/**
	 * Value passed to doPositiveClick when OK is pressed.
	 */
	protected abstract T getResult();

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		Dialog dialog = new Dialog(getActivity(), R.style.DialogStyle);
		dialog.setContentView(R.layout.dlg_frame);

		TextView titleTV = (TextView) dialog.findViewById(R.id.dlg_title_tv);
		String title = args.getString("title");
		if (title == null) {
			titleTV.setVisibility(View.GONE);
		} else {
			titleTV.setText(title);
		}

		createContent((ViewGroup) dialog.findViewById(R.id.dlg_content_rl));

		okBtn = (Button) dialog.findViewById(R.id.dlg_ok_btn);
		cancelBtn = (Button) dialog.findViewById(R.id.dlg_cancel_btn);
		okBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		initButton(okBtn, args.getString("positive_button"));
		initButton(cancelBtn, args.getString("negative_button"));
		return dialog;
	}

	private void initButton(Button button, String text) {
		if (text == null) {
			button.setVisibility(View.GONE);
		} else {
			button.setText(text);
			button.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Relabels the buttons of a dialog already shown; a button that was hidden appears with its new
	 * text, and a null text hides it. The texts are kept in the arguments, so a recreated dialog
	 * shows them too.
	 */
	public void setButtonText(String positive, String negative) {
		getArguments().putString("positive_button", positive);
		getArguments().putString("negative_button", negative);
		if (okBtn != null) {
			initButton(okBtn, positive);
			initButton(cancelBtn, negative);
		}
	}

	@Override
	public void onClick(View v) {
		FragmentActivity act = getActivity();
		// Clicks that arrive after the fragment is detached are ignored.
		if (act == null) {
			return;
		}
		// The host must be a RootActivity, or this cast throws.
		RootActivity host = (RootActivity) act;
		switch (v.getId()) {
		case R.id.dlg_ok_btn:
			// Read before dismissing, while the body views still hold the input.
			T result = getResult();
			dismissAllowingStateLoss();
			host.doPositiveClick(getTag(), result);
			break;
		case R.id.dlg_cancel_btn:
			dismissAllowingStateLoss();
			host.doNegativeClick(getTag());
			break;
		}
	}

}
