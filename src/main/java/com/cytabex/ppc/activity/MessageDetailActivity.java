/*
 * Shows one message in full, using the title, content and date extras that the message list puts
 * on the Intent. RichText renders the content with auto-fix and async loading. callback sizes each
 * image before it is ready.
 */
package com.cytabex.ppc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prinorio.gamecenter.R;
import com.prinorio.ui.widget.richtext.ImageFixCallback;
import com.prinorio.ui.widget.richtext.ImageHolder;
import com.prinorio.ui.widget.richtext.RichText;

public class MessageDetailActivity extends RootActivity {
	private ImageFixCallback callback = new ImageFixCallback() {
		@Override
		public void onFix(ImageHolder holder, boolean isReady) {
			// Ready images are left alone. A pending image of type 1 gets a fixed 400 by 400 size,
			// and any other type is auto-fixed.
			if (isReady) {
				return;
			}
			if (holder.getImageType() == 1) {
				holder.setWidth(400);
				holder.setHeight(400);
			} else {
				holder.setAutoFix(true);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail);
		initView();
	}

	private void initView() {
		Intent intent = getIntent();
		TextView content1Tv = (TextView) findViewById(R.id.content1_tv);
		TextView content2Tv = (TextView) findViewById(R.id.content2_tv);
		TextView dataTv = (TextView) findViewById(R.id.data_tv);
		// A missing extra gives a null string, so its TextView shows no text.
		content1Tv.setText(intent.getStringExtra("msgTitle"));
		RichText.from(intent.getStringExtra("msgContent")).autoFix(true)
				.async(true).fix(callback).into(content2Tv);
		dataTv.setText(intent.getStringExtra("date"));
	}

	public void onBack(View view) {
		finish();
	}

	@Override
	public void onBack(int actionId, int what, int mag, Object extra) {
	}

	@Override
	public String getActivityName() {
		return "MessageDetailActivity";
	}
}
