package com.cytabex.ppc.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.prinorio.beans.ClientInfo;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.actionBar.ActionBarActivity;

/**
 * The apk details screen, opened by four quick taps on the icon of AboutActivity: what this build
 * is (package, version, channel) and the system it runs on, as ClientInfo read them.
 */
public class ApkAboutActivity extends ActionBarActivity {
    private static final String TAG = "ApkAboutActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apk_about);
        setTitle("apk详情");

        StringBuilder sb = new StringBuilder();
        sb.append("包名：").append(ClientInfo.packageName).append('\n');
        sb.append("版本：").append(ClientInfo.apkVerName)
                .append(" (").append(ClientInfo.apkVerCode).append(")\n");
        sb.append("渠道：").append(ClientInfo.channelCode).append('\n');
        sb.append("Android：").append(ClientInfo.androidVer);
        ((TextView) findViewById(R.id.apk_about_tv)).setText(sb.toString());
    }

    @Override
    public String getActivityName() {
        return TAG;
    }

    @Override
    public void onBack(int what, int arg1, int arg2, Object obj) {
    }

}
