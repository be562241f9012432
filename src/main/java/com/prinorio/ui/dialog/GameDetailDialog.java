/*
 * Dialog pinned to the bottom of the screen that shows one game's icon and name and a download
 * ProgressButton. onCreate runs initView, initData and initEvent in that order, because the views
 * must be looked up before data is bound to them and listeners are attached. A click on the
 * download button first tells the outside listener and then lets the ProgressButton act on the
 * click itself. The back key dismisses the dialog, but a touch outside it does not.
 */
package com.prinorio.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prinorio.beans.GameBean;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.widget.ProgressButton;

/**
 *
 * 类说明  弹出框
 *
 */
public class GameDetailDialog extends Dialog {

    private Context mContex;
    private GameBean mGameBean;
    private ImageView mCancel;

    private ImageView mIcon;
    private TextView mGamename;
    private  TextView mDes;
    private ProgressButton mPbtn;

    private OnDownloadClickListener onDownloadClickListener;

    /**
     * The game is only stored here; views are filled in onCreate, once the content view exists.
     */
    public GameDetailDialog(Context context, GameBean mGameBean) {
        super(context, R.style.MyDialog);
        this.mContex=context;
        this.mGameBean=mGameBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        setContentView(R.layout.dialog_game_detail);
        setCancelable(true);
        // The back key closes the dialog, but taps outside it are ignored, so the close icon and
        // back are the only ways out.
        setCanceledOnTouchOutside(false);
        getWindow().setGravity(Gravity.BOTTOM);
        // Set after setContentView so the window fills the whole screen in both directions, with
        // content at the bottom.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mCancel= (ImageView) findViewById(R.id.main_advert_cancel_img);
        mIcon= (ImageView) findViewById(R.id.game_detail_dialog_icon);
        mGamename= (TextView) findViewById(R.id.game_detail_dialog_gamename);
        mDes= (TextView) findViewById(R.id.game_detail_dialog_des);
        mPbtn= (ProgressButton) findViewById(R.id.game_detail_dialog_download_btn);

        // The button receives its game before initEvent attaches the listener that calls its
        // onClick.
        mPbtn.setGameInfo(mGameBean);
    }

    private void initData() {
        // Glide loads the small icon in the background and puts it into the ImageView when it is
        // ready.
        Glide.with(mContex).load(mGameBean.gameIconSmall).into(mIcon);
        mGamename.setText(mGameBean.gameName);
        mDes.setText(mGameBean.gameName);

    }

    private void initEvent() {
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    dismiss();
            }
        });

        mPbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener must already have been set through setOnDownloadClickListener; the
                // outside callback runs before the button's own click handling.
                onDownloadClickListener.downloadClick();
                mPbtn.onClick();

            }
        });

    }

    /**
     * Lets the code that opens the dialog react to a download press.
     */
    public interface OnDownloadClickListener {
        void downloadClick();
    }

    public void setOnDownloadClickListener(OnDownloadClickListener onDownloadClickListener) {
        this.onDownloadClickListener = onDownloadClickListener;
    }

}
