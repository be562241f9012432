/*
 * Hosts a WebView inflated with a back/refresh/forward bar, a loading footer and a ProgressButton
 * for one game. init builds request headers from the current user and the app version. They go out
 * with loadUrl and with in-page links whose host matches the host of the last loadUrl; other hosts
 * load without them, and links containing the custom scheme are routed to an activity. Between
 * setDownloadRefreshHandle and removeDownloadRefreshHandle, download updates redraw the button.
 */
package com.prinorio.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.GameBean;
import com.prinorio.beans.UserBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.download.UIDownLoadListener;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.MainApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * WebViewPanel 加载H5页面封装的view
 */
public class WebViewPanel extends RelativeLayout {

    private WebView webView;
    private ProgressButton downloadBtn;
    private LinearLayout loadLayout;

    /**
     * Built in init and extended by setHttpHeader; sent only to pageHost.
     */
    private Map<String, String> httpHeaders;

    /**
     * Host of the last loadUrl. When it is null, isPageHost is false for every link, since
     * equalsIgnoreCase(null) returns false.
     */
    private String pageHost;

    private Context context;

    private View bottomBar;
    private ImageView backIv, refreshIv, forwardIv;
    /**
     * Null until setParentActivity; back with no web history then does nothing.
     */
    private Activity parentActivity;

    private ImageButton back_btn;

    /**
     * Redraws the button for any package name reported, not only the bound game's.
     */
    public UIDownLoadListener listener = new UIDownLoadListener() {

        @Override
        public void onRefreshUI(String packageName) {

            downloadBtn.invalidate();

        }
    };

    public WebViewPanel(Context context) {
        super(context);
        init(context);
    }

    public WebViewPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setParentActivity (Activity parentActivity) {
        this.parentActivity = parentActivity;
    }

    private void init(final Context context) {
        this.context = context;
        httpHeaders = new HashMap<String, String>();

        // With no current user, only the version header is sent. Values are captured at
        // construction, so a later login needs setHttpHeader.
        UserBean userBean = MainApplication.getCurUser();
        if (userBean != null) {
            httpHeaders.put("jl_sessionid", userBean.sessionid);
            httpHeaders.put("jl_usercode", userBean.userCode);
        }

        httpHeaders.put("jl_apkver", String.valueOf(ClientInfo.apkVerCode));

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated into this layout, so every id looked up below must exist in that layout.
        inflater.inflate(R.layout.pager_game_webview, this);
        webView = (WebView) findViewById(R.id.pager_news_web);
        loadLayout = (LinearLayout) findViewById(R.id.foot_load);

        downloadBtn = (ProgressButton) findViewById(R.id.download_btn);

        // Hidden until enableDownloadButton receives a non-null game.
        downloadBtn.setVisibility(View.GONE);

        backIv = (ImageView) findViewById(R.id.back);
        refreshIv = (ImageView) findViewById(R.id.refresh);
        forwardIv = (ImageView) findViewById(R.id.forward);
        bottomBar = findViewById(R.id.bottom_bar);

        backIv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Falls through to the activity's back handling only when the web history is
                // empty.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    if (parentActivity != null) {
                        parentActivity.onBackPressed();
                    }
                }

            }
        });
        refreshIv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });
        forwardIv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (webView.canGoForward()) {
                    webView.goForward();
                }

            }
        });

        setWebview();
    }

    /**
     * webview返回
     */
    public void webViewBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            if (parentActivity != null) {
                parentActivity.onBackPressed();
            }
        }
    }

    /**
     * webview刷新
     */
    public void webViewRefresh() {
        webView.reload();
    }

    /**
     * webview前进
     */
    public void webViewRorward() {
        if (webView.canGoForward()) {
            webView.goForward();
        }
    }

    private void setWebview() {
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(Boolean.TRUE);
        settings.setUseWideViewPort(true);

        // Cache mode is fixed once, at construction: offline prefers cached pages, online uses the
        // default policy.
        if (!ClientInfo.netIsConnect()) {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // The result is always true, so the WebView never follows a link on its own;
                // doOverrideUrlLoading performs every load.
                return doOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the footer that onPageStarted shows.
                loadLayout.setVisibility(View.GONE);
                setBackImg();
                setForwardImg();

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadLayout.setVisibility(View.VISIBLE);
            }

        });

        // Downloads are handed to whatever app handles ACTION_VIEW for the URI; the WebView itself
        // does not download.
        webView.setDownloadListener(new MyWebViewDownLoadListener());
    }

    public void loadUrl(String url) {
        // A null url leaves pageHost null, so no later link is treated as same-host.
        pageHost = url == null ? null : Uri.parse(url).getHost();
        webView.loadUrl(url, httpHeaders);
    }

    private boolean isPageHost(String url) {
        // getHost returns null for URLs without an authority, and those count as foreign hosts.
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(pageHost);
    }

    /**
     * 显示下载按钮
     */
    public void enableDownloadButton(final GameBean gameBean, final ArrayList<GameBean> info) {
        // A null game hides the button and attaches no click handler.
        if (gameBean == null) {
            downloadBtn.setVisibility(View.GONE);
            return;
        }

        downloadBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (gameBean != null &&
                        AppManagerCenter.getGameAppState(gameBean.gamePkgName, gameBean.gameCode, gameBean.gameVersionCode) == AppManagerCenter.APP_STATE_UNEXIST) {

                    // For an uninstalled game with related items, the related activity opens;
                    // downloadBtn.onClick below still runs and starts the download.
                    if (info != null && !info.isEmpty()) {
                        UIUtils.gotoRelativeActivity(gameBean, info);
                    }
                }
                downloadBtn.onClick();
            }
        });
        downloadBtn.setGameInfo(gameBean);
        downloadBtn.setVisibility(View.VISIBLE);
    }

    public void removeDownloadRefreshHandle() {
        AppManagerCenter.removeDownloadRefreshHandle(listener);
    }

    public void setDownloadRefreshHandle() {
        AppManagerCenter.setDownloadRefreshHandle(listener);
    }

    public boolean doOverrideUrlLoading(WebView view, String url) {
        // Matches the scheme string anywhere in the URL, not only as a prefix.
        if (url.contains("prinorio://")) {
            UIUtils.jumptoActivity(url, "WebView", "");
        } else if (isPageHost(url)) {
            // Only same-host links get the session headers; links to other hosts load without
            // them.
            view.loadUrl(url, httpHeaders);
        } else {
            view.loadUrl(url);
        }
        return true;
    }

    public void setHttpHeader(String key, String value) {
        httpHeaders.put(key, value);
    }

    public void setBackImg() {

    }

    public void setForwardImg() {

    }

    /**
     * Passes the download URL to the system in an ACTION_VIEW intent started from the panel's
     * context.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);

        }

    }

}
