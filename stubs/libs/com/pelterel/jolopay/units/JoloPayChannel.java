// Stand-in for the jolopay payment SDK's JoloPayChannel, written from this project's calls; Maven
// Central doesn't serve the SDK. The payment channel codes and tests on them.
package com.pelterel.jolopay.units;

public class JoloPayChannel {
	public static final String ALIPAY = "alipay";
	public static final String ALIPAY_QRCODE = "alipay_qrcode";
	public static final String WEIXIN = "weixin";
	public static final String WEIXIN_H5 = "weixin_h5";
	public static final String WEIXIN_QRCODE = "weixin_qrcode";
	public static final String VISA = "unionpay";
	public static final String MOBILE_CARD = "card";

	public static boolean isAlipay(String channel) {
		return ALIPAY.equals(channel);
	}

	public static boolean isAlipayQRcode(String channel) {
		return ALIPAY_QRCODE.equals(channel);
	}

	public static boolean isWeiXin(String channel) {
		return WEIXIN.equals(channel);
	}

	public static boolean isWeiXinH5(String channel) {
		return WEIXIN_H5.equals(channel);
	}

	public static boolean isWeixinQRcode(String channel) {
		return WEIXIN_QRCODE.equals(channel);
	}

	public static boolean isVISA(String channel) {
		return VISA.equals(channel);
	}

	public static boolean isMobileCard(String channel) {
		return MOBILE_CARD.equals(channel);
	}
}
