/*
 * A LinearLayout panel that inflates its layout into itself and shows a game's version, update
 * time and CP text, colored for one of two backgrounds. setCP only turns fields visible and fills
 * them, never hides them, so a later call with an empty field leaves the earlier text in place. A
 * non-empty CP text becomes a tap target that opens a keyword search for that text.
 */
package com.prinorio.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinorio.beans.GameBean;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.util.UIUtils;

public class GameDetailCPPanel extends LinearLayout {
    private Context context;
    private TextView gameVersionTV, gameTimeTV, gameCPTV;
    private ImageView gameTagImg;

    public GameDetailCPPanel(Context context) {
        super(context);
        init(context);
    }

    public GameDetailCPPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflating with this as root makes the panel the parent of the layout, so the findViewById
     * calls search its children.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflate.inflate(R.layout.activity_gamedetail_cppanel, this);
        gameVersionTV = (TextView) findViewById(R.id.dt_gameversion_tv);
        gameTimeTV = (TextView) findViewById(R.id.dt_gametime_tv);
        gameCPTV = (TextView) findViewById(R.id.dt_gamecp_tv);
        gameTagImg = (ImageView) findViewById(R.id.game_detail_tag_img);

    }

    public void setVisiable(boolean isVisiable) {
        if (isVisiable) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);

        }
    }

    /**
     * A null game returns before anything changes, colors included.
     */
    public void setCP(final GameBean game, int bgStrategy) {
        if (game == null) {

            return;
        }
        // Only the value 1 selects white text and the white tag image; every other value selects
        // gray99 text and the pink tag.
        if (bgStrategy == 1) {
            gameVersionTV.setTextColor(Color.WHITE);
            gameTimeTV.setTextColor(Color.WHITE);
            gameCPTV.setTextColor(Color.WHITE);
            gameTagImg.setBackgroundResource(R.drawable.game_detail_tag_white_img);
        } else {
            gameVersionTV.setTextColor(this.getResources().getColor(R.color.gray99));
            gameTimeTV.setTextColor(this.getResources().getColor(R.color.gray99));
            gameCPTV.setTextColor(this.getResources().getColor(R.color.gray99));
            gameTagImg.setBackgroundResource(R.drawable.game_detail_tag_pink_img);
        }

        if (game.gameVer != null && !TextUtils.isEmpty(game.gameVer)) {
            context.getString(R.string.gamedetail_detail_version, game.gameVer);
            // The version is shown with a literal suffix appended, so "1.2" is displayed as
            // "1.2版本".
            gameVersionTV.setText(game.gameVer + "版本");
            gameVersionTV.setVisibility(View.VISIBLE);
        }

        if (game.gameUpdatetimeNick != null && !TextUtils.isEmpty(game.gameUpdatetimeNick)) {
            context.getString(R.string.gamedetail_detail_time, game.gameUpdatetimeNick);
            gameTimeTV.setText(game.gameUpdatetimeNick);
            gameTimeTV.setVisibility(View.VISIBLE);
        }

        if (game.gameCp != null && !TextUtils.isEmpty(game.gameCp)) {
            gameCPTV.setText(game.gameCp);
            gameCPTV.setVisibility(View.VISIBLE);
            // The listener captures game, so a later setCP call replaces it and searches use the
            // newest CP text, always with the byte value 2.
            gameCPTV.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    UIUtils.gotoSearchKeyWordActivity(game.gameCp, (byte) 2);
                }
            });
        }
    }

}
