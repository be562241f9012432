/*
 * Shows the user's messages, opens one on tap, and lets the user pick messages and delete them in
 * a selection mode. onResume asks GetUserMsgMgr for the latest messages. The manager answers
 * through callBack, which stores the list in userMsgs, switches between the empty text and the
 * select button, and refreshes mLvAdapter. The flags isOnChooseState and isShowCheckBox switch
 * rows between open-on-tap and check-on-tap with visible check boxes. The select button or a long
 * press sets them, and the back key clears them. The delete bar slides in when selection starts
 * and slides out when it ends.
 */
package com.cytabex.ppc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prinorio.gamecenter.R;
import com.prinorio.net.beans.UserMsg;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.GetUserMsgMgr;
import com.prinorio.ui.util.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends RootActivity {
	private ListView messageLv;
	private ProgressBar loadingViewPb;
	private TextView noMoreTv;
	private List<UserMsg> userMsgs;
	private GetUserMsgMgr userMsgMgr;
	private TextView btnDeleteTv;
	/**
	 * getView reads this on every bind to show or hide each row's check box.
	 */
	private boolean isShowCheckBox = false;
	/**
	 * Remembers the last select-all choice so the next tap of allSelectTv flips every message the
	 * other way.
	 */
	private boolean isAllSelected = false;
	/**
	 * While true, getView makes a row tap toggle its check instead of opening the message.
	 */
	private boolean isOnChooseState = false;
	private TextView selectTv;
	private TextView allSelectTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because a window feature cannot be requested after the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		// initView attaches mLvAdapter to the list. The select and delete listeners are added
		// afterwards, and the select listener only reads btnDeleteTv when clicked.
		initView();
		InitSelectMessageIV();
		InitDeleteMessageTV();
	}

	private void InitSelectMessageIV() {
		selectTv = (TextView) this.findViewById(R.id.select_tv);
		allSelectTv = (TextView) this.findViewById(R.id.all_select_tv);
		// 显示选择框背景
		selectTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Enters selection mode. notifyDataSetChanged then rebinds every row, so the new
				// flags take effect on visible rows.
				isOnChooseState = true;
				showDeleteAnim(btnDeleteTv);
				selectTv.setVisibility(View.GONE);
				allSelectTv.setVisibility(View.VISIBLE);
				isShowCheckBox = true;
				mLvAdapter.notifyDataSetChanged();
			}
		});

		allSelectTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// First tap: false becomes true, every message is checked and the label offers
				// cancel. Second tap: every message is unchecked and the label goes back to select
				// all.
				if (!isAllSelected) {
					isAllSelected = true;
					allSelectTv.setText(R.string.cancel_all_select);
				} else {
					isAllSelected = false;
					allSelectTv.setText(R.string.jolo_all_select);
				}
				// The same value goes to every message, overwriting checks the user set one by
				// one.
				for (UserMsg userMsg : userMsgs) {
					userMsg.setChecked(isAllSelected);
				}
				mLvAdapter.notifyDataSetChanged();
			}
		});
	}

	private void InitDeleteMessageTV() {
		btnDeleteTv = (TextView) this.findViewById(R.id.btn_delete_tv);
		btnDeleteTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing to delete while the list is not loaded or is empty.
				if (userMsgs == null || userMsgs.size() == 0)
					return;
				// Checked messages are gathered and removed after the loop, because removing from
				// userMsgs while iterating it would throw ConcurrentModificationException.
				List<UserMsg> removeList = new ArrayList<UserMsg>();
				for (UserMsg userMsg : userMsgs) {
					if (userMsg.isChecked()) {
						removeList.add(userMsg);
						// Each checked message is handed to the manager before it leaves the local
						// list.
						userMsgMgr.deleteMsg(userMsg);
					}
				}
				userMsgs.removeAll(removeList);
				mLvAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onBack(int type, int arg1, int arg2, Object data) {
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is requested again each time the screen returns to the front.
		getUserMsg();
		mLvAdapter.notifyDataSetChanged();
	}

	public void getUserMsg() {
		// The manager is created once and reused. The delete and row-click handlers also use it,
		// and they rely on onResume having run this first.
		if (userMsgMgr == null) {
			userMsgMgr = new GetUserMsgMgr(callBack, this);
		}
		userMsgMgr.getLatestMsg((byte) 2);
	}

	private DataManagerCallBack callBack = new DataManagerCallBack() {
		@Override
		public void onBack(int what, int arg1, int arg2, final Object data) {
			// The spinner is hidden on every outcome, success or not.
			loadingViewPb.setVisibility(View.GONE);
			// Code 2 delivers the list in data and applies it on the UI thread; a null data leaves
			// the current list and views as they are. Code 3 reads the list from the manager. Any
			// other code shows the empty state.
			if (what == 2) {
				if (data != null) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							userMsgs = (List<UserMsg>) data;
							if (userMsgs.size() == 0) {
								noMoreTv.setVisibility(View.VISIBLE);
								selectTv.setVisibility(View.GONE);
								allSelectTv.setVisibility(View.GONE);
							} else {
								messageLv.setVisibility(View.VISIBLE);
								selectTv.setVisibility(View.VISIBLE);
								noMoreTv.setVisibility(View.GONE);
							}
							mLvAdapter.notifyDataSetChanged();
						}
					});
				}
			} else if (what == 3) {
				userMsgs = userMsgMgr.getUserMsg();
				if (userMsgs.size() == 0) {
					noMoreTv.setVisibility(View.VISIBLE);
					selectTv.setVisibility(View.GONE);
					allSelectTv.setVisibility(View.GONE);
				} else {
					messageLv.setVisibility(View.VISIBLE);
					selectTv.setVisibility(View.VISIBLE);
					noMoreTv.setVisibility(View.GONE);
				}
				mLvAdapter.notifyDataSetChanged();
			} else {
				noMoreTv.setVisibility(View.VISIBLE);
				selectTv.setVisibility(View.GONE);
				allSelectTv.setVisibility(View.GONE);
			}
		}
	};
	private BaseAdapter mLvAdapter = new BaseAdapter() {
		@Override
		public Object getItem(int position) {
			// A list not yet loaded counts as zero rows, so the ListView draws nothing.
			return userMsgs == null ? null : userMsgs.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getCount() {
			return userMsgs == null ? 0 : userMsgs.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// CommonViewHolder reuses convertView when given one, so any state not set below
			// carries over from the row's previous item.
			final CommonViewHolder commonViewHolder = CommonViewHolder
					.getCommonViewHolder(convertView, MessageActivity.this,
							R.layout.message_xlv_item);
			LinearLayout messageLl = commonViewHolder.getView(
					R.id.message_ck_ll, LinearLayout.class);
			final CheckBox messageCk = commonViewHolder.getView(
					R.id.message_ck, CheckBox.class);
			TextView myMessageTv1 = commonViewHolder.getView(
					R.id.my_message_tv1, TextView.class);
			TextView messageDataTv = commonViewHolder.getView(
					R.id.message_data_tv, TextView.class);
			ImageView isNewMsgIv = commonViewHolder.getView(
					R.id.is_new_msg_iv, ImageView.class);
			if (userMsgs == null)
				return null;
			// Copied into a final local so the click listener can read the position it was bound
			// with.
			final int tempPosition = position;
			final UserMsg msgBean = userMsgs.get(position);
			if (!msgBean.isRead()) {
				isNewMsgIv.setVisibility(View.VISIBLE);
			} else {
				isNewMsgIv.setVisibility(View.GONE);
			}
			myMessageTv1.setText(msgBean.getMsgTitle());
			messageDataTv.setText(msgBean.getMsgTimeNick());
			messageCk.setVisibility(isShowCheckBox ? View.VISIBLE: View.GONE);
			// Listeners are chosen by mode at bind time, which is why every mode change is
			// followed by notifyDataSetChanged.
			if (isOnChooseState) {
				messageLl.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Toggles the box and the model together so they stay in step until the
						// next rebind.
						messageCk.toggle();
						msgBean.setChecked(!msgBean.isChecked());
					}
				});
			} else {
				messageLl.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						// A long press enters selection mode just like the select button.
						// Returning true consumes the press so no click follows.
						showDeleteAnim(btnDeleteTv);
						isShowCheckBox = true;
						isOnChooseState = true;
						selectTv.setVisibility(View.GONE);
						allSelectTv.setVisibility(View.VISIBLE);
						mLvAdapter.notifyDataSetChanged();
						messageLv.requestFocus();
						return true;
					}
				});
				messageLl.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Reads the message at the bound position when tapped, then opens the
						// detail screen with its title, content and time.
						UserMsg message = userMsgs.get(tempPosition);
						Intent intent = new Intent(MessageActivity.this,
								MessageDetailActivity.class);
						intent.putExtra("msgTitle", message.getMsgTitle());
						intent.putExtra("msgContent", message.getMsgCntent());
						intent.putExtra("date", message.getMsgTimeNick());
						startActivity(intent);
						userMsgMgr.readMsg(message);
					}
				});
			}

			// The check is set from the model last, so a recycled row never shows the previous
			// item's state.
			messageCk.setChecked(msgBean.isChecked());
			return commonViewHolder.convertView;
		}
	};

	private void initView() {
		messageLv = (ListView) findViewById(R.id.message_xlv);
		loadingViewPb = (ProgressBar) findViewById(R.id.loading_view_pb);
		noMoreTv = (TextView) findViewById(R.id.no_more_gift_tv);
		messageLv.setAdapter(mLvAdapter);
	}

	public void onBackGame(View view) {
		// Clears the selection flags and hides the delete bar before closing the screen.
		isOnChooseState = false;
		isShowCheckBox = false;
		isAllSelected = false;
		btnDeleteTv.setVisibility(View.GONE);
		finish();
	}

	@Override
	public void onBackPressed() {
		// While check boxes are shown, back leaves selection mode, resets the select-all label and
		// slides the bar out; only otherwise does it close the screen.
		if(isShowCheckBox){
			allSelectTv.setVisibility(View.GONE);
			selectTv.setVisibility(View.VISIBLE);
			isOnChooseState = false;
			isShowCheckBox = false;
			isAllSelected = false;
			allSelectTv.setText(R.string.jolo_all_select);
			mLvAdapter.notifyDataSetChanged();
			hideDeleteAnim(btnDeleteTv);
		}else{
			super.onBackPressed();
		}
	}
	
	@Override
	public String getActivityName() {
		return MessageActivity.class.getSimpleName();
	}

	private void showDeleteAnim(View view) {
		view.setVisibility(View.VISIBLE);
		// The Y offset runs from 1.0 to 0.0 of the view's own height. The bar starts one full
		// height below its place and slides up over 200 ms; X stays at 0.
		TranslateAnimation showAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		showAnim.setDuration(200);
		view.startAnimation(showAnim);
	}
	
	private void hideDeleteAnim(final View view) {
		// Reverse of showDeleteAnim: the bar slides down by its own height. It is set GONE only in
		// onAnimationEnd, so it stays visible while moving.
		TranslateAnimation showAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
		showAnim.setDuration(200);
		view.startAnimation(showAnim);
		showAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.GONE);
			}
		});
	}

}
