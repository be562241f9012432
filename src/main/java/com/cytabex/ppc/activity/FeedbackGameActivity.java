/*
 * Collects feedback about one game, identified by a code passed in the launching Intent, and hands
 * it to FeedbackDataManager. Each checkbox change adds or removes a reason string resource in
 * chooseIds, in the order the boxes are ticked. sendFeedback runs from the send button or the
 * keyboard's Done action. It joins those reasons with the typed text and sends the result along
 * with gameCode, then closes the screen; the screen also closes at once when no game code is
 * given.
 */
package com.cytabex.ppc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.prinorio.beans.ClientInfo;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.datamgr.FeedbackDataManager;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.util.JLog;

import java.util.ArrayList;

public class FeedbackGameActivity extends ActionBarActivity {

    /**
     * Intent extra keys read in onCreate; only FEEDBACK_GAMECODE must be non-empty, and the name
     * becomes the screen title.
     */
    public static final String FEEDBACK_GAMECODE = "gamecode";
    public static final String FEEDBACK_GAMENAME = "gamename";
    public static final String FEEDBACK_GAMEPKGNAME = "gamepkgname";

    private String gamePkgName, gameName, gameCode;
    /**
     * String resource ids of the ticked reasons, in ticking order; they are boxed Integers so
     * remove() in the listener removes by value rather than by index.
     */
    private ArrayList<Integer> chooseIds = new ArrayList<Integer>();
    private EditText contentET;
    private FeedbackDataManager feedbackDataManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        gameCode = intent.getStringExtra(FEEDBACK_GAMECODE);
        gameName = intent.getStringExtra(FEEDBACK_GAMENAME);
        gamePkgName = intent.getStringExtra(FEEDBACK_GAMEPKGNAME);
        // Returns before setContentView, so with a missing or empty code no views, listeners or
        // FeedbackDataManager are set up.
        if (TextUtils.isEmpty(gameCode)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_feedback_game);
        setTitle(gameName);
        // One shared listener for all five checkboxes, which tells them apart by view id.
        CompoundButton.OnCheckedChangeListener listener = newOnCheckedChangeListener();

        ((CheckBox) findViewById(R.id.others_cb)).setOnCheckedChangeListener(listener);
        ((CheckBox) findViewById(R.id.description_cb)).setOnCheckedChangeListener(listener);
        ((CheckBox) findViewById(R.id.version_cb)).setOnCheckedChangeListener(listener);
        ((CheckBox) findViewById(R.id.deduction_cb)).setOnCheckedChangeListener(listener);
        ((CheckBox) findViewById(R.id.unable_load_cb)).setOnCheckedChangeListener(listener);

        contentET = (EditText) findViewById(R.id.game_feedback_et);
        contentET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action sends; returning false for other actions leaves them to the
                // default handling.
                if (EditorInfo.IME_ACTION_DONE == actionId) {
                    sendFeedback();
                    return true;
                }
                return false;
            }
        });

        ((Button) findViewById(R.id.feedback_send_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFeedback();
            }
        });

        feedbackDataManager = new FeedbackDataManager(this);
    }

    private CompoundButton.OnCheckedChangeListener newOnCheckedChangeListener() {
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int id = buttonView.getId();
                // Maps each box to the text sent for it; the mapping is by view id.
                Integer contentId = 0;
                switch (id) {
                    case R.id.others_cb:
                        contentId = R.string.others;
                        break;
                    case R.id.description_cb:
                        contentId = R.string.description_wrong;
                        break;
                    case R.id.version_cb:
                        contentId = R.string.old_version;
                        break;
                    case R.id.deduction_cb:
                        contentId = R.string.malicious_deduction;
                        break;
                    case R.id.unable_load_cb:
                        contentId = R.string.cannt_download;
                        break;
                    default:
                        break;
                }
                // Ticking appends the reason and unticking removes the first equal entry, so the
                // sent order follows ticking order: ticking version and then others makes the text
                // begin with the old-version string.
                if (isChecked) {
                    chooseIds.add(contentId);
                } else {
                    chooseIds.remove(contentId);
                }
            }
        };
    }

    private void sendFeedback() {
        // Without a network connection a toast is shown and the screen stays open with its input
        // kept.
        if (!ClientInfo.netIsConnect()) {
            ToastUtils.showToast(R.string.toast_net_error);
            return;
        }
        // Each reason is followed by "|" and the trimmed text comes last; for example, reasons A
        // and B plus the text "lag" give "A|B|lag", and one reason with no text gives "A|".
        StringBuilder content = new StringBuilder();
        if (!chooseIds.isEmpty()) {
            for (Integer contentId : chooseIds) {
                content.append(getString(contentId)).append("|");
            }
        }
        content.append(contentET.getText().toString().trim());


        String feedbackStr = content.toString();
        // This is empty only when nothing is ticked and the text is blank after trimming.
        if (TextUtils.isEmpty(feedbackStr)) {
            ToastUtils.showWarnningToast(R.string.feedback_msg_empty);
            return;
        }
        JLog.info("feedbakc game " + feedbackStr);
        // The success toast and finish() follow directly after this call; no result is checked
        // here.
        feedbackDataManager.sendFeedBack(feedbackStr, gameCode);
        ToastUtils.showToast(R.string.send_fedbck_tip);
        finish();

    }

    @Override
    public String getActivityName() {
        return "FeedbackGameActivity";
    }

    @Override
    public void onBack(int innerEventType, int requestId, int result, Object obj) {

    }
}
