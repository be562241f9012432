/*
 * A form for one-off feedback, with a message and an optional contact, both emoji-filtered and
 * length-capped. Sending checks the message, appends the contact in brackets, checks the network,
 * submits through FeedbackDataManager, shows a toast and closes at once. onBack ignores any reply,
 * so nothing on this screen depends on the result.
 */
package com.cytabex.ppc.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.prinorio.beans.ClientInfo;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.datamgr.FeedbackDataManager;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.util.UIUtils;

public class FeedbackExActivity extends ActionBarActivity
{
	private FeedbackDataManager feedbackDataManager = null;
	private EditText contentET;
	private EditText contactET;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedbackex);
		setTitle(R.string.feedback_title);

		feedbackDataManager = new FeedbackDataManager(this);

		contentET = (EditText) findViewById(R.id.fedbck_content_et);
		InputFilter emojiFilter = UIUtils.getEmojiFilter();
		InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(160);
		// The message is capped at 160 characters. The contact field below reuses the emoji filter
		// with a 60-character cap.
		contentET.setFilters(new InputFilter[] { emojiFilter, lengthFilter });

		contactET = (EditText) findViewById(R.id.fedbck_contact_et);
		lengthFilter = new InputFilter.LengthFilter(60);
		contactET.setFilters(new InputFilter[] { emojiFilter, lengthFilter });

		findViewById(R.id.feedback_send_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				sendFeedback();
			}
		});
	}

	private void sendFeedback()
	{
		String content = contentET.getText().toString();
		// Whitespace-only content is rejected and the box is cleared, so the user starts over.
		if (TextUtils.isEmpty(content.trim()))
		{
			ToastUtils.showWarnningToast(R.string.feedback_msg_empty);
			contentET.setText("");
			return;
		}

		String contact = contactET.getText().toString();
		if (!TextUtils.isEmpty(contact.trim()))
		{
			// Only one string is sent, so the contact is appended inside the message text in a
			// bracketed tag.
			content += ("[联系方式：" + contact.trim() + "]");
		}
		
		// Checked after validation. When offline, a toast is shown, nothing is sent and the typed
		// text stays in place.
		if (!ClientInfo.netIsConnect()) 
		{
			ToastUtils.showToast(R.string.toast_net_error);
			return;
		}
		// The activity finishes right after submitting, so no reply is shown here.
		feedbackDataManager.sendFeedBack(content.trim(), "system2");
		ToastUtils.showToast(R.string.send_fedbck_tip);
		finish();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj)
	{
	}

	@Override
	public String getActivityName()
	{
		return "FeedbackExActivity";
	}
}
