/*
 * Shows the user agreement as an HTML page packaged in the app's assets, inside a zoomable
 * WebView.
 */
package com.cytabex.ppc.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.prinorio.gamecenter.R;
import com.prinorio.ui.actionBar.ActionBarActivity;

public class ProtocolActivity extends ActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WebView is built in code and used as the whole content view, so no layout file is
        // involved.
        WebView webV=new WebView(this);
        WebSettings ws=webV.getSettings();
        // Built-in zoom controls work only when zoom support is also enabled.
        ws.setSupportZoom(true); // 设定支援缩放
        ws.setBuiltInZoomControls(true);
        setContentView(webV);
        setTitle(R.string.protocol_title);
        webV.loadUrl("file:///android_asset/user_rule.html");
    }
    @Override
    public String getActivityName() {
        return "ProtocolActivity";
    }
    @Override
    public void onBack(int what, int arg1, int arg2, Object obj) {
    }

}
