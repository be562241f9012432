/*
 * Shows a full-screen dialog with a title, a plain message and two buttons. Each button calls its
 * own callback and then dismisses the dialog. onCreate inflates the layout and looks up the views,
 * fills in the two strings, then attaches the click handlers, in that order because the later
 * steps use the views found first. Unlike PrivacyAgreementDialog, it adds no link span and saves
 * nothing to local storage.
 */
package com.prinorio.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.prinorio.gamecenter.R;

public class PrivacyAgreementTipDialog extends Dialog {

    private Context mContex;
    private String tipText;
    private String agreementText;
    private TextView dialog_tip_tv;
    private TextView privacy_agreement_tv;
    private TextView mDisagree;
    private TextView mAgree;
    private PrivacyAgreementTipDialog.OnSurePrivacyClickListener onSurePrivacyClickListener;
    private PrivacyAgreementTipDialog.OnCancelPrivacyClickListener onCancelPrivacyClickListener;

    /**
     * The constructor only stores the strings; they reach the views in initData during onCreate.
     */
    public PrivacyAgreementTipDialog(Context context, String text, String mess) {
        super(context,R.style.MyDialog);
        this.mContex=context;
        tipText=text;
        agreementText=mess;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        this.initView();
        this.initData();
        this.initEvent();
    }

    private void initView(){
        setContentView(R.layout.dialog_privacy_agreement_tip);
        // With both flags false, back presses and outside taps leave the dialog open, so the user
        // has to pick one of the two buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setGravity(Gravity.CENTER);

        // The window is stretched to MATCH_PARENT in both directions and written back with
        // setAttributes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        dialog_tip_tv=(TextView) findViewById(R.id.privacy_agreement_tip_title_tv);
        privacy_agreement_tv = (TextView) findViewById(R.id.privacy_agreement_tip_tv);

        mDisagree = (TextView) findViewById(R.id.disagree_btn);
        mAgree = (TextView) findViewById(R.id.agree_btn);
    }

    private void  initData(){
        dialog_tip_tv.setText(tipText);
        // The message is set as plain text, with no spans and no movement method, so it has no
        // links.
        privacy_agreement_tv.setText(agreementText);
    }

    private void initEvent(){
        mDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs while the dialog is still showing; dismiss follows right after
                // it.
                onCancelPrivacyClickListener.disAgreementClick();
                dismiss();
            }
        });

        mAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSurePrivacyClickListener.agreeClick();
                dismiss();
            }
        });
    }

    /**
     * Both setters have to be called before a button is tapped, since the handlers call the stored
     * listener directly.
     */
    public void setOnSurePrivacyClickListener(PrivacyAgreementTipDialog.OnSurePrivacyClickListener listener) {
        this.onSurePrivacyClickListener = listener;
    }

    public void setOnCancelPrivacyClickListener(PrivacyAgreementTipDialog.OnCancelPrivacyClickListener listener) {
        this.onCancelPrivacyClickListener = listener;
    }

    public interface OnSurePrivacyClickListener {
        void agreeClick();
    }

    public interface OnCancelPrivacyClickListener {
        void disAgreementClick();
    }

}
