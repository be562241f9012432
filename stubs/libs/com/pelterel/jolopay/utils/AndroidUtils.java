// Stand-in for the jolopay payment SDK's AndroidUtils, written from this project's calls; Maven
// Central doesn't serve the SDK. Resource lookups by name, amounts in fen, the phone-card
// denominations and the card-number field helper.
package com.pelterel.jolopay.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.math.BigDecimal;

public class AndroidUtils {
	/** Card denominations in fen: China Mobile (SZX), China Unicom, China Telecom. */
	public static final int[] szxCard = {1000, 2000, 3000, 5000, 10000, 30000, 50000};
	public static final int[] unicom = {2000, 3000, 5000, 10000, 30000, 50000};
	public static final int[] telecom = {5000, 10000};

	private static int res(Context ctx, String name, String type) {
		return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
	}

	public static int getStringResIDByName(Context ctx, String name) {
		return res(ctx, name, "string");
	}

	public static int getIdResIDByName(Context ctx, String name) {
		return res(ctx, name, "id");
	}

	public static int getLayoutResIDByName(Context ctx, String name) {
		return res(ctx, name, "layout");
	}

	public static int getDrawableResIDByName(Context ctx, String name) {
		return res(ctx, name, "drawable");
	}

	/** 1050 fen gives "10.5", 2000 gives "20". */
	public static String convertToYuan(int fen) {
		return new BigDecimal(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * Groups the digits typed into the field in fours ("1234 5678 9"), and shows the clear icon
	 * only while the field holds text.
	 */
	public static void fillBankNumSpeace(final EditText et, final ImageView clear) {
		et.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
				String digits = s.toString().replace(" ", "");
				StringBuilder grouped = new StringBuilder();
				for (int i = 0; i < digits.length(); i++) {
					if (i > 0 && i % 4 == 0) {
						grouped.append(' ');
					}
					grouped.append(digits.charAt(i));
				}
				if (!grouped.toString().equals(s.toString())) {
					s.replace(0, s.length(), grouped);
				}
			}
		});
	}
}
