/*
 * Real-name verification screen: the user picks a certificate type from a popup, enters a name and
 * card number, and submits them through VerifiedDataMgr. certificateType is shared by the popup
 * handlers, the text watcher and submitVerified. Choosing overseas hides the card field, enables
 * submit at once and sends an empty card number. The reply reaches verifiedCallBack; an accepted
 * status marks the current user as verified and closes the screen. The waiting dialog opened at
 * submit is closed at the end of every callback.
 */
package com.cytabex.ppc.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelterel.account.JoloAccoutUtil;
import com.pelterel.account.net.datasource.verified.UserAuthenData;
import com.pelterel.account.ui.datamgr.VerifiedDataMgr;
import com.prinorio.beans.UserBean;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.dialog.CustomWaitingDialog;
import com.prinorio.ui.util.CommonUtils;
import com.prinorio.ui.util.ToastUtils;

/**
 * 实名认证
 */
public class VerifiedActivity extends ActionBarActivity implements View.OnClickListener {

    /**
     * Intent extra holding the user name; it is shown in the header and sent with the request, and
     * may be null.
     */
    public static final String AUTH_USERNAME_KEY = "AUTH_USERNAME_KEY";

    /**
     * Holds one of the four type constants below; initView sets it to the ID card type.
     */
    private int certificateType; // 用户的实名类型
    private String realName; // 真实姓名
    private String cardNumber; // 证件号码
    /**
     * Built on the first tap of the type row; later taps toggle it.
     */
    private PopupWindow popupWindow; //popupWindow
    private String userName;

    private EditText realNameET; //输入真实姓名
    private EditText cardNumberET; // 输入证件号码
    private Button submitVerifiedBtn; // 提交实名认证按钮
    private LinearLayout chooseVerifiedTypeLl; //选择实名类型按钮
    private TextView chooseVerifiedTv; //选择实名类型
    private ImageView chooseVerifiedBtn; //选择实名类型按钮图片

    private TextView userNameTv;
    private TextView jumpBindPhone;

    /**
     * These values are passed unchanged as the certificateType argument of the verification
     * request.
     */
    private static int VERIFIED_ID_DARD = 1; // 身份证
    private static int VERIFIED_HK_AND_MACAU_PASS = 2; // 港澳通行证
    private static int VERIFIED_MTPS = 3; // 台湾通行证
    /**
     * Overseas is the only type allowed to submit without a card number.
     */
    private static int VERIFIED_OVER_SEA = 4; // 海外

