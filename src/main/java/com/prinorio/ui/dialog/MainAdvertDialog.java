/*
 * Shows one advert image in a full-screen dialog, loaded by Glide from a URL, with a close image
 * beside it. onCreate runs view setup, image loading and click wiring in that order, since the
 * last two use the views found by the first. The back key cancels the dialog but touches outside
 * do not. A tap on the advert is handed to OnAdvertClickListener, which is read from its field at
 * click time.
 */
package com.prinorio.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.prinorio.gamecenter.R;

/**
 * 首页广告dialog
 * 
 */
public class MainAdvertDialog extends Dialog {
	private Context mContex;
	private String advertImageUrl;

	private ImageView mainAdvert;
	private ImageView mCancel;

	public MainAdvertDialog(Context context, String advertImageUrl) {
		super(context, R.style.MyDialog);
		mContex = context;
		this.advertImageUrl = advertImageUrl;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
		initEvent();
	}

	private void initView() {
		setContentView(R.layout.dialog_main_advert);
		setCancelable(true);
		setCanceledOnTouchOutside(false);

		// Centred and stretched to MATCH_PARENT in both directions, so the window fills the
		// screen.
		getWindow().setGravity(Gravity.CENTER);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);

		mCancel = (ImageView) findViewById(R.id.main_advert_cancel_img);
		mainAdvert = (ImageView) findViewById(R.id.main_advert_img);
	}

	private void initData() {
		// Glide loads the URL asynchronously into mainAdvert, keyed to the context the dialog was
		// built with.
		Glide.with(mContex).load(advertImageUrl).into(mainAdvert);
	}

	private void initEvent() {
		mCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The close image only dismisses, and no listener is told.
				dismiss();
			}
		});

		mainAdvert.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog stays open here, and the listener decides what happens next.
				onAdvertClickListener.advertClick();
			}
		});
	}

	public interface OnAdvertClickListener {
		void advertClick();
	}

	private OnAdvertClickListener onAdvertClickListener;

	public void setOnAdvertClickListener(
			OnAdvertClickListener onAdvertClickListener) {
		this.onAdvertClickListener = onAdvertClickListener;

	}
}
