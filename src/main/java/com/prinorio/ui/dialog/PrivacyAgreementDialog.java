/*
 * Shows a full-screen consent dialog with a title, an agreement text and agree/disagree buttons.
 * Characters 16 to 22 of the agreement text become a colored link that swaps the title and body
 * for the privacy statement strings. onCreate runs initView, initData and initEvent in that order,
 * because the later two use the views that initView looks up. Agree calls the sure listener, saves
 * "n_tip_again" as "true" through DataStoreUtils and dismisses. Disagree calls the cancel listener
 * and dismisses.
 */
package com.prinorio.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.prinorio.gamecenter.R;
import com.prinorio.util.DataStoreUtils;

public class PrivacyAgreementDialog extends Dialog {

    private Context mContex;
    private String tipText;
    private String agreementText;
    private TextView dialog_tip_tv;
    private TextView privacy_agreement_tv;
    private TextView privacy_statement_tv;
    private TextView mDisagree;
    private TextView mAgree;
    private OnSureClickListener onSureClickListener;
    private OnCancelClickListener onCancelClickListener;

    /**
     * The constructor only stores the two strings; nothing is shown until onCreate builds the
     * views.
     */
    public PrivacyAgreementDialog(Context context, String text, String mess) {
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
        setContentView(R.layout.dialog_privacy_agreement);
        // Back presses and outside taps do not close the dialog, so within this class only the two
        // button handlers call dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setGravity(Gravity.CENTER);

        // The attributes are changed to MATCH_PARENT in both directions, and setAttributes applies
        // them so the dialog fills the screen.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        dialog_tip_tv=(TextView) findViewById(R.id.privacy_agreement_title_tv);
        privacy_agreement_tv = (TextView) findViewById(R.id.privacy_agreement_tv);
        privacy_statement_tv = (TextView) findViewById(R.id.privacy_statement_tv);

        // initData later replaces this with LinkMovementMethod, which still scrolls and also
        // passes taps to the ClickableSpan.
        privacy_agreement_tv.setMovementMethod(ScrollingMovementMethod.getInstance());

        mDisagree = (TextView) findViewById(R.id.disagree_btn);
        mAgree = (TextView) findViewById(R.id.agree_btn);
    }

    private void  initData(){
        dialog_tip_tv.setText(tipText);
        // The span range [16, 23) covers seven characters, so agreementText must be at least 23
        // characters long or setSpan throws IndexOutOfBoundsException.
        SpannableStringBuilder ssb = new SpannableStringBuilder(agreementText);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The body becomes a plain resource string, so the link is gone after the first
                // tap.
                dialog_tip_tv.setText(mContex.getString(R.string.privacy_statement_tip));
                privacy_agreement_tv.setText(mContex.getString(R.string.privacy_statement));
            }
        }, 16, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacy_agreement_tv.setMovementMethod(LinkMovementMethod.getInstance());
        // The same range gets a color so the clickable part stands out from the rest of the text.
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), 16, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacy_agreement_tv.setText(ssb);
    }

    private void initEvent(){
        mDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCancelClickListener.disAgreementClick();
                dismiss();
            }
        });

        mAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSureClickListener.agreeClick();
                // The flag is saved only on agree, after the listener runs and before the dialog
                // closes.
                DataStoreUtils.saveLocalInfo("n_tip_again", "true");
                dismiss();
            }
        });
    }

    public void setOnSureClickListener(OnSureClickListener listener) {
        this.onSureClickListener = listener;
    }

    public void setOnCancelClickListener(OnCancelClickListener listener) {
        this.onCancelClickListener = listener;
    }

    public interface OnSureClickListener {
        void agreeClick();
    }

    public interface OnCancelClickListener {
        void disAgreementClick();
    }

}