    private UserBean user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verified);
        this.setNeedAddWaitingView(true);
        this.showWaiting();
        setTitle(R.string.name_auth_title);
        // When the extra is missing, userName stays null and the header keeps its layout text.
        userName = getIntent().getStringExtra(AUTH_USERNAME_KEY);
        initView();
    }

    private void initView() {
        certificateType = VERIFIED_ID_DARD;
        userNameTv = (TextView) findViewById(R.id.verified_user_name_tv);
        chooseVerifiedTv = (TextView) findViewById(R.id.jolo_verified_card_type_tv);
        realNameET = (EditText) findViewById(R.id.jolo_verified_name_tv);
        cardNumberET = (EditText) findViewById(R.id.jolo_verified_card_number_tv);
        submitVerifiedBtn = (Button) findViewById(R.id.jolo_verified_btn);
        chooseVerifiedTypeLl = (LinearLayout) findViewById(R.id.jolo_verified_card_type_ll);
        if(userName!=null){
            userNameTv.setText(userName);
        }

        // Submit starts disabled. The watcher on both fields enables it once both are
        // non-empty.
        submitVerifiedBtn.setEnabled(false);
        submitVerifiedBtn.setClickable(false);
        submitVerifiedBtn.setOnClickListener(this);
        chooseVerifiedTypeLl.setOnClickListener(this);
        TextWatcher verifiedWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Edits to either the name or the card number re-check the state. Overseas
                // keeps the state set when it was picked.
                if (certificateType == VERIFIED_OVER_SEA) {
                    return;
                }
                // Example: name "Li" with an empty card leaves submit disabled and gray; once both
                // fields have text it turns enabled and orange. The name is not trimmed here, so
                // spaces alone enable submit, but submitVerified trims and rejects it.
                if (realNameET.getText().toString().length() > 0) {
                    if (cardNumberET.getText().length() > 0) {
                        submitVerifiedBtn.setEnabled(true);
                        submitVerifiedBtn.setClickable(true);
                        submitVerifiedBtn.setBackgroundResource(R.drawable.btn_orange_shape_rect5);
                    } else {
                        submitVerifiedBtn.setEnabled(false);
                        submitVerifiedBtn.setClickable(false);
                        submitVerifiedBtn.setBackgroundResource(R.drawable.btn_gray_shape_rect5);
                    }
                } else {
                    submitVerifiedBtn.setEnabled(false);
                    submitVerifiedBtn.setClickable(false);
                    submitVerifiedBtn.setBackgroundResource(R.drawable.btn_gray_shape_rect5);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        realNameET.addTextChangedListener(verifiedWatcher);
        cardNumberET.addTextChangedListener(verifiedWatcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The first tap builds and shows the popup; later taps show or hide it.
            case R.id.jolo_verified_card_type_ll:
                if (popupWindow != null) {
                    if (popupWindow.isShowing())
                        popupWindow.dismiss();
                    else
                        popupWindow.showAsDropDown(chooseVerifiedTypeLl);
                } else
                    initPopupWindow();
                break;
            case R.id.jolo_verified_btn:
                submitVerified();
                break;
            default:
                break;
        }
    }

    private void submitVerified() {
        // Trimmed values are stored in fields and are what the request sends.
        realName = realNameET.getText().toString().trim();
        if (TextUtils.isEmpty(realName)) {
            ToastUtils.showToast(R.string.jolo_verified_real_name);
            return;
        }

        cardNumber = cardNumberET.getText().toString().trim();
        // A card number is required for every type but overseas.
        if (TextUtils.isEmpty(cardNumber) && certificateType != VERIFIED_OVER_SEA) {
            ToastUtils.showToast(R.string.jolo_verified_card_number);
            return;
        }
        // The manager is created once and reuses verifiedCallBack for every submit.
        if (verifiedDataMgr == null)
            verifiedDataMgr = new VerifiedDataMgr(verifiedCallBack);
        // The card field is only hidden for overseas and may still hold text, so the number is
        // blanked before sending.
        if (certificateType == VERIFIED_OVER_SEA)
            cardNumber = "";
        verifiedDataMgr.verified(this, userName, realName, cardNumber, certificateType);
        // The dialog opens after the request is issued; verifiedCallBack closes it.
        CustomWaitingDialog.showWaitDlg(this);
    }

    private void initPopupWindow() {
        View popupWindowView = LayoutInflater.from(this).inflate(R.layout.jolo_verified_popup_window, null);
        final TextView idCardTV = (TextView) popupWindowView.findViewById(R.id.jolo_verified_id_card); // 身份证
        final TextView hkAndMacauPassTV = (TextView) popupWindowView.findViewById(R.id.jolo_verified_hk_and_macau_pass); // 获取港澳通行证
        final TextView MTPsTV = (TextView) popupWindowView.findViewById(R.id.jolo_verified_mtps); // 台湾通行证
        final TextView overSeaTV = (TextView) popupWindowView.findViewById(R.id.jolo_verified_over_sea); // 海外
        int width = chooseVerifiedTypeLl.getWidth();
        // The popup matches the type row's width, takes focus, and closes on an outside touch
        // since it has a background drawable.
        popupWindow = new PopupWindow(popupWindowView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(popupWindowView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.jolo_white)));
        popupWindow.setFocusable(true);
        popupWindow.update();
        popupWindow.showAsDropDown(chooseVerifiedTypeLl);

        // Marks the current type so the popup opens showing the selection.
        if (certificateType == VERIFIED_ID_DARD) {
            idCardTV.setTextColor(0xFFFF6602);
        } else if (certificateType == VERIFIED_HK_AND_MACAU_PASS) {
            hkAndMacauPassTV.setTextColor(0xFFFF6602);
        } else if (certificateType == VERIFIED_MTPS) {
            MTPsTV.setTextColor(0xFFFF6602);
        } else if (certificateType == VERIFIED_OVER_SEA) {
            overSeaTV.setTextColor(0xFFFF6602);
        }
        // Each option highlights itself, grays the others, updates the label and certificateType,
        // sets the card field's visibility and closes the popup.
        idCardTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idCardTV.setTextColor(0xFFFF6602);
                hkAndMacauPassTV.setTextColor(0xFF999999);
                MTPsTV.setTextColor(0xFF999999);
                overSeaTV.setTextColor(0xFF999999);
                chooseVerifiedTv.setText(R.string.jolo_verified_id_card);
                certificateType = VERIFIED_ID_DARD;
                // Button state is not recomputed here; it changes on the next edit of either
                // field, and submitVerified still rejects an empty card number.
                cardNumberET.setVisibility(View.VISIBLE);
                popupWindow.dismiss();
            }
        });

        hkAndMacauPassTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idCardTV.setTextColor(0xFF999999);
                hkAndMacauPassTV.setTextColor(0xFFFF6602);
                MTPsTV.setTextColor(0xFF999999);
                overSeaTV.setTextColor(0xFF999999);
                chooseVerifiedTv.setText(R.string.jolo_verified_hk_and_macau_pass);
                certificateType = VERIFIED_HK_AND_MACAU_PASS;
                cardNumberET.setVisibility(View.VISIBLE);
                popupWindow.dismiss();
            }
        });

        MTPsTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idCardTV.setTextColor(0xFF999999);
                hkAndMacauPassTV.setTextColor(0xFF999999);
                MTPsTV.setTextColor(0xFFFF6602);
                overSeaTV.setTextColor(0xFF999999);
                chooseVerifiedTv.setText(R.string.jolo_verified_mtps);
                certificateType = VERIFIED_MTPS;
                cardNumberET.setVisibility(View.VISIBLE);
                popupWindow.dismiss();
            }
        });

        overSeaTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idCardTV.setTextColor(0xFF999999);
                hkAndMacauPassTV.setTextColor(0xFF999999);
                MTPsTV.setTextColor(0xFF999999);
                overSeaTV.setTextColor(0xFFFF6602);
                chooseVerifiedTv.setText(R.string.jolo_verified_over_sea);
                certificateType = VERIFIED_OVER_SEA;
                cardNumberET.setVisibility(View.GONE);
                // Submit is enabled even with an empty name; submitVerified still rejects that
                // with a toast.
                submitVerifiedBtn.setBackgroundResource(R.drawable.btn_orange_shape_rect5);
                submitVerifiedBtn.setEnabled(true);
                submitVerifiedBtn.setClickable(true);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Results of the verification request arrive in verifiedCallBack, not here.
     */
    @Override
    public void onBack(int op, int errCode, int count, Object obj) {

    }

    private VerifiedDataMgr verifiedDataMgr;
    private DataManagerCallBack verifiedCallBack = new DataManagerCallBack() {
        @Override
        public void onBack(int opNo, int errCode, int count, Object obj) {

            // opNo 100 carries the reply data; 403 shows a network error, 90030000 asks the user
            // to log in first, and any other code shows a generic failure.
            if (opNo == 100) {
                // Any other payload type shows no toast, though the waiting dialog is still
                // closed.
                if(obj!=null&&obj instanceof UserAuthenData) {
                    UserAuthenData info = (UserAuthenData) obj;
                    // A reponseCode of 200 means the server answered; authenStatus 1 means the
                    // identity was accepted.
                    if (info.reponseCode == 200) {
                        String realName = info.userAuthen.getBirthday();
                        int age = info.userAuthen.getOversea().shortValue();
                        short authenStatus = info.authenStatus.shortValue();

                        user = JoloAccoutUtil.getCurUser();

                        if (info.authenStatus.shortValue() == 1) {
                            // Sets realnameType to 1 on the current user object before the success
                            // toast and finish.
                            JoloAccoutUtil.getCurUser().realnameType = 1;
                            CommonUtils.showSingleToast(VerifiedActivity.this, R.string.jolo_verified_success);
                            finish();
                        } else {
                            // Any other status shows the server's message and leaves the form open
                            // for another try.
                            CommonUtils.showSingleToast(VerifiedActivity.this, info.responseMsg);
                        }
                    } else {
                        ToastUtils.showToast(info.responseMsg);
                    }
                }
            } else if(opNo==403){
                CommonUtils.showSingleToast(VerifiedActivity.this, R.string.net_error_connect);
            }else if(opNo==90030000){

                CommonUtils.showSingleToast(VerifiedActivity.this, "实名认证前请先登录");
            } else {
                CommonUtils.showSingleToast(VerifiedActivity.this, R.string.jolo_verified_failed);
            }
            CustomWaitingDialog.dismissWaitDlg();
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
    }

	@Override
	public String getActivityName() {
        // Returns a fixed name that differs from the class name.
        return "UserAuthActivity";
	}
}
