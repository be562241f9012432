package com.prinorio.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinorio.beans.GameBean;
import com.prinorio.gamecenter.R;

/**
 * Game detail panel with the game's description under a "brief" title. Like the other detail
 * panels, bgStrategy 1 means a background picture and white text; any other value dark text.
 */
public class GameDetailBriefPanel extends LinearLayout {

	private TextView titleTV;
	private TextView briefTV;

	public GameDetailBriefPanel(Context context) {
		super(context);
		init(context);
	}

	public GameDetailBriefPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		titleTV = new TextView(context);
		titleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		titleTV.setText(R.string.gamedetail_brief_title);
		addView(titleTV);
		briefTV = new TextView(context);
		briefTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		briefTV.setLineSpacing(0, 1.2f);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
				getResources().getDisplayMetrics());
		addView(briefTV, params);
	}

	public void setVisiable(boolean visiable) {
		setVisibility(visiable ? View.VISIBLE : View.GONE);
	}

	/**
	 * A null game leaves the panel unchanged.
	 */
	public void setGameBean(GameBean game, int bgStrategy) {
		if (game == null) {
			return;
		}
		if (bgStrategy == 1) {
			titleTV.setTextColor(Color.WHITE);
			briefTV.setTextColor(Color.WHITE);
		} else {
			titleTV.setTextColor(getResources().getColor(R.color.gray33));
			briefTV.setTextColor(getResources().getColor(R.color.gray33));
		}
		briefTV.setText(game.gameDesc);
	}
}
