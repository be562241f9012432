/*
 * Shows a real-name verification web page for the user name passed in the starting Intent.
 * onCreate makes a WebView the whole content and shows a waiting overlay, then initWebView loads
 * the page with the account headers and hides the overlay when a page finishes loading.
 */
package com.cytabex.ppc.activity;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelterel.account.JoloAccoutUtil;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.actionBar.ActionBarActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Description: 用户实名认证界面
 */
public class UserAuthActivity extends ActionBarActivity {

    /**
     * Intent extra key holding the user name to verify.
     */
    public static final String AUTH_USERNAME_KEY = "AUTH_USERNAME_KEY";

    private WebView webView;
    private String userName;

    @Override
    public String getActivityName() {
        return "UserAuthActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setNeedAddWaitingView(true);   //添加一个Loading Progress覆盖在最上层
        showWaiting();
        setContentView(webView);
        setTitle(R.string.name_auth_title);
        userName = getIntent().getStringExtra(AUTH_USERNAME_KEY);
        initWebView();
    }

    @Override
    public void onBack(int action, int arg1, int arg2, Object obj) {

    }

    private void initWebView() {
        // The user name is URL-encoded so that characters such as spaces or & stay inside the
        // query value.
        String auth_url = "http://m.gamecenter.example/getrealnameauth.html?username="+Uri.encode(userName);

        // The account HTTP headers are sent with this initial request.
        webView.loadUrl(auth_url, JoloAccoutUtil.getHttpHeader());
        WebSettings ws = webView.getSettings();
        ws.setAllowFileAccess(false);
        ws.setBuiltInZoomControls(false);  //缩放
        ws.setJavaScriptEnabled(true);
        ws.setDefaultTextEncodingName("utf-8");  //默认文本编码 UTF-8
        //自适应屏幕
        ws.setLoadWithOverviewMode(true);
        ws.setUseWideViewPort(true);

        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Runs for each finished page, so the overlay stays up until the first page has
                // loaded.
                hideWaiting();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                request.getUrl().getPath();
                return false;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Reads the whole response body byte by byte when the status is 200. Any other status, or any
     * exception, yields an empty string. The bytes are decoded with the platform default charset.
     */
    private static String getHtmlStr(String url) {

        String content = "";
        URL urlObj = null;
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            urlObj = new URL(url);
            connection = (HttpURLConnection) urlObj.openConnection();
            if (connection.getResponseCode() == 200) {
                inputStream = connection.getInputStream();
                outputStream = new ByteArrayOutputStream();
                int data = inputStream.read();
                while (data != -1) {
                    outputStream.write(data);
                    data = inputStream.read();
                }
                content = outputStream.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    private static boolean verificatyRealName(String content) {

        // The result is true only when the page text contains the fixed Chinese phrase for
        // completed real-name verification.
        boolean isAuth = content.contains("已进行实名认证");
        return isAuth;
    }

}
