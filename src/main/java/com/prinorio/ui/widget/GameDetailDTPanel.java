/*
 * Fills a game detail header from a GameBean. init inflates a fixed layout into this LinearLayout
 * and keeps its views, and setGameBean writes the bean's fields into them. Theme 1 turns the text
 * white and dims the discount; any other theme uses black and gray text. The comma-separated tag
 * string is shown twice: as clickable labels that open a tag search, and as one line joined by
 * bars.
 */
package com.prinorio.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.donkingliang.labels.LabelsView;
import com.prinorio.beans.GameBean;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.util.CommonUtils;
import com.prinorio.ui.util.UIUtils;

import java.util.ArrayList;

/**
 * 游戏相关文字描述面板
 * 
 */
public class GameDetailDTPanel extends LinearLayout {

	/**
	 * Used for the Glide load and for the activity check in setGameicon, which casts it to
	 * Activity, so the panel must be created with an Activity context.
	 */
	private Context context;
	// 游戏图标
	private ImageView gameiconIV;
	// 游戏名称
	private TextView gameNameTV;

	private TextView gameSizeTV;

	private TextView gameDownloadCountTV;

	private TextView gameDiscountTV;

	private TextView gameTagTv;

	private LabelsView game_labels;
	public GameDetailDTPanel(Context context) {
		super(context);
		init(context);
	}

	public GameDetailDTPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.activity_gamedetail_dtpanel, this);
		gameiconIV = (ImageView) this.findViewById(R.id.dt_game_icon);
		gameNameTV = (TextView) this.findViewById(R.id.dt_gamename_tv);

		gameSizeTV = (TextView) this.findViewById(R.id.game_size_tv);
		gameDownloadCountTV = (TextView) this
				.findViewById(R.id.game_download_count_tv);
		gameDiscountTV = (TextView) this.findViewById(R.id.game_discount_tv);
		gameTagTv = (TextView) this.findViewById(R.id.game_tag_tv);
		game_labels = (LabelsView) this.findViewById(R.id.game_labels);
	}

	public void setVisiable(boolean visiable) {
		this.setVisibility(visiable ? View.VISIBLE : View.GONE);
	}

	/**
	 * Returns at once on a null bean and leaves every view as it was. The install count and
	 * discount views are written only for non-empty values, so otherwise they keep what an earlier
	 * call set.
	 */
	public void setGameBean(GameBean gameBean, int theme) {
		if (gameBean == null) {
			return;
		}

		gameiconIV.setVisibility(View.VISIBLE);
		setGameicon(gameBean.gameIconSmall, theme);

		// theme 1: dark background
		if (theme == 1) {
			gameNameTV.setTextColor(Color.WHITE);
			gameSizeTV.setTextColor(Color.WHITE);
			gameDownloadCountTV.setTextColor(Color.WHITE);
			gameTagTv.setTextColor(Color.WHITE);
		} else {
			gameNameTV.setTextColor(Color.BLACK);
			gameSizeTV.setTextColor(getResources().getColor(R.color.gray99));
			gameDownloadCountTV.setTextColor(getResources().getColor(R.color.gray99));
			gameTagTv.setTextColor(getResources().getColor(R.color.gray99));

		}

		setGamename(gameBean.gameName);

		gameSizeTV.setText(gameBean.gameSizeShow);
		// For example, a nick of 12万 is shown as "| 12万次安装".
		if(!TextUtils.isEmpty(gameBean.gameDownloadCountNick)){
			gameDownloadCountTV.setText("| " + gameBean.gameDownloadCountNick + "次安装");
		}
		if (!TextUtils.isEmpty(gameBean.dctGame)) {
			// "10" means no discount
			if (!"10".equals(gameBean.dctGame)) {
				// The view is only ever made visible here, so a value of "10" or an empty value
				// leaves its visibility unchanged. For example, "8.5" is shown as "8.5折".
				gameDiscountTV.setVisibility(VISIBLE);
				gameDiscountTV.setText(gameBean.dctGame + "折");
				if(theme==1){
					gameDiscountTV.setAlpha(0.5F);
				}
			}
		}
		final ArrayList<String> labels = new ArrayList<>();
		// Splits on commas, so "RPG,Action" gives two labels; a null or empty tag leaves the list
		// empty, which clears the label view.
		if(!TextUtils.isEmpty(gameBean.getGameTag())){
			String [] splitStrings = gameBean.getGameTag().split(",");

			for (int i = 0; i <splitStrings.length ; i++) {
				labels.add(splitStrings[i]);
			}
		}

		game_labels.setLabels(labels);
		// The listener captures the same list that was passed to setLabels, so position picks the
		// tag that was tapped.
		game_labels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
			@Override
			public void onLabelClick(TextView label, Object data, int position) {
				UIUtils.gotoSearchTagActivity(labels.get(position));
			}
		});
		// For tags longer than one character, every comma becomes a bar, so "RPG,Action" shows as
		// "RPG|Action"; otherwise the raw value, possibly null, is set.
		if(gameBean.getGameTag()!=null && gameBean.getGameTag().length()>1){
			String afterStr =  gameBean.getGameTag().replaceAll(",","|");

			gameTagTv.setText(afterStr);
		}else {
			gameTagTv.setText(gameBean.getGameTag());
		}
	}

	public static boolean isDestroy(Activity mActivity) {
		// isDestroyed only exists from API 17, so on older systems only null and isFinishing count
		// as gone.
		if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && mActivity.isDestroyed())) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Loads the icon through Glide with 15dp rounded corners and a placeholder, and skips the load
	 * while the activity is gone. It returns true whenever the view exists and the URL is
	 * non-empty, even if the load was skipped.
	 */
	private boolean setGameicon(String iconurl,int theme) {
		if (gameiconIV != null && !TextUtils.isEmpty(iconurl)) {
			RoundedCorners roundedCorners = new RoundedCorners(CommonUtils.dip2px(context,15));
			RequestOptions options = new RequestOptions();
			options.transform(roundedCorners).placeholder(R.drawable.default_icon1);
			if(!isDestroy((Activity) context)){
				Glide.with(context).load(iconurl).apply(options).into(gameiconIV);
			}
			return true;
		}
		return false;
	}

	private boolean setGamename(String gameName) {
		if (gameNameTV != null && !TextUtils.isEmpty(gameName)) {
			gameNameTV.setText(gameName);
			return true;
		}
		return false;
	}
	

}
