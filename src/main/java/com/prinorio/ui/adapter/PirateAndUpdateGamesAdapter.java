/*
 * Shows up to four games from the owner's list whose state allows actions such as download, pause,
 * install or update, with the per-row name label hidden. Tapping a row acts on the game's download
 * state. A pirate copy that is installed or has an update first raises a replace dialog, unless
 * the stored "not_show_replace" setting is "on". selectItem is set by the tap and read later by
 * the dialog's positive callback, which then downloads that game.
 */
package com.prinorio.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.prinorio.beans.GameBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.gamecenter.R;
import com.prinorio.local.datasource.mygame.MyGamesDataSource;
import com.prinorio.ui.dialog.ReplaceGameDialog;
import com.prinorio.util.DataStoreUtils;
import com.cytabex.ppc.activity.RootActivity;

public class PirateAndUpdateGamesAdapter extends MygamesBaseAdapter{
	
	private static final String ALERT_PIRATE_GAME_DLG = "alert_replace_dlg";
	
	public PirateAndUpdateGamesAdapter(RootActivity activity,String whichPage) {
		super(activity,whichPage);
	}

	@Override
	public int getCount() {
		// Caps the rows at four; a list of 7 games still shows 4.
		int total = myGamesList.size();
        if(total > 4){
           total = 4;
        }
		return total;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		ViewHolder holder = (ViewHolder) view.getTag();
		holder.mygameNameTV.setVisibility(View.GONE);
		return view;
	}
	@Override
	public void onItemClick(int position) {
		// The bound check uses the full list size, not the capped count.
		if(position < 0 || position >= myGamesList.size()){
			return;
		}
		selectItem = myGamesList.get(position);
		GameBean bean = selectItem.myGame;
		int gameState = getMygameState(bean);
		// The pirate check runs before the switch, so an installed or updatable pirate game never
		// reaches the update branch below.
		if(MyGamesDataSource.getInstance().isPirateGame(bean.gamePkgName) 
				&& (AppManagerCenter.APP_STATE_INSTALLED == gameState || AppManagerCenter.APP_STATE_UPDATE == gameState)){
			alertReplaceApp();
			return;
		}
		switch (gameState) {
		case AppManagerCenter.APP_STATE_DOWNLOADING:
		case AppManagerCenter.APP_STATE_WAIT:
				AppManagerCenter.pauseDownload(bean,true);
			break;
		case AppManagerCenter.APP_STATE_DOWNLOAD_PAUSE:
			downloadGame(bean);
			break;
		case AppManagerCenter.APP_STATE_DOWNLOADED:
			AppManagerCenter.installGameApk(bean);
			break;
		case AppManagerCenter.APP_STATE_UPDATE:
			downloadGame(bean);
			break;
		default:
			break;
		}
	}
	
	private void alertReplaceApp() {
		String alertTitle = null;
		String sureText = null;
		String cancelText = null;
		
		alertTitle  = activity.getString(R.string.pirate_game);
		sureText = activity.getString(R.string.replace);
		cancelText = activity.getString(R.string.cancel);
		
		String not_show_replace = DataStoreUtils.readLocalInfo("not_show_replace");
		// A stored "on" skips the dialog and downloads the selected game at once.
		if ("on".equals(not_show_replace)) {
			if(selectItem != null){
				GameBean bean = selectItem.myGame;
				downloadGame(bean);
			}
			return;
		}
		ReplaceGameDialog alertDlg = ReplaceGameDialog.newInstance(alertTitle, sureText, cancelText);
		activity.showDialog(alertDlg, ALERT_PIRATE_GAME_DLG);
	}

	@Override
	public void doPositiveClick(String TAG, Object data) {
		 // Only the replace dialog's tag triggers a download, using the game chosen by the last
		 // onItemClick.
		 if(ALERT_PIRATE_GAME_DLG.equals(TAG)){
			if(selectItem == null){
				return;
			}
			GameBean bean = selectItem.myGame;
			downloadGame(bean);
		}
	}

	@Override
	public void doNegativeClick(String TAG) {
		
	}

}
