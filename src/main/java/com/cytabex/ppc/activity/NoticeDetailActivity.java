/*
 * Shows one notice, fetched by its numeric id, as an image with HTML text, and can follow the
 * notice's target. onCreate checks the id from the intent and asks NoticeDataManager for the
 * notice. The result returns through onBack, and onSuccess fills the views and stores the target
 * type, title and link that onClick uses.
 */
package com.cytabex.ppc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorio.beans.NoticeDetailBean;
import com.prinorio.gamecenter.R;
import com.prinorio.net.datasource.notice.NoticeDetailData;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.datamgr.NoticeDataManager;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.util.UIUtils;
import com.squareup.picasso.Picasso;

public class NoticeDetailActivity extends ActionBarActivity {
	private ImageView imageView = null;
	private TextView textView = null;

	private byte targetType;
	private String targetUrl = null;
	private String targetTitle;
	private NoticeDataManager noticeDatamanager;

	private String id;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		id = intent.getStringExtra("notice_id");
		String title = intent.getStringExtra("notice_title");
		// A missing or non-numeric id closes the screen with an error toast before the layout is
		// set. Only digit strings reach Integer.valueOf below.
		if (id == null || !TextUtils.isDigitsOnly(id)) {
			ToastUtils.showErrorToast(R.string.unknow);
			finish();
			return;
		}

		setContentView(R.layout.activity_notice);
		setTitle(title);
		imageView = (ImageView) findViewById(R.id.notice_iv);
		textView = (TextView) findViewById(R.id.notice_tv);
		noticeDatamanager = new NoticeDataManager(this, Integer.valueOf(id));
		noticeDatamanager.getNotice();
	}

	@Override
	public String getActivityName() {
		return "NoticeDetailActivity";
	}

	/**
	 * Until onSuccess has run, targetType is 0 and a click does nothing.
	 */
	public void onClick(View v) {
		// 1 opens a game detail page, 2 opens a web page
		if (targetType == 1) {
			UIUtils.gotoGameDetail(targetUrl, null, targetTitle, null);
		} else if (targetType == 2) {
			UIUtils.gotoWeb(targetUrl);
		}
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
		// Only what == 100 carries NoticeDetailData. Other codes are ignored, and the screen keeps
		// the title from the intent.
		if (what == 100)
			onSuccess((NoticeDetailData) obj);
	}

	private void onSuccess(NoticeDetailData response) {
		NoticeDetailBean notice = response.notice;
		if (notice != null) {
			// Picasso is called only for a non-empty image address; otherwise the image view keeps
			// what the layout gave it.
			if (notice.activityImg != null && !notice.activityImg.isEmpty()) {
				Picasso.with(getBaseContext()).load(notice.activityImg)
						.into(imageView);
			}
			textView.setText(Html.fromHtml(notice.activityContent));

			targetType = notice.activityType;
			targetTitle = notice.activityTitle;
			targetUrl = notice.activityTarget;
			// The title from the intent is replaced by the notice's own title.
			setTitle(targetTitle);
		}
	}

}
