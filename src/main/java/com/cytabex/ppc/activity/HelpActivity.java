package com.cytabex.ppc.activity;

import android.os.Bundle;

import com.prinorio.gamecenter.R;
import com.prinorio.ui.actionBar.ActionBarActivity;

/**
 * Help, opened from the settings screen. The text is fixed in the layout, so no network load or
 * callback is involved.
 */
public class HelpActivity extends ActionBarActivity {
    private static final String TAG = "HelpActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        setTitle(R.string.set_help);
    }

    @Override
    public String getActivityName() {
        return TAG;
    }

    @Override
    public void onBack(int what, int arg1, int arg2, Object obj) {
    }

}
