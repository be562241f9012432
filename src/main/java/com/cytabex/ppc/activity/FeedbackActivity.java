/*
 * A chat-style feedback screen: a ListView of past feedback messages, loaded page by page through
 * FeedbackDataManager, and an input box for new messages. Loading and sending both show a waiting
 * dialog. Results come back through onBack, which prepends older items or appends sent ones, and
 * closes the dialog for every what value. Scrolling to the top of a list longer than the screen
 * asks for more history. If the list is still empty after a load or a failure, a local help
 * message is shown.
 */
package com.cytabex.ppc.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.prinorio.gamecenter.R;
import com.prinorio.net.datasource.feedback.FeedbackData;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.adapter.FeedbackAdapter;
import com.prinorio.ui.datamgr.FeedbackDataManager;
import com.prinorio.ui.util.DialogUtils;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.util.UIUtils;

public class FeedbackActivity extends ActionBarActivity
{
	private static final String WAITING_DIALOG = "waiting_dialog";
	private EditText editor = null;
	private FeedbackDataManager feedbackDataManager = null;
	private ListView listView = null;
	private FeedbackAdapter adapter = null;
	private int firstVisiblePosition;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		adapter = new FeedbackAdapter(getApplicationContext());

		editor = (EditText) findViewById(R.id.feedback_msg_et);
		InputFilter emojiFilter = UIUtils.getEmojiFilter();
		// Input is capped at 160 characters, and the emoji filter runs first.
		InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(160);
		editor.setFilters(new InputFilter[] { emojiFilter, lengthFilter });

		listView = (ListView) findViewById(R.id.feedback_lv);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			// True while the list has more rows than fit on screen, so reaching the top can mean
			// older history exists.
			private boolean isCanScroll;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				// Any scroll-state change fetches more while the first row is visible and the list
				// can scroll.
				if (firstVisiblePosition == 0 && isCanScroll)
				{
					feedbackDataManager.getFeedBacks();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				// When every item is already visible, scrolling cannot reveal more, so fetching is
				// turned off.
				if (visibleItemCount == totalItemCount)
				{
					isCanScroll = false;
				}
				else
				{
					isCanScroll = true;
				}

				firstVisiblePosition = listView.getFirstVisiblePosition();
			}
		});
		setTitle(R.string.feedback_title);
		feedbackDataManager = new FeedbackDataManager(this);
		// The first load starts at once, and its result arrives as what 1 or a failure in onBack.
		feedbackDataManager.getFeedBacks();
		showWaitingDialog();
	}

	private void showWaitingDialog()
	{
		showDialog(DialogUtils.createWaitingDialog(getString(R.string.dlg_waiting_tv)), WAITING_DIALOG);
	}

	public void onClick(View v)
	{
		String msg = editor.getText().toString();
		// Whitespace-only input is rejected and the box is cleared. Otherwise the trimmed text is
		// sent.
		if (TextUtils.isEmpty(msg.trim()))
		{
			ToastUtils.showWarnningToast(R.string.feedback_msg_empty);
			editor.setText("");
			return;
		}
		feedbackDataManager.sendFeedBack(msg.trim());
		showWaitingDialog();
	}

	@Override
	protected void onDestroy()
	{
		// Closed before super.onDestroy, so the dialog is not left attached to a finishing
		// activity. onPause does the same.
		dismissDialog(WAITING_DIALOG);
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		dismissDialog(WAITING_DIALOG);
		super.onPause();
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj)
	{
		switch (what)
		{
			// Case 3 appends the returned items, scrolls to the last row and clears the input. The
			// scroll waits 200 ms so the new rows exist when setSelection runs.
			case 3:
			{
				FeedbackData data = (FeedbackData) obj;
				adapter.addItems(data.items);
				final ListView listView2 = listView;
				listView2.postDelayed(new Runnable() {

					@Override
					public void run()
					{
						listView2.setSelection(listView2.getCount() - 1);

					}
				}, 200);
				editor.setText("");
				break;
			}
			case 1:
			{
				FeedbackData data = (FeedbackData) obj;
				adapter.addItems(0, data.items);
				// Case 1 prepends older items, and the selection keeps the previous top row in
				// view. For example, 10 new items with firstVisiblePosition 0 select row 10, the
				// old first row.
				listView.setSelection(data.items.size() + firstVisiblePosition);
				addHelpTips();
				break;
			}
			// Cases 2 and 4 report a failure, then fall into default, which only breaks.
			case 2:
			case 4:
			{
				onFailed();
			}
			default:
				break;
		}
		// The dialog is closed for every result, including unknown what values.
		dismissDialog(WAITING_DIALOG);
	}

	private void addHelpTips()
	{
		// The help tip is added only when the list has no items at all, so it never mixes with
		// real messages.
		if (adapter.getCount() == 0)
		{
			FeedbackData.FeedbackItem item = new FeedbackData.FeedbackItem();
			item.createTime = System.currentTimeMillis();
			item.msgContent = getString(R.string.feedback_msg_help);
			adapter.addItem(item);
		}
	}

	private void onFailed()
	{
		ToastUtils.showErrorToast(R.string.toast_net_error);
		addHelpTips();
	}

	@Override
	public String getActivityName()
	{
		return "FeedbackActivity";
	}
}
