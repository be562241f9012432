// Stand-in for the jolopay payment SDK's BaseActivity, written from this project's calls; Maven
// Central doesn't serve the SDK. The base of a payment screen: title, a content panel that shows
// either the channel list or a card form, a submit button, and the order fields the subclass fills.
// Billing: its channels go through the stand-in Recharge, which never creates an order, so nothing
// is paid. Resources it looks up by name: ids jolopay_title_tv, jolopay_content (the panel),
// jolopay_submit_btn in the subclass's content view; layout jolopay_select holding the ListView
// pay_channel_lv.
package com.pelterel.jolopay;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pelterel.jolopay.httpconnect.CheckOrder;
import com.pelterel.jolopay.units.JoloOrderResult;
import com.pelterel.jolopay.units.JoloPayChannel;
import com.pelterel.jolopay.units.OrderBean;
import com.pelterel.jolopay.utils.AndroidUtils;
import com.pelterel.jolopay.utils.SLog;
import com.pelterel.jolopay.views.JoloPayChannelAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends Activity {
	protected Activity mCtx;
	protected LayoutInflater mInflater;
	protected ViewGroup mScrollView;
	protected View mSubmitButton;
	protected JoloPayChannelAdapter mAdapter;
	protected OrderBean mOrder;
	protected String mjoloorderString;
	protected String mjoloorderSign;
	/** Order id the payment service returned; null until a recharge request succeeds. */
	protected String mJolopayorderid;
	protected boolean isWeiXinH5Pay;
	protected final Alipay mAlipay = new Alipay();

	/** Starts an Alipay payment; the stand-in has no Alipay, so it ends unpaid at once. */
	protected class Alipay {
		public void pay(String order) {
			SLog.i("BaseActivity", "Alipay unavailable, not paid");
			onResultBack(false, null);
		}
	}

	/** The payment's end: re true only for a confirmed paid order. */
	public abstract void onResultBack(boolean re, JoloOrderResult result);

	/** Pays with G-coins; no channel of the stand-in leads here. */
	protected abstract void gotoGbao(String order);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCtx = this;
		mInflater = LayoutInflater.from(this);
		initUserData();
	}

	/** Reads the order from the intent: the subclass's part, nothing to read here. */
	protected void initUserData() {
	}

	/** Called after setContentView. */
	protected void initTitleBottomView(String title) {
		((TextView) findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_title_tv"))).setText(title);
		mScrollView = (ViewGroup) findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_content"));
		mSubmitButton = findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_submit_btn"));
	}

	protected List<JoloPayChannelAdapter.ViewItem> getChannels() {
		List<JoloPayChannelAdapter.ViewItem> channels = new ArrayList<JoloPayChannelAdapter.ViewItem>();
		channels.add(new JoloPayChannelAdapter.ViewItem(2, JoloPayChannel.ALIPAY, "支付宝"));
		channels.add(new JoloPayChannelAdapter.ViewItem(2, JoloPayChannel.WEIXIN, "微信支付"));
		channels.add(new JoloPayChannelAdapter.ViewItem(2, JoloPayChannel.VISA, "银联卡"));
		return channels;
	}

	/** The stand-in has no goods (G-coin amounts) panel of its own to show or hide. */
	protected void showGoods(boolean show) {
	}

	/** Puts the channel list (layout jolopay_select) into the content panel and returns it. */
	protected View gotoSelectView() {
		View view = mInflater.inflate(AndroidUtils.getLayoutResIDByName(mCtx, "jolopay_select"), null);
		mScrollView.removeAllViews();
		mScrollView.addView(view);
		mSubmitButton.setVisibility(View.GONE);
		return view;
	}

	/** The subclass puts its card form in the panel; the base only shows the submit button. */
	protected View gotoCardView() {
		mSubmitButton.setVisibility(View.VISIBLE);
		return null;
	}

	protected void showOrderError(int errorCode) {
		Toast.makeText(mCtx, "订单未支付（错误码 " + errorCode + "）", Toast.LENGTH_SHORT).show();
	}

	protected void showNetError() {
		Toast.makeText(mCtx, "网络错误，订单未支付", Toast.LENGTH_SHORT).show();
	}

	/** Asks the payment service about the current order; only a paid order ends the screen. */
	protected void checkOrder() {
		if (mJolopayorderid == null || mOrder == null) {
			return;
		}
		CheckOrder.checkOrder(mOrder, mJolopayorderid, new CheckOrder.onCheckOrder() {
			@Override
			public void onStart() {
			}

			@Override
			public void onNetError() {
				showNetError();
			}

			@Override
			public void onSuccess(JoloOrderResult result) {
				onResultBack(true, result);
			}

			@Override
			public void onPaying() {
			}

			@Override
			public void onOrderNotExits() {
			}

			@Override
			public void onFail(JoloOrderResult result) {
			}
		});
	}
}
