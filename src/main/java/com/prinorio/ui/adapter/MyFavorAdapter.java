/*
 * Adds a favorites menu to the expandable game list, with detail, share and remove actions for the
 * inherited focusGame. initMenuView inflates the menu and wires all three entries to one listener
 * that dispatches on the clicked view's id. Each action returns early when no game has focus.
 * Removal from the menu asks for confirmation in a dialog before calling MyFavorDataMgr.
 */
package com.prinorio.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;

import com.prinorio.beans.GameBean;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.datamgr.MyFavorDataMgr;
import com.prinorio.ui.dialog.StartGameDialog;
import com.prinorio.ui.dialog.StartGameDialog.OnSureClickListener;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.activity.RootActivity;

public class MyFavorAdapter extends ExpandGameListAdapter {
	private static final String TAG_DEL_FAVOR = "tag_del_fav";
	private RootActivity activity;

	public MyFavorAdapter(RootActivity ima) {
		// The base class gets the application context, while strings, dialogs and sharing use the
		// activity kept here.
		super(ima.getApplicationContext());
		activity = ima;
	}

	protected void initMenuView() {
		menuView = LayoutInflater.from(ctx).inflate(R.layout.item_fav_menu, null);
		OnClickListener lis = getOnClickListener();
		menuView.findViewById(R.id.detail_ll).setOnClickListener(lis);
		menuView.findViewById(R.id.share_fav_ll).setOnClickListener(lis);
		menuView.findViewById(R.id.del_fav_ll).setOnClickListener(lis);
	}

	private OnClickListener getOnClickListener() {
		return new OnClickListener() {
			public void onClick(View v) {
				if (focusGame == null) {
					return;
				}
				int id = v.getId();
				switch (id) {
				case R.id.detail_ll:
					UIUtils.gotoGameDetail(focusGame.gameCode, focusGame.gamePkgName, focusGame.gameName, focusGame.listcode);
					break;
				case R.id.share_fav_ll:
					UIUtils.shareGame(activity, focusGame);
					break;
				case R.id.del_fav_ll:
					showDelFavorDlg();
					break;

				}

			}
		};
	}

	private void showDelFavorDlg() {
		if (focusGame == null) {
			return;
		}
		String title = activity.getString(R.string.remove_title);
		String msg = activity.getString(R.string.remove_tip, focusGame.gameName);
		final GameBean game = focusGame;
		String posTitle = activity.getString(R.string.ok);
		String negTitle = activity.getString(R.string.cancel);
		final StartGameDialog dialog = new StartGameDialog(activity, msg);
		dialog.show();
		dialog.setOnSureClickListener(new OnSureClickListener() {

			@Override
			public void sureClick() {
				// The game named in the dialog is removed, even if the focus changed while
				// the dialog was open.
				if (game == null) {
					return;
				}
				MyFavorDataMgr.getInstance().removeMyFavor(game);

			}
		});
	}

	/**
	 * Removes the focused game only when the tag equals TAG_DEL_FAVOR. obj is not read, and other
	 * tags do nothing.
	 */
	public void doPositiveClick(String tag, Object obj) {
		if (focusGame == null) {
			return;
		}
		if ((TAG_DEL_FAVOR).equals(tag)) {
			MyFavorDataMgr.getInstance().removeMyFavor(focusGame);
		}
	}

	/**
	 * Only makes the menu visible; the game is checked for null, but none of its fields are read
	 * here.
	 */
	protected void updateMenuView(GameBean gameback) {
		if (gameback == null) {
			return;
		}
		menuView.setVisibility(View.VISIBLE);

	}

	/**
	 * Drops the activity reference. The share and remove actions read activity, so they must not
	 * run after this.
	 */
	public void release() {
		activity = null;
	}

}
