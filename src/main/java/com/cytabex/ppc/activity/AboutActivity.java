/*
 * About screen that shows contact links read from local storage and hides each one that is
 * missing. onCreate fills in the WeChat, weibo and forum entries and sets up coloured QQ and phone
 * texts that open a QQ chat or the dialler when tapped. It also counts fast taps on the app icon
 * to open ApkAboutActivity; the count and the last tap time live in fields, so they persist across
 * clicks.
 */
package com.cytabex.ppc.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.prinorio.beans.ClientInfo;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.util.CommonUtils;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.JLog;

public class AboutActivity extends ActionBarActivity {

	private String weiXin;
	private String weibo;
	private String BBS;
	private String defaultQQ = "1234567890";
	private String customerPhone;

	private long timeSplite = 0;
	private int newWorldTag = 0;

	private static final String TAG = "AboutActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		setTitle(R.string.set_about);

		weibo = DataStoreUtils.readLocalInfo("gc_weibo");
		weiXin = DataStoreUtils.readLocalInfo("gc_weixin");
		BBS = DataStoreUtils.readLocalInfo("gc_bbs");
		JLog.i(TAG, "weibo,weixin,bbs"+ weibo + ", " + weiXin + ", " + BBS);
		// 微信
		TextView weiXinTV = (TextView) findViewById(R.id.weixin_tv);
		// An entry shows only when it is non-null with at least one character; otherwise its view
		// is set to GONE, so the layout closes the gap.
		if (weiXin != null && weiXin.length() >= 1) {
			weiXinTV.setText(getString(R.string.set_weixin, weiXin));
		} else {
			weiXinTV.setVisibility(View.GONE);
		}

		// 微博
		Button weiboBtn = (Button) findViewById(R.id.weibo_btn);
		if (weibo != null && weibo.length() >= 1) {
			weiboBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					UIUtils.gotoWeb(weibo);
				}
			});
		} else {
			weiboBtn.setVisibility(View.GONE);
		}

		// 论坛
		Button bbsBtn = (Button) findViewById(R.id.bbs_btn);
		if (BBS != null && BBS.length() >= 1) {
			bbsBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					UIUtils.gotoWeb(BBS);
				}
			});
		} else {
			bbsBtn.setVisibility(View.GONE);
		}

        // 版本号
		TextView tvAboutTitle = (TextView) findViewById(R.id.setting_about);
		tvAboutTitle.setText(getString(R.string.set_about_jolo, ClientInfo.apkVerName));

		TextView qqTextView = (TextView) findViewById(R.id.qq_tv);

		SpannableStringBuilder builderQQ = new SpannableStringBuilder(
				getResources().getString(R.string.set_about_qq));
		// The span colours characters 8 through 17 of the set_about_qq string, so that string must
		// be at least 18 characters long or setSpan throws.
		builderQQ.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")),
				8, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		qqTextView.setText(builderQQ);

		qqTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				joinQQ(defaultQQ);

			}
		});

		TextView telTextView = (TextView) findViewById(R.id.tel_tv);

		SpannableStringBuilder builderTel = new SpannableStringBuilder(
				getResources().getString(R.string.set_about_tel));
		builderTel.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")),
				5, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		telTextView.setText(builderTel);
		customerPhone = telTextView.getText().toString().trim();

		telTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dials what follows the first colon of the shown text; with no colon, indexOf
				// gives -1, so the whole text is dialled.
				CommonUtils.doCallPhone(customerPhone.substring(customerPhone
						.indexOf(":") + 1), AboutActivity.this);
			}
		});

		// Four quick taps on the icon open the apk details screen
		findViewById(R.id.app_icon_iv).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View view) {
						// The first tap of a burst finds a gap of 1000 ms or more and resets the
						// count to 0. Each later tap within 1000 ms of the one before adds one, so
						// the fourth such follow-up tap brings the count to 4 and opens the
						// screen.
						long presentTime = System.currentTimeMillis();
						String msg = "再点击%s次进入apk详情界面";
						msg = String.format(msg, String.valueOf(4 - newWorldTag));
						if (presentTime - timeSplite < 1000) {
							newWorldTag++;
						} else {
							newWorldTag = 0;
						}
						if (newWorldTag == 4) {
							startActivity(new Intent(AboutActivity.this,
									ApkAboutActivity.class));
						}
						timeSplite = presentTime;
					}
				});

	}

	/**
	 * The key is appended to a query that is already URL-encoded; if no installed app handles the
	 * scheme, startActivity throws and a toast is shown instead.
	 */
	public void joinQQGroup(String key) {
		Intent intent = new Intent();
		intent.setData(Uri
				.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
						+ key));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
		} catch (Exception e) {
			// 未安装手Q或安装的版本不支持
			ToastUtils.showToast("未安装手Q或安装的版本不支持");
		}
	}

	/**
	 * Opens a QQ chat with the given number through the mqqwpa scheme; any failure to start it
	 * ends in a toast.
	 */
	public void joinQQ(String key) {
		try {
			String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + key;
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showToast("请检查是否安装QQ");
		}
	}

	@Override
	public String getActivityName() {
		return TAG;
	}

	@Override
	public void onBack(int dataId, int dataTitle, int code, Object object) {

	}

}
