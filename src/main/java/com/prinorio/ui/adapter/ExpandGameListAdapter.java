/*
 * Shows a list of games in which at most one row, the focused game, is expanded by inserting a
 * shared menu view into that row's LinearLayout. Subclasses create menuView in initMenuView, which
 * runs from the base constructor before the subclass's own field initializers, and they fill the
 * menu in updateMenuView. menuView's tag records the container that currently holds it. hideMenu
 * detaches the menu, and updateView reattaches it to whichever row is bound to focusGame.
 * onItemClick toggles the focus, and updateGames drops it when the focused game is no longer in
 * the list.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinorio.beans.GameBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.widget.ProgressButton;
import com.prinorio.util.JLog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public abstract class ExpandGameListAdapter extends BaseAdapter {

	protected Context ctx;
	protected ArrayList<GameBean> games;
	/**
	 * Compared by reference in updateView and onItemClick, so a different GameBean object with
	 * equal fields does not count as focused.
	 */
	protected GameBean focusGame;
	/**
	 * Its tag holds the LinearLayout it is attached to, or null while detached.
	 */
	protected View menuView;

	public ExpandGameListAdapter(Context ctx) {
		super();
		this.ctx = ctx;
		initMenuView();
	}

	@Override
	public int getCount() {
		return games == null ? 0 : games.size();
	}

	@Override
	public GameBean getItem(int position) {
		if (games == null || position >= games.size()) {
			return null;
		}
		return games.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(ctx).inflate(R.layout.item_my_fav_game,
					null);
			holder = new Holder(view);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		holder.updateView(position);
		return view;
	}

	protected abstract void initMenuView();

	protected abstract void updateMenuView(GameBean focusGame);

	private class Holder {
		public ImageView gameIV;
		public TextView gameTV;
		public TextView stateTV;
		public TextView curVerTV;
		public TextView newVerTV;
		public TextView sizeTV;
		public LinearLayout mygameLL;
		public ProgressButton downloadBtn;

		public Holder(View view) {
			gameIV = (ImageView) view.findViewById(R.id.game_iv);
			gameTV = (TextView) view.findViewById(R.id.game_name_tv);
			stateTV = (TextView) view.findViewById(R.id.state_tv);
			curVerTV = (TextView) view.findViewById(R.id.curver_tv);
			newVerTV = (TextView) view.findViewById(R.id.newver_tv);
			sizeTV = (TextView) view.findViewById(R.id.size_tv);
			mygameLL = (LinearLayout) view.findViewById(R.id.favgame_ll);
			downloadBtn = (ProgressButton) view.findViewById(R.id.fav_btn);
			// The click is forwarded to the ProgressButton, which works on the game given to it by
			// setGameInfo in updateView.
			downloadBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					downloadBtn.onClick();

				}
			});
		}

		public void updateView(int position) {
			GameBean game = getItem(position);
			if (game == null) {
				return;
			}
			JLog.info("updateView position = " + position + ", myGame = "
					+ game.gamePkgName);
			if (game.gameIconSmall != null && !game.gameIconSmall.isEmpty()) {
				Picasso.with(ctx).load(game.gameIconSmall)
						.placeholder(R.drawable.default_icon1).into(gameIV);
			} else {
				Picasso.with(ctx).cancelRequest(gameIV);
				gameIV.setImageResource(R.drawable.default_icon1);
			}
			gameTV.setText(game.gameName);
			curVerTV.setText(ctx.getString(R.string.cur_ver, game.gameVer));
			if (TextUtils.isEmpty(game.gameSizeShow)) {
				sizeTV.setVisibility(View.INVISIBLE);
			} else {
				sizeTV.setVisibility(View.VISIBLE);
				sizeTV.setText(ctx.getString(R.string.game_size,
						game.gameSizeShow));
			}
			// Hidden by default on every bind so recycled rows lose a previous update badge.
			newVerTV.setVisibility(View.INVISIBLE);
			stateTV.setVisibility(View.INVISIBLE);
			if (AppManagerCenter.appIsNeedUpate(game.gamePkgName,
					game.gameVersionCode)) {
				// 有更新的时候才显示新版本
				stateTV.setVisibility(View.VISIBLE);
				stateTV.setText(R.string.updateable);
				newVerTV.setVisibility(View.VISIBLE);
				newVerTV.setText(ctx.getString(R.string.new_ver, game.gameVer));
			}
			// 按钮状态
			downloadBtn.setGameInfo(game);
			if (focusGame == game) {
				JLog.info("updateView focusGame is " + game.gamePkgName
						+ ", position = " + position);
				// focus事件加上
				if (menuView.getTag() != mygameLL) {
					hideMenu();
					mygameLL.addView(menuView);
					menuView.setTag(mygameLL);
					updateMenuView(focusGame);
				}
			} else if (menuView.getTag() == mygameLL) {
				hideMenu();
			}
		}
	}

	/**
	 * A null list is ignored and the current list kept; otherwise the list is stored by reference.
	 * contains uses equals, so a null focus or a game that has disappeared collapses the menu.
	 */
	public void updateGames(ArrayList<GameBean> games) {
		if (games == null) {
			return;
		}
		this.games = games;
		if (!games.contains(focusGame)) {
			focusGame = null;
			hideMenu();
		}
		notifyDataSetChanged();
	}

	public void onItemClick(int position) {
		GameBean game = getItem(position);
		// Tapping the focused row again collapses it; tapping another row moves the focus.
		if (game == focusGame) {
			focusGame = null;
		} else {
			focusGame = game;
			JLog.info("onItemClick focusGame is " + focusGame.gamePkgName
					+ ", position = " + position);
		}
		// The menu is always detached here, and the refresh reattaches it in the newly focused
		// row's updateView.
		hideMenu();
		notifyDataSetChanged();
	}

	private void hideMenu() {
		View v = (View) menuView.getTag();
		if (v != null) {
			((LinearLayout) v).removeView(menuView);
			menuView.setTag(null);
		}
	}
}
