/*
 * Acts as an invisible entry point for outside links and push intents. onCreate initializes the
 * app and sends any data URI to a target screen. It also reports a Umeng event and triggers
 * auto-login when the from or params extras are set, and onResume then closes the activity. URIs
 * with the prinorio scheme are routed by host using short query keys; any other scheme is matched
 * on its host or first path segment, or else opened as a web page. Games that are not installed
 * are handed to DownLoadService to download.
 */
package com.cytabex.ppc.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.prinorio.beans.WapLinkBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.service.DownLoadService;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 接收第三方启动此app的activty
 */
public class JumptoActivity extends RootActivity {
	private static final String PRINORIO_SCHEME = "prinorio";

	private static final String HOST_MAIN = "main";

	private static final String HOST_DETAIL = "details";
	private static final String DETAIL_KEY = "details";

	private static final String HOST_SEARCH = "search";
	private static final String SEARCH_KEY = "search";

	private static final String HOST_LIST = "list";
	private static final String HOST_GIFT = "gift";
	private static final String HOST_DONWLOAD = "download";
	
	private static final String HOST_WEBVIEW = "webview";
	private static final String HOST_TICKET = "ticket";

	/**
	 * Intent extra keys read in onCreate; if either one is non-empty, the launch is reported as a
	 * tracked jump.
	 */
	public static final String FLAG_FROM = "from";
	public static final String FLAG_PARAMS = "params";

	public static final String FROM_GAME_POP_WIN = "pop_win";
	public static final String FROM_GAMEZONE_PUSH = "gamezone_push";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainApplication.initApp();

		Intent intent = getIntent();
		Uri uri = intent.getData();
		if (uri != null) {
			parserURI(uri);
		}

		String from = intent.getStringExtra(FLAG_FROM);
		String params = intent.getStringExtra(FLAG_PARAMS);

		if (!TextUtils.isEmpty(from) || !TextUtils.isEmpty(params)) {
			
			// The event value joins both extras: from pop_win and params 7 give " [JUMP_FROM] =
			// pop_win [JUMP_PARAMS] = 7", and a missing extra shows as null.
			String append = " [JUMP_FROM] = "+from + " [JUMP_PARAMS] = "+params;
			//上报友盟统计
			MobclickAgent.onEvent(MainApplication.appContext, "E_CLICK_PUSH",append);
			
			UIUtils.doAutoLogin(JumptoActivity.this);
		}

	}

	private void parserURI(Uri uri) {
		// The scheme match ignores case, so PRINORIO also takes the custom route, while a null
		// scheme falls to the generic parser.
		if (PRINORIO_SCHEME.equalsIgnoreCase(uri.getScheme())) {
			parserPrinorioUri(uri);
		} else {
			parserCommnUri(uri);
		}
	}

	private void parserPrinorioUri(Uri uri) {
		String host = uri.getHost();
		// Shared default of 0 for the main tab index and the detail download type. A missing or
		// non-numeric p or t makes Integer.valueOf throw, and the catch keeps 0, so p=2 gives tab
		// 2 and p=x gives tab 0.
		Integer index = 0;
		if (HOST_MAIN.equalsIgnoreCase(host)) {
			String index_id = uri.getQueryParameter("p");
			try {
				index = Integer.valueOf(index_id);
			} catch (Exception e) {
			}
			UIUtils.gotoMainActivity(index);

		} else if (HOST_DETAIL.equalsIgnoreCase(host)) {
			String package_name = uri.getQueryParameter("id");
			String type = uri.getQueryParameter("g");
			String download_type = uri.getQueryParameter("t");

			try {
				index = Integer.valueOf(download_type);
			} catch (Exception e) {
			}
			UIUtils.gotoGameDetailByURI(type, package_name, index);

		} else if (HOST_SEARCH.equalsIgnoreCase(host)) {
			String search_key = uri.getQueryParameter("q");
			UIUtils.gotoSearchActivity(search_key);

		} else if (HOST_LIST.equalsIgnoreCase(host)) {
			String from_pos = uri.getQueryParameter("l");
			UIUtils.gotoGameListActivity(from_pos, null, null);

		} else if (HOST_GIFT.equalsIgnoreCase(host)) {
			String gift_id = uri.getQueryParameter("g");
			UIUtils.gotoGiftActivity(gift_id, null);

		} else if (HOST_DONWLOAD.equalsIgnoreCase(host)) {
			String pkg = uri.getQueryParameter("g");
			String url = uri.getQueryParameter("id");
			DownloadGame(pkg, url);
			
		}else if (HOST_WEBVIEW.equalsIgnoreCase(host)) {
			String url = uri.getQueryParameter("url");
			// Only web pages open in the app's page; a link of any other scheme opens nothing.
			String scheme = url == null ? null : Uri.parse(url).getScheme();
			if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
				WapLinkBean wap = new WapLinkBean();
				wap.wapUrl = url;
				UIUtils.gotoWapLinkActivity(wap);
			}
			
		}else if (HOST_TICKET.equalsIgnoreCase(host)) {
			UIUtils.gotoActivity(TicketCenterActivityOld.class);
			
		} else {
			// An unknown or missing host falls back to the main screen's first tab.
			UIUtils.gotoMainActivity(0);
		}
	}

	private void DownloadGame(String pkg, String url) {
		
		// The method stops here only when both g and id are empty.
		if(TextUtils.isEmpty(pkg) && TextUtils.isEmpty(url)){
			return;
		}
		
		// 如果已经安装，直接启动应用
		if (AppManagerCenter.isAppExist(url)){
			UIUtils.startSingleGame(url);
			return;
		}
		

		// 使用service来下载
		Intent intent = new Intent(getApplicationContext(), DownLoadService.class);
		intent.putExtra("action", 2);
		intent.putExtra("pkg", url);
		getApplicationContext().startService(intent);

		ToastUtils.showToast(R.string.addto_download);
	}

	private void parserCommnUri(Uri uri) {
		String host = uri.getHost();
		String qurry_id = uri.getQueryParameter("q");
		String url_id = uri.getQueryParameter("id");
		String path_id = null;
		List<String> plist = uri.getPathSegments();
		// Only the first path segment is checked, so search and details can arrive either as the
		// host or as the leading path.
		if (plist != null && plist.size() > 0) {
			path_id = plist.get(0);
		}

		if (HOST_SEARCH.equalsIgnoreCase(host)
				|| HOST_SEARCH.equalsIgnoreCase(path_id)) {
			// For search, q wins over id; for details, id wins over q. If neither is set, nothing
			// opens.
			if (qurry_id != null) {
				UIUtils.gotoSearchActivity(qurry_id);
			} else if (url_id != null) {
				UIUtils.gotoSearchActivity(url_id);
			}
		} else if (HOST_DETAIL.equalsIgnoreCase(host)
				|| HOST_DETAIL.equalsIgnoreCase(path_id)) {
			if (url_id != null) {
				UIUtils.gotoGameDetailByURI(null, url_id, 0);
			} else if (qurry_id != null) {
				UIUtils.gotoGameDetailByURI(null, qurry_id, 0);
			}
		} else {
			// Any other URI is shown whole in the in-app web page.
			WapLinkBean wap = new WapLinkBean();
			wap.wapUrl = uri.toString();
			UIUtils.gotoWapLinkActivity(wap);
			
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Finishing on every resume gives this activity no lasting screen of its own; all routing
		// was already done in onCreate.
		finish();
	}

	@Override
	public void onBack(int requestId, int dataSource, int resultCode, Object result) {

	}
	
	
	@Override
	public String getActivityName() {
		return "JumptoActivity";
	}
}
