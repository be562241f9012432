/*
 * Backs a list of the user's games. Each row shows the icon, the name and either a status badge or
 * a round progress ring, chosen from the game's install or download state. Taps turn that same
 * state into an action. onItemClick and onItemLongClick store the tapped entry in selectItem
 * before acting. The popup menu listener, the replace dialog and doPositiveClick/doNegativeClick
 * all act on that stored entry, so they only work after one of the click methods has run. Every
 * download started here goes through downloadGame, which stamps the game's listcode with this
 * adapter's page tag before handing it to UIUtils.downloadApp.
 */
package com.prinorio.ui.adapter;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorio.beans.GameBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.gamecenter.R;
import com.prinorio.local.datasource.mygame.MyGameBean;
import com.prinorio.local.datasource.mygame.MyGamesDataSource;
import com.prinorio.ui.dialog.PopmenuDialog;
import com.prinorio.ui.dialog.ReplaceGameDialog;
import com.prinorio.ui.dialog.TextJDialog;
import com.prinorio.ui.util.DialogUtils;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.ui.widget.RoundProgressBar;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.JLog;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.activity.RootActivity;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MygamesBaseAdapter extends BaseAdapter {
	private static final String TAG = "MygamesBaseAdapter";
	/**
	 * Tag passed to showDialog for the replace dialog; doPositiveClick and doNegativeClick compare
	 * the dialog name against it to choose an action.
	 */
	private static final String PIRATE_GAME_DLG = "mygame_pirate_dlg";
	private static final String UPDATE_GAME_DLG = "mygame_update_dlg";

	/**
	 * Entry picked by the last click or long click, or null if that position had no item; the menu
	 * listener and the dialog callbacks return early while it is null.
	 */
	protected MyGameBean selectItem = null;
	/**
	 * Handles popup menu choices by the item's string resource id, which serves as both its label
	 * and its action key; an id put in a menu by onItemLongClick does nothing unless it has a case
	 * here.
	 */
	private PopmenuDialog.OnClickListener listener = new PopmenuDialog.OnClickListener() {
		@Override
		public void onClick(int menuID) {
			if (selectItem == null) {
				return;
			}
			GameBean game = selectItem.myGame;
			switch (menuID) {
			case R.string.dlg_goto_gamedetails:
				// Item type 4 opens the market page instead of the in-app detail page, matching
				// how getMygameState treats that type.
				if (game.itemType == 4) {
					UIUtils.gotoMarket(game.gamePkgName, game.gameCode);
				} else {
					UIUtils.gotoGameDetail(game.gameCode, game.gamePkgName, game.gameName, game.fromOtherSource, game.listcode);
				}
				break;
			case R.string.dlg_start_game:
				// Online games need a signed-in user, so without one the login dialog is shown
				// instead of launching the game.
				if (MainApplication.getCurUser() == null && game.gameType == GameBean.GameType.ONLINE_GAME) {
					DialogUtils.showLoginDialog();
				} else {
					UIUtils.startGame(game);
				}
				break;
			case R.string.dlg_continue_download:
			// Continue, download and update all go through downloadGame, so the listcode gets this
			// page's tag.
			case R.string.dlg_download_game:
			case R.string.dlg_update_game:
				downloadGame(game);
				break;
			case R.string.dlg_cancel_download:
				AppManagerCenter.cancelDownload(game);
				break;
			case R.string.dlg_pause_download:
				AppManagerCenter.pauseDownload(game, true);
				break;
			case R.string.dlg_install_game:
				AppManagerCenter.installGameApk(game);
				break;
			case R.string.dlg_uninstall_game:
				AppManagerCenter.uninstallGameApp(game.gamePkgName);
				break;
			case R.string.dlg_delete_pkg:
				AppManagerCenter.deleteDownloadGameApk(game);
				break;
			// Chosen from the pirate menu; showReplaceDlg may skip its dialog and download at
			// once.
			case R.string.pirate_game:
				showReplaceDlg();
				break;
			case R.string.share:
				UIUtils.shareGame(activity, game);
				break;
			default:
				break;
			}
		}

	};
	/**
	 * Backing list; setGamesList swaps in the caller's list object, so later changes to that list
	 * show up here.
	 */
	protected ArrayList<MyGameBean> myGamesList = new ArrayList<MyGameBean>();

	protected RootActivity activity;

	/**
	 * Page tag given at construction; downloadGame writes it into listcode, and each click event
	 * logs it.
	 */
	private String fromPageTag;

	public MygamesBaseAdapter(RootActivity activity, String tag) {
		this.activity = activity;
		this.fromPageTag = tag;
	}

	@Override
	public int getCount() {
		return myGamesList.size();
	}

	@Override
	public MyGameBean getItem(int position) {
		// Out-of-range positions give null instead of throwing; the view and click code return
		// early on null.
		if (position >= 0 && position < myGamesList.size()) {
			return myGamesList.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds the row's child views in the row's tag, so recycled rows skip findViewById.
	 */
	protected class ViewHolder {
		ImageView mygameIconIV;
		TextView mygameNameTV;
		ImageView mygameStateIV;
		RoundProgressBar roundPB;
	}

	protected ViewHolder createHolder(View view) {
		ViewHolder vh = new ViewHolder();
		vh.mygameIconIV = (ImageView) view.findViewById(R.id.mygames_icon_iv);
		vh.mygameNameTV = (TextView) view.findViewById(R.id.mygames_name_tv);
		vh.mygameStateIV = (ImageView) view.findViewById(R.id.mygames_state_iv);
		vh.roundPB = (RoundProgressBar) view.findViewById(R.id.round_pb);
		return vh;
	}

	/**
	 * Returns the display state of the game; item type 4 only checks whether the app is installed.
	 */
	protected int getMygameState(GameBean game) {
		// A game whose item type is not 4 and whose gameCode is null is not looked up and counts
		// as installed.
		int state = AppManagerCenter.APP_STATE_INSTALLED;
		if (game.itemType == 4) {
			state = AppManagerCenter.isAppExist(game.gamePkgName) ? AppManagerCenter.APP_STATE_INSTALLED : AppManagerCenter.APP_STATE_UNEXIST;
		} else {
			if (game.gameCode != null) {
				state = AppManagerCenter.getGameAppState(game.gamePkgName, game.gameCode, game.gameVersionCode);
			}
		}
		return state;
	}

	protected View initMyGameConvertView(View convertView, int position) {
		View view = null;
		ViewHolder vh = null;
		// A fresh row is inflated only when the list offers no recycled one; otherwise the holder
		// stored with setTag is reused.
		if (convertView == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.mygames_item, null);
			vh = createHolder(view);
			view.setTag(vh);

		} else {
			view = convertView;
			vh = (ViewHolder) view.getTag();
		}

		MyGameBean myGamesBean = getItem(position);
		if (myGamesBean == null) {
			return view;
		}

		GameBean game = myGamesBean.myGame;
		if (game == null) {
			return view;
		}

		int state = getMygameState(game);
		if (game.gameIconSmall != null && !game.gameIconSmall.isEmpty()) {
			Picasso.with(activity.getBaseContext())
                    .load(game.gameIconSmall)
                    .placeholder(R.drawable.default_icon1)
			        .into(vh.mygameIconIV);
		} else {
			// Cancelling stops a pending icon load, started for the game this view showed before,
			// from landing here later.
			Picasso.with(activity.getBaseContext()).cancelRequest(vh.mygameIconIV);
			vh.mygameIconIV.setImageResource(R.drawable.default_icon1);
		}

		vh.mygameNameTV.setText(game.gameName);
		// Progress is set for every state but stays hidden unless a branch below shows the ring.
		vh.roundPB.setProgress(AppManagerCenter.getDownloadProgress(game.gamePkgName));

		// Both indicators are hidden first so a recycled row never keeps the badge or ring of its
		// previous game; only the branches below turn one back on.
		vh.roundPB.setVisibility(View.INVISIBLE);
		vh.mygameStateIV.setVisibility(View.INVISIBLE);
		// Paused, downloaded, downloading, waiting and installing show the ring with that state. A
		// game that is not installed shows the recommend badge only when it is recommended. A game
		// with an update shows the update badge.
		if (AppManagerCenter.APP_STATE_DOWNLOAD_PAUSE == state) {
			vh.roundPB.setVisibility(View.VISIBLE);
			vh.roundPB.setLoadState(state);
		} else if (AppManagerCenter.APP_STATE_UNEXIST == state) {
			if (myGamesBean.isRecommendGame()) {
				vh.mygameStateIV.setVisibility(View.VISIBLE);
				vh.mygameStateIV.setImageResource(R.drawable.recommend);
			}
		} else if (AppManagerCenter.APP_STATE_UPDATE == state) {
			vh.mygameStateIV.setVisibility(View.VISIBLE);
			vh.mygameStateIV.setImageResource(R.drawable.update_logo);
		} else if (AppManagerCenter.APP_STATE_DOWNLOADED == state) {
			vh.roundPB.setVisibility(View.VISIBLE);
			vh.roundPB.setLoadState(state);
		} else if (AppManagerCenter.APP_STATE_DOWNLOADING == state) {
			vh.roundPB.setVisibility(View.VISIBLE);
			vh.roundPB.setLoadState(state);
		} else if (AppManagerCenter.APP_STATE_WAIT == state) {
			vh.roundPB.setVisibility(View.VISIBLE);
			vh.roundPB.setLoadState(state);
		} else if (AppManagerCenter.APP_STATE_INSTALLING == state) {
			vh.roundPB.setVisibility(View.VISIBLE);
			vh.roundPB.setLoadState(state);
		} else if (AppManagerCenter.APP_STATE_INSTALLED == state) {
			// An installed game shows the gift badge first; without a gift, the new badge appears
			// only when isActivitiedGame() is false.
			if (myGamesBean.hasGift()) {
				vh.mygameStateIV.setVisibility(View.VISIBLE);
				vh.mygameStateIV.setImageResource(R.drawable.gift_logo);
			} else {
				if (!myGamesBean.isActivitiedGame()) {
					vh.mygameStateIV.setVisibility(View.VISIBLE);
					vh.mygameStateIV.setImageResource(R.drawable.newlogo);
				}
			}
		}

		// The pirate badge replaces any other badge, but it is skipped while the ring is showing,
		// so download progress takes precedence.
		if (vh.roundPB.getVisibility() != View.VISIBLE && MyGamesDataSource.getInstance().isPirateGame(game.gamePkgName)) {
			vh.mygameStateIV.setImageResource(R.drawable.pirate);
			vh.mygameStateIV.setVisibility(View.VISIBLE);
		}
		return view;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return initMyGameConvertView(convertView, position);
	}

	/**
	 * Null is ignored and the old list kept; observers are not notified, so the caller has to call
	 * notifyDataSetChanged to redraw.
	 */
	public void setGamesList(ArrayList<MyGameBean> games) {
		if (games == null) {
			return;
		}
		myGamesList = games;
	}

	protected static void gameItemPopmenu(Activity activity, int[] menuItems,
			PopmenuDialog.OnClickListener listener) {
		PopmenuDialog popmenuDialog = PopmenuDialog.newInstance(activity, R.string.dlg_game_title, menuItems, listener);
		popmenuDialog.showPopMenu();
	}

	protected void downloadGame(GameBean game) {
		if (game == null) {
			return;
		}
		String code = game.listcode;
		JLog.i(TAG, "list code is " + code);
		if (code != null && fromPageTag != null) {
			try {
				// Example: with tag "mine", listcode "abc|home" becomes "abc|mine" and "abc"
				// becomes "abc|mine"; anything after the first part is dropped. A code made only
				// of separators splits into no tokens and stays unchanged.
				String[] tokens = code.split("\\|");
				if (tokens.length > 0) {
					game.listcode = tokens[0] + "|" + fromPageTag;
					JLog.i(TAG, "new list code is " + game.listcode);
				}
			} catch (Exception e) {
			}
		}
		// A game with no listcode gets the bare page tag; when the page tag is null too, listcode
		// stays null.
		if (game.listcode == null) {
			game.listcode = fromPageTag;
		}
		UIUtils.downloadApp(game);
	}

	/**
	 * Stores the entry even when it is null, which disables the pending menu and dialog callbacks,
	 * then shows a popup menu whose items depend on the game's state.
	 */
	public void onItemLongClick(int position) {
		MyGameBean gameBean = getItem(position);
		selectItem = gameBean;
		if (gameBean == null || gameBean.myGame == null)
			return;
		GameBean game = gameBean.myGame;
		int state = getMygameState(game);
		// An installed or updatable pirate game gets its own menu led by the pirate item; this
		// branch returns before the analytics event below.
		if (MyGamesDataSource.getInstance().isPirateGame(game.gamePkgName)
				&& (AppManagerCenter.APP_STATE_INSTALLED == state || AppManagerCenter.APP_STATE_UPDATE == state)) {
			int ids[] = { R.string.pirate_game, R.string.dlg_start_game, R.string.dlg_goto_gamedetails, R.string.dlg_uninstall_game, R.string.share };
			gameItemPopmenu(this.activity, ids, listener);
			return;
		}

		switch (state) {
		case AppManagerCenter.APP_STATE_INSTALLED: {
			int ids[] = { R.string.dlg_start_game, R.string.dlg_goto_gamedetails, R.string.dlg_uninstall_game, R.string.share };
			gameItemPopmenu(this.activity, ids, listener);
			break;
		}
		case AppManagerCenter.APP_STATE_DOWNLOAD_PAUSE: {
			int ids[] = { R.string.dlg_continue_download, R.string.dlg_goto_gamedetails, R.string.dlg_cancel_download, R.string.share };
			gameItemPopmenu(this.activity, ids, listener);
			break;
		}
		case AppManagerCenter.APP_STATE_DOWNLOADING:
		case AppManagerCenter.APP_STATE_WAIT: {
			int ids[] = { R.string.dlg_goto_gamedetails, R.string.dlg_pause_download, R.string.dlg_cancel_download, R.string.share };
			gameItemPopmenu(this.activity, ids, listener);
			break;
		}
		case AppManagerCenter.APP_STATE_DOWNLOADED: {
			int ids[] = { R.string.dlg_install_game, R.string.dlg_goto_gamedetails, R.string.dlg_delete_pkg, R.string.share };
			gameItemPopmenu(this.activity, ids, listener);
			break;
		}
		case AppManagerCenter.APP_STATE_UPDATE: {
			int ids[] = { R.string.dlg_update_game, R.string.dlg_start_game, R.string.dlg_goto_gamedetails, R.string.dlg_uninstall_game, R.string.share };
			gameItemPopmenu(this.activity, ids, listener);
			break;
		}
		case AppManagerCenter.APP_STATE_UNEXIST: {
			// A game that is not installed and has no gameCode is removed from the data source
			// with an error toast, instead of getting a menu.
			if (game.gameCode == null) {
				ToastUtils.showErrorToast(R.string.my_game_unexist);
				MyGamesDataSource.getInstance().deleteGame(game);
			} else {
				int ids[] = { R.string.dlg_download_game, R.string.dlg_goto_gamedetails, R.string.share };
				gameItemPopmenu(this.activity, ids, listener);
			}
			break;
		}
		// Other states, such as installing, open no menu but are still logged.
		default:
			break;
		}
		MobclickAgent.onEvent(MainApplication.curActivityContext, "E_MYGAME_L_CLICK", " [id] = " + position + ", [fromPageTag] = " + this.fromPageTag);
	}

	private void showReplaceDlg() {
		// When the stored flag "not_show_replace" is "on", the dialog is skipped and the selected
		// game downloads at once, the same as pressing the dialog's positive button.
		String val = DataStoreUtils.readLocalInfo("not_show_replace");
		if ("on".equals(val)) {
			if (selectItem != null) {
				downloadGame(selectItem.myGame);
			}
			return;
		}
		ReplaceGameDialog d = ReplaceGameDialog.newInstance(activity.getString(R.string.pirate_game),
				activity.getString(R.string.replace), activity.getString(R.string.start));
		activity.showDialog(d, PIRATE_GAME_DLG);
	}

	private void showUpdateOrStartDlg() {
		TextJDialog d = TextJDialog.newInstance(activity.getString(R.string.dlg_update_game),
				activity.getString(R.string.my_update_game), activity.getString(R.string.update_now),
				activity.getString(R.string.next_time));
		activity.showDialog(d, UPDATE_GAME_DLG);
	}

	/**
	 * A tap runs the state's main action directly: download a missing game if it has a download
	 * URL, start an installed one, ask before updating, resume a paused download, pause a running
	 * or waiting one, or install a finished one.
	 */
	public void onItemClick(int position) {
		MyGameBean gameBean = getItem(position);
		selectItem = gameBean;
		if (gameBean == null || gameBean.myGame == null)
			return;
		GameBean game = gameBean.myGame;
		int state = getMygameState(game);

		// An installed or updatable pirate game gets the replace dialog instead, and no click
		// event is logged.
		if (MyGamesDataSource.getInstance().isPirateGame(game.gamePkgName)
				&& (AppManagerCenter.APP_STATE_INSTALLED == state || AppManagerCenter.APP_STATE_UPDATE == state)) {
			showReplaceDlg();
			return;
		}

		switch (state) {
		case AppManagerCenter.APP_STATE_UNEXIST: {
			if (game.gameDownloadUrl == null) {
				ToastUtils.showErrorToast(R.string.my_game_unexist);
			} else {
				downloadGame(game);
			}
			break;
		}
		case AppManagerCenter.APP_STATE_INSTALLED: {
			UIUtils.startGame(game);
			break;
		}
		case AppManagerCenter.APP_STATE_UPDATE: {
			showUpdateOrStartDlg();
			break;
		}
		case AppManagerCenter.APP_STATE_DOWNLOAD_PAUSE: {
			downloadGame(game);
			break;
		}
		case AppManagerCenter.APP_STATE_DOWNLOADING: {
			AppManagerCenter.pauseDownload(game, true);
			break;
		}
		case AppManagerCenter.APP_STATE_DOWNLOADED: {
			AppManagerCenter.installGameApk(game);
			break;
		}
		case AppManagerCenter.APP_STATE_WAIT: {
			AppManagerCenter.pauseDownload(game, true);
			break;
		}
		default:
			break;
		}
		MobclickAgent.onEvent(MainApplication.curActivityContext, "E_MYGAME_CLICK", " [id] = " + position + ", [fromPageTag] = " + this.fromPageTag);
	}

	/**
	 * Receives the name of the dialog whose positive button was pressed; for both the update and
	 * the pirate dialog this downloads the selected game, and any other name is ignored.
	 */
	public void doPositiveClick(String dlgName, Object obj) {
		if (selectItem == null) {
			return;
		}
		if (UPDATE_GAME_DLG.equals(dlgName)) {
			downloadGame(selectItem.myGame);
		} else if (PIRATE_GAME_DLG.equals(dlgName)) {
			downloadGame(selectItem.myGame);
		}
	}

	/**
	 * Receives the name of the dialog whose negative button was pressed; for both known dialogs
	 * this starts the selected game as it is.
	 */
	public void doNegativeClick(String dlgName) {
		if (selectItem == null) {
			return;
		}
		if (UPDATE_GAME_DLG.equals(dlgName)) {
			UIUtils.startGame(selectItem.myGame);
		} else if (PIRATE_GAME_DLG.equals(dlgName)) {
			UIUtils.startGame(selectItem.myGame);
		}
	}

	/**
	 * Passes only non-null observers on to the base implementation.
	 */
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
}
