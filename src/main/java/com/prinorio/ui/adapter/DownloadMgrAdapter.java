/*
 * Shows download tasks as one list in two sections: tasks still in progress first, then finished
 * ones, each kept in its own list and rebuilt by updateDownloadTasks. A flat row position is
 * mapped onto the two lists by getItem. Each row's Holder uses the same split to decide where
 * section headers appear. Row buttons call AppManagerCenter according to the task's state code.
 * Deleting is two-step: the cancel text stores the task in delTask and opens a confirmation dialog
 * through the activity, and doPositiveClick later cancels that stored task when the dialog's tag
 * comes back.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinorio.beans.GameBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.download.DownloadTask;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.dialog.TextJDialog;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.util.FileUtils;
import com.cytabex.ppc.activity.RootActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DownloadMgrAdapter extends BaseAdapter {
	private Context ctx;
	/**
	 * Kept for showing dialogs and reading dialog strings; everything else uses the application
	 * context held in ctx.
	 */
	private RootActivity activity;
	private LayoutInflater layoutInflater;
	// 下载中
	private ArrayList<DownloadTask> loadingTasks;
	// 下载完成
	private ArrayList<DownloadTask> loadedTasks;

	/**
	 * Task awaiting delete confirmation, set by a row's cancel click and cleared only in
	 * doPositiveClick after a confirmed delete.
	 */
	private DownloadTask delTask;
	/**
	 * Status strings are read once in the constructor so getLoadingInfo does not look up resources
	 * for every bound row.
	 */
	private String pauseStr;
	private String waitingStr;
	/**
	 * Passed to showDialog and compared in doPositiveClick, so only the delete dialog's positive
	 * click cancels a download.
	 */
	private static final String TAG_DEL_DOWNLOAD = "del_load";

	public DownloadMgrAdapter(RootActivity activity) {
		super();
		this.activity = activity;
		this.ctx = activity.getApplicationContext();
		this.loadingTasks = new ArrayList<DownloadTask>();
		this.loadedTasks = new ArrayList<DownloadTask>();
		this.layoutInflater = LayoutInflater.from(ctx);
		this.pauseStr = ctx.getString(R.string.load_pause);
		this.waitingStr = ctx.getString(R.string.load_waiting);
	}

	@Override
	public int getCount() {
		// Loading rows take positions 0 to loadingCount-1, and finished rows follow directly after
		// them.
		return loadingTasks.size() + loadedTasks.size();
	}

	@Override
	public DownloadTask getItem(int position) {
		// With 2 loading and 3 finished tasks, position 3 gives loadedTasks index 1, and position
		// 5 gives index 3, which fails the bounds check, so the result is null.
		DownloadTask task = null;
		int loadingCount = loadingTasks.size();
		if (position < loadingCount) {
			task = loadingTasks.get(position);
		} else {
			int tmpposition = position - loadingCount;
			if (tmpposition >= 0 && tmpposition < loadedTasks.size()) {
				task = loadedTasks.get(tmpposition);
			}
		}
		return task;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Built once per inflated row. Its listeners read the position or game from view tags that
	 * updateView refreshes on each bind, so a recycled row acts on the item it currently shows.
	 */
	private class Holder {
		public RelativeLayout titleRL;
		public TextView titleTV;
		public Button titleBtn;
		public ImageView gameIV;
		public TextView gameNameTV;
		public TextView loadInfoTV;
		public Button loadBtn;
		public TextView cancelTV;
		public ProgressBar loadPorgressBar;

		public Holder(View view) {
			titleRL = (RelativeLayout) view.findViewById(R.id.title_rl);
			titleTV = (TextView) view.findViewById(R.id.title_tv);
			titleBtn = (Button) view.findViewById(R.id.title_btn);
			gameIV = (ImageView) view.findViewById(R.id.game_iv);
			gameIV.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The tag is set in updateView and stays null if no row has been bound yet.
					GameBean game = (GameBean) v.getTag();
					if (game != null) {
						UIUtils.gotoGameDetail(game.gameCode,
								game.gamePkgName, game.gameName,
								"downloadList");
					}
				}
			});
			gameNameTV = (TextView) view.findViewById(R.id.game_name_tv);
			loadInfoTV = (TextView) view.findViewById(R.id.loadstate_tv);
			loadBtn = (Button) view.findViewById(R.id.load_btn);
			loadBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int position = (Integer) v.getTag();
					onClickLoadBtn(position);
				}
			});
			cancelTV = (TextView) view.findViewById(R.id.cancel_tv);
			cancelTV.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int position = (Integer) v.getTag();
					// Stored before the dialog is shown because the confirmation arrives later, in
					// doPositiveClick, which has no position.
					delTask = getItem(position);
					if (delTask == null) {
						return;
					}
					showDelDownloadDlg();
				}
			});
			loadPorgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
		}

		private void onClickLoadBtn(int position) {
			DownloadTask task = DownloadMgrAdapter.this.getItem(position);
			if (task == null) {
				return;
			}
			int gameState = task.gameDownloadState;
			// 1: loaded, 0: waiting, 3: downloading; 4100: installed and valid
			if (1 == gameState) {
				GameBean game = task.loadGame;
				if (AppManagerCenter.APP_STATE_INSTALLED == AppManagerCenter
						.getGameAppState(game.gamePkgName, game.gameCode,
								game.gameVersionCode)) {
					UIUtils.startGame(task.loadGame);
				} else {
					AppManagerCenter.installGameApk(task.loadGame);
				}
			} else if (gameState == 0
					|| 3 == gameState) {
				// Waiting or downloading tasks are paused; every other state is resumed through
				// startDownload.
				AppManagerCenter.pauseDownload(task.loadGame, true);
			} else {
				AppManagerCenter.startDownload(task.loadGame);
			}
		}

		public void updateView(int position) {
			DownloadTask task = DownloadMgrAdapter.this.getItem(position);
			if (task == null) {
				return;
			}
			GameBean game = task.loadGame;
			gameIV.setTag(game);
			// Headers appear on the first row of each section. With 2 loading and 3 finished
			// tasks, row 0 shows the loading header with count 2, and row 2 (equal to
			// loadingCount) shows the finished header with count 3.
			int loadingCount = loadingTasks.size();
			int loadedCount = loadedTasks.size();
			if (position < loadingCount) {
				// 下载中
				if (position == 0) {
					titleRL.setVisibility(View.VISIBLE);
					titleTV.setText(ctx.getString(R.string.loading_games,
							loadingCount));
					titleBtn.setVisibility(View.VISIBLE);
					// A new listener is attached on each bind of row 0; it resumes all downloads,
					// not only this task.
					titleBtn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							AppManagerCenter.continueAllDownload(true);
						}
					});
				} else {
					// Reset on every other row because recycled views may still show a header from
					// their previous position.
					titleRL.setVisibility(View.GONE);
				}
				String loadInfo = getLoadingInfo(task);
				loadInfoTV.setText(loadInfo);
				loadPorgressBar.setProgress(task.progress);
			} else {
				// 下载完成
				if(loadingCount == position){
					titleRL.setVisibility(View.VISIBLE);
					titleTV.setText(ctx.getString(R.string.loaded_games,
							loadedCount));
					// INVISIBLE rather than GONE keeps the header's layout the same as in the
					// loading section.
					titleBtn.setVisibility(View.INVISIBLE);
				}else{
					titleRL.setVisibility(View.GONE);
				}
				loadPorgressBar.setProgress(100);
			}
			gameNameTV.setText(game.gameName);
			if (game.gameIconSmall != null && !game.gameIconSmall.isEmpty()) {
				Picasso.with(ctx).load(game.gameIconSmall)
						.placeholder(R.drawable.default_icon1).into(gameIV);
			} else {
				// Cancels any pending load so a recycled row does not receive the icon requested
				// for its previous game.
				Picasso.with(ctx).cancelRequest(gameIV);
				gameIV.setImageResource(R.drawable.default_icon1);
			}
			// Text, colour and background are reset to defaults before the state branch, because a
			// recycled row may carry the red delete styling or blue start background.
			cancelTV.setTag(position);
			cancelTV.setText(R.string.cancel);
			cancelTV.setTextColor(ctx.getResources().getColor(R.color.cmmn_black));
			loadBtn.setBackgroundResource(R.drawable.btn_orange_solid_rect48);
			// Finished rows relabel the cancel text as delete and draw it in red; the label and
			// status line depend on whether the matching version is installed.
			if (1 == task.gameDownloadState) {
				if (AppManagerCenter.APP_STATE_INSTALLED == AppManagerCenter
						.getGameAppState(game.gamePkgName, game.gameCode,
								game.gameVersionCode)) {
					loadBtn.setText(R.string.start);
					loadBtn.setBackgroundResource(R.drawable.btn_blue_solid_rect48);
					loadInfoTV.setText(R.string.installed);
				} else {
					loadBtn.setText(R.string.install);
					loadInfoTV.setText(R.string.load_done);
				}
				cancelTV.setText(R.string.del_task);
				cancelTV.setTextColor(Color.parseColor("#FF2C2C"));
			} else if (task.gameDownloadState == 0) {
				loadBtn.setText(R.string.load_waiting);
			} else if (3 == task.gameDownloadState) {
				loadBtn.setText(R.string.pause);
			} else {
				loadBtn.setText(R.string.continue_load);
			}
			loadBtn.setTag(position);
		}

		/**
		 * Builds the status line: the waiting string, or "<speed>kb/s   <loaded>/<total>" while
		 * downloading, or the pause string for any other state.
		 */
		private String getLoadingInfo(DownloadTask task) {
			StringBuilder sb = new StringBuilder();
			if (task.gameDownloadState == 0) {
				sb.append(waitingStr);
			} else if (3 == task.gameDownloadState) {
				sb.append(task.getNetSpeed());
				sb.append("kb/s   ");
				sb.append(task.getLoadMSize());
				sb.append("/");
				sb.append(task.getTotalMSize());
			} else {
				sb.append(pauseStr);
			}
			return sb.toString();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		View view = convertView;
		if (view == null) {
			// Inflated without a parent; the holder is stored in the view tag so recycled rows
			// skip the findViewById lookups.
			view = layoutInflater.inflate(R.layout.item_download, null);
			holder = new Holder(view);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		holder.updateView(position);
		return view;
	}

	/**
	 * Rebuilds both sections from scratch while keeping the input order within each one. A task
	 * whose game code equals FileUtils.CFG_GAMECODE_SELF_CAMECODE is skipped. State 1 goes to the
	 * finished list and every other state to the loading list.
	 */
	public void updateDownloadTasks(ArrayList<DownloadTask> tasks) {
		// 清空一下
		loadingTasks.clear();
		loadedTasks.clear();
		// A null or empty list still notifies, so the view is cleared instead of showing stale
		// rows.
		if (tasks == null || tasks.size() == 0) {
			notifyDataSetChanged();
			return;
		}
		for (DownloadTask task : tasks) {
			if (FileUtils.CFG_GAMECODE_SELF_CAMECODE
					.equals(task.loadGame.gameCode)) {
				continue;
			}
			if (1 == task.gameDownloadState) {
				loadedTasks.add(task);
			} else {
				loadingTasks.add(task);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Moves the first loading task with a matching package name to the end of the finished list.
	 * If no task matches, nothing changes and no refresh happens.
	 */
	public void taskLoadingSuccess(String gamePkgName) {
		DownloadTask temp = null;
		for (DownloadTask task : loadingTasks) {
			// 如果包名相等,移除
			if (task.loadGame.gamePkgName.equals(gamePkgName)) {
				temp = task;
				loadingTasks.remove(task);
				// Breaking right after the removal stops the for-each loop before it advances over
				// the modified list.
				break;
			}
		}
		if (temp != null) {
			loadedTasks.add(temp);
			//显示下载已完成
			notifyDataSetChanged();
		}
	}

	/**
	 * The result comes back through doPositiveClick with TAG_DEL_DOWNLOAD.
	 */
	private void showDelDownloadDlg() {
		if (delTask == null) {
			return;
		}
		TextJDialog dialog = TextJDialog.newInstance(
				activity.getString(R.string.del_task_title),
				activity.getString(R.string.del_task_tip,
						delTask.loadGame.gameName),
				activity.getString(R.string.ok),
				activity.getString(R.string.cancel));
		activity.showDialog(dialog, TAG_DEL_DOWNLOAD);
	}
	
	public void doPositiveClick(String tag,Object data) {
		if (delTask == null) {
			return;
		}
		// The lists are not edited here; the task leaves them only when a later update changes
		// their contents.
		if (TAG_DEL_DOWNLOAD.equals(tag)) {
			AppManagerCenter.cancelDownload(delTask.loadGame);
			delTask = null;
		}
	}

	/**
	 * Drops the activity reference used for dialogs.
	 */
	public void release() {
		this.activity = null;
	}
}
