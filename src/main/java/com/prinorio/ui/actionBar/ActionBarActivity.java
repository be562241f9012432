/*
 * Base activity for screens using the action_bar layout. It wires the back, search, download and
 * count views to one click listener and keeps the count badge in step with DownloadTaskMgr. The
 * count listener exists only after a subclass calls showDownloadBtn. From then on, onResume
 * registers it and refreshes the badge without animation, and onPause removes it, so pushed
 * changes, shown with a scale animation, reach only a resumed screen.
 */
package com.prinorio.ui.actionBar;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import com.prinorio.download.DownloadTaskMgr;
import com.prinorio.download.UIDownloadCountListener;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.activity.DownloadManagerActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 头部使用 action_bar 布局的Activity
 */
public abstract class ActionBarActivity extends BaseActionBarActivity {

	protected UIDownloadCountListener onLoadCountListener;


	private ImageButton downloadBtn;
	private TextView countTv;

	@Override
	public void setTitle(int titleId) {
		TextView titleTextView = (TextView) findViewById(R.id.title_tv);
		titleTextView.setText(titleId);
	}

	public void setTitle(String title) {
		TextView titleTextView = (TextView) findViewById(R.id.title_tv);
		titleTextView.setText(title);
	}

	@Override
	protected void onClickLeftBtn() {
		onBackPressed();
	}

	@Override
	protected void initActionBar() {

		// Slide behaviour is switched on for every screen that uses this action bar.
		enableSlideLayout(true);

		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.act_left_btn:
					// Routing through onClickLeftBtn lets subclasses change what the back arrow
					// does, which defaults to onBackPressed.
					onClickLeftBtn();
					break;
				case R.id.action_bar_load_ibtn:
				// The download icon and the count badge both open the download manager.
				case R.id.count:
					UIUtils.gotoActivity(DownloadManagerActivity.class);
					break;
				case R.id.action_bar_search:
					UIUtils.gotoSearchActivity(null);
					MobclickAgent.onEvent(MainApplication.curActivityContext, "E_SEARCH_BTN");
					break;
				default:
					break;
				}
			}
		};

		findViewById(R.id.act_left_btn).setOnClickListener(listener);

		findViewById(R.id.action_bar_search).setOnClickListener(listener);
		downloadBtn = (ImageButton) findViewById(R.id.action_bar_load_ibtn);
		downloadBtn.setOnClickListener(listener);
		// The button and badge start hidden; only showDownloadBtn reveals them.
		downloadBtn.setVisibility(View.GONE);

		countTv = (TextView) findViewById(R.id.count);
		countTv.setOnClickListener(listener);
		countTv.setVisibility(View.GONE);
	}

	public void showDownloadBtn() {
		downloadBtn.setVisibility(View.VISIBLE);

		setGameCountTV();
	}

	private void setGameCountTV() {

		int count = DownloadTaskMgr.getInstance().getDownloadCount();
		// A count of 3 shows the badge with "3"; a count of 0 hides it.
		if (count != 0) {
			countTv.setVisibility(View.VISIBLE);

			countTv.setText(String.valueOf(count));
		} else {
			countTv.setVisibility(View.GONE);
		}

		// The listener is built once and kept. It is registered only in onResume, so if this runs
		// before the first resume, updates start at that resume.
		if (onLoadCountListener == null) {
			onLoadCountListener = new UIDownloadCountListener() {

				@Override
				public void onDownloadCountListener(int count) {
					// 添加动画
					updateDownloadCount(count, true);
				}
			};
		}
	}

	/**
	 * Shared by pushed count changes (animated) and the resume refresh (not animated); zero hides
	 * the badge in both cases.
	 */
	protected void updateDownloadCount(final int count, boolean animation) {
		countTv.setText(String.valueOf(count));

		if (count == 0) {
			countTv.setVisibility(View.GONE);
		} else {
			countTv.setVisibility(View.VISIBLE);

			if (animation) {
				Animation scaleAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
						R.anim.count_scale);
				countTv.setAnimation(scaleAnimation);
				countTv.startAnimation(scaleAnimation);
			}
		}

	}

	protected void setLeftActionBtn(int img) {
		ImageButton leftButton = (ImageButton) this.findViewById(R.id.act_left_btn);
		leftButton.setImageResource(img);
	}

	protected void showSearchIcon() {
		findViewById(R.id.action_bar_search).setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (onLoadCountListener != null) {
			DownloadTaskMgr.getInstance().setDownloadCountListener(onLoadCountListener);

			int count = DownloadTaskMgr.getInstance().getDownloadCount();
			updateDownloadCount(count, false);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (onLoadCountListener != null) {
			// 注销监听
			DownloadTaskMgr.getInstance().removeDownloadCountListener(onLoadCountListener);
		}
	}

	@Override
	protected int getActionLayoutId() {
		return R.layout.action_bar;
	}
}
