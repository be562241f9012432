// Stand-in for the jolopay payment SDK's JoloQRcodeActivity, written from this project's calls;
// Maven Central doesn't serve the SDK. It would show a payment QR code for the extras "channel" and
// "orderString"; the stand-in issues no payment orders, so it closes at once and nothing is paid.
package com.pelterel.jolopay;

import android.app.Activity;
import android.os.Bundle;

public class JoloQRcodeActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
