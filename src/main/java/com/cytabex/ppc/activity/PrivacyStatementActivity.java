/*
 * Shows the privacy statement screen: it inflates a fixed layout, sets the screen title, and fills
 * two text views from string resources. It keeps no data, and the action-bar callbacks return a
 * fixed name or do nothing.
 */
package com.cytabex.ppc.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.prinorio.gamecenter.R;
import com.prinorio.ui.actionBar.ActionBarActivity;

public class PrivacyStatementActivity extends ActionBarActivity {
    private static final String TAG = "PrivacyStatementActivity";

    private long timeSplite = 0;
    private int newWorldTag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy_statement);

        setTitle(R.string.privacy_statement_tip);

        ((TextView) this.findViewById(R.id.privacy_statement_tip)).setText(R.string.privacy_agreement_tip);

        ((TextView) this.findViewById(R.id.privacy_statement_text)).setText(R.string.privacy_statement);

    }

    @Override
    public String getActivityName() {
        return TAG;
    }

    /**
     * Left empty, so any callback routed here has no effect on this screen.
     */
    @Override
    public void onBack(int what, int arg1, int arg2, Object obj) {
    }

}
