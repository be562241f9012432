/*
 * Shows a game's comments tab: a rating summary built from the GameBean, a paged comment list, and
 * a button that opens a comment editor. Loading and sending go through a GameCommentDataManager
 * created with this pager as its listener, and every result comes back through onBack as a numeric
 * code. The list is filled in onActivityCreated, and pull-to-refresh or load-more in the refresh
 * layout asks the manager for more. Writing a comment first passes login, installed-app and
 * real-name checks, each of which can stop it with a prompt dialog.
 */
package com.prinorio.ui.pager;

import android.app.Dialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelterel.account.JoloAccoutUtil;
import com.prinorio.beans.GameBean;
import com.prinorio.beans.GameCommentBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.adapter.GameDetailCommentListAdapter;
import com.prinorio.ui.datamgr.GameCommentDataManager;
import com.prinorio.ui.dialog.CommentDialog;
import com.prinorio.ui.dialog.EditorJDialog;
import com.prinorio.ui.dialog.TextJDialog;
import com.prinorio.ui.util.DialogUtils;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.widget.RatingBar;
import com.prinorio.util.JLog;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.activity.GameDetailActivity;
import com.cytabex.ppc.activity.RootActivity;
import com.cytabex.ppc.widgets.pulllist.XListView;

import java.util.ArrayList;

/**
 * Implements the click listener for the submit bar and the XListView callbacks, which here only
 * forward to the data manager.
 */
public class GameDetailCommentPager extends BasePager implements
		View.OnClickListener, XListView.IXListViewListener {
	private TextView sumScore, commentNumber;
	private RatingBar commentRating;
	private ProgressBar comment_score5_PB, comment_score4_PB,
			comment_score3_PB, comment_score2_PB, comment_score1_PB;
	private RecyclerView commentRecy;
	private LinearLayout submitBt;
	private GameDetailCommentListAdapter gameDetailCommentListAdapter;
	private LinearLayout bottomLayout;
	private String gamecode;
	private GameCommentDataManager dm;
	private Dialog waitingDlg = null;
	private EditorJDialog commentDlg = null;
	private RefreshLayout refreshLayout;
	/**
	 * Rating in tenths of a star, set by the editor's star listener and read when sending and when
	 * deciding on the share prompt; the default 50 means five stars if the user never touches the
	 * stars.
	 */
	private short selectStarNum = 50;
	private int pageSize;
	private GameBean gameBean;
	private int index;
	private GameDetailActivity detailActivity;
	private boolean fromBaiduSearch;
	private String gamePkgName;
	private static int COMMENT_LEVEL1_INDEX = 0;
	private static int COMMENT_LEVEL2_INDEX = 1;
	private static int COMMENT_LEVEL3_INDEX = 2;
	private static int COMMENT_LEVEL4_INDEX = 3;
	private static int COMMENT_LEVEL5_INDEX = 4;
	private String link = "http://m.gamecenter.example/getrealnameauth.html?username=%s";

	/**
	 * Only stores its arguments; views are built in onCreateView and data is requested later, in
	 * onActivityCreated.
	 */
	public GameDetailCommentPager(RootActivity activity, String gamecode,
			GameBean gameBean, String gamePkgName,
			GameDetailActivity detailActivity, int index,
			boolean fromBaiduSearch) {
		super(activity);
		setNeedAddWaitingView(true);
		this.gamecode = gamecode;
		this.detailActivity = detailActivity;
		this.index = index;
		this.fromBaiduSearch = fromBaiduSearch;
		this.gamePkgName = gamePkgName;
		this.gameBean = gameBean;
	}

	@Override
	public View onCreateView() {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.pager_game_detail_comment, null);
		initView(view);
		return view;
	}

	@Override
	public void onActivityCreated() {
		// When this flag is set, no comments are fetched and the bottom bar with the submit button
		// is hidden, so the tab only shows the summary.
		if (fromBaiduSearch) {
			hideWaiting();
			if (bottomLayout != null)
				bottomLayout.setVisibility(View.GONE);
		} else {
			// initView normally has already created the manager, so this only builds one if the
			// view setup did not run first.
			if (dm == null)
				dm = new GameCommentDataManager(this, gamecode);
			showWaiting();
			// false requests the first page; the load-more paths pass true to continue from the
			// stored next-page index.
			dm.doGetGameComment(false);
		}
	}

	private void initView(View view) {
		waitingDlg = DialogUtils.createWaitingDialog(activity);
		sumScore = (TextView) view
				.findViewById(R.id.gamedetail_comment_sum_score_tv);
		commentNumber = (TextView) view
				.findViewById(R.id.gamedetail_comment_number_tv);
		commentRating = (RatingBar) view
				.findViewById(R.id.gamedetail_comment_score_RB);
		// Scores are kept as integer tenths, so a stored 45 is shown as 4.5 and drives the rating
		// bar the same way.
		sumScore.setText(String.valueOf(gameBean.getGameScore() / (float) 10));
		// Counts above 10000 are shown in units of ten thousand with integer division, for example
		// 25300 becomes "2万+"; exactly 10000 still prints as 10000.
		String commentsNumText = gameBean.getGameCommentsNum() > 10000 ? gameBean
				.getGameCommentsNum() / 10000 + "万+"
				: String.valueOf(gameBean.getGameCommentsNum());
		commentNumber.setText(detailActivity.getString(
				R.string.game_comment_number, commentsNumText));
		commentRating
				.setStar(gameBean.getGameScore() / (float) 10);

		commentRecy = (RecyclerView) view
				.findViewById(R.id.gamedetail_comment_recy);
		refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
		refreshLayout.setRefreshHeader(new ClassicsHeader(activity));
		refreshLayout.setRefreshFooter(new ClassicsFooter(activity));
		refreshLayout.setEnableNestedScroll(true);
		refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
		// Both listeners only start requests; finishing the header or footer animation happens
		// when onBack receives code 1001 or 1002.
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				dm.refresh();
			}
		});
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				dm.doGetGameComment(true);
			}
		});
		gameDetailCommentListAdapter = new GameDetailCommentListAdapter(
				activity.getApplicationContext());
		LinearLayoutManager manager = new LinearLayoutManager(ctx);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		commentRecy.setLayoutManager(manager);
		commentRecy.setAdapter(gameDetailCommentListAdapter);
		submitBt = (LinearLayout) view
				.findViewById(R.id.gamedetail_comment_layout);
		bottomLayout = (LinearLayout) view
				.findViewById(R.id.gamedetail_comment_bottom);
		submitBt.setOnClickListener(this);
		// Created with this pager as callback target, so all load and send results arrive in
		// onBack.
		dm = new GameCommentDataManager(this, gamecode);
	}

	// 提交评论
	public void doComment() {
		if (!MainApplication.isLogin()) {
			showDialog(TextJDialog.newInstance(
					activity.getString(R.string.tip),
					activity.getString(R.string.toast_comment_logout),
					activity.getString(R.string.login_login_btn),
					activity.getString(R.string.cancel), true), "login_dialog");
			return;
		}
		if (!AppManagerCenter.isAppExist(gamePkgName)) {
			showDialog(TextJDialog.newInstance(
					activity.getString(R.string.tip),
					activity.getString(R.string.app_not_exist),
					activity.getString(R.string.download),
					activity.getString(R.string.cancel), true), "download_dlg");
			return;
		}
		// 判断是否实名认证
		if (JoloAccoutUtil.getCurUser().realnameType != 1) {
			showDialog(TextJDialog
					.newInstance(activity.getString(R.string.real_name_title),
							activity.getString(R.string.real_name_desc),
							activity.getString(R.string.real_name_positive),
							activity.getString(R.string.real_name_navigtive),
							true), "real_name_dialog");
			return;
		}

		// The editor dialog is created once and reused, but its star listener is set again on
		// every open, replacing the previous one.
		if (commentDlg == null) {
			commentDlg = CommentDialog.newCommentDlg(activity);
		}
		commentDlg.setOnStarChangeLinstener(new EditorJDialog.OnStar() {

			@Override
			public void starNumber(float star) {
				// Converts the chosen stars to tenths with truncation, for example 3.5 stars
				// becomes 35.
				selectStarNum = (short) (star * 10);
			}

		});
		this.showDialog(commentDlg, "comment_edit_dlg");
	}

	/**
	 * Only the submit bar registers this listener in initView, so the first branch is the normal
	 * path; it repeats doComment's three checks before opening the editor.
	 */
	@Override
	public void onClick(View v) {
		// 评论
		if (v.getId() == R.id.gamedetail_comment_layout) {
			if (!MainApplication.isLogin()) {
				showDialog(TextJDialog.newInstance(
						activity.getString(R.string.tip),
						activity.getString(R.string.toast_comment_logout),
						activity.getString(R.string.login_login_btn),
						activity.getString(R.string.cancel), true),
						"login_dialog");
				return;
			}
			if (!AppManagerCenter.isAppExist(gamePkgName)) {
				showDialog(TextJDialog.newInstance(
						activity.getString(R.string.tip),
						activity.getString(R.string.app_not_exist),
						activity.getString(R.string.download),
						activity.getString(R.string.cancel), true),
						"download_dlg");
				return;
			}
			// 判断是否实名认证
			if (JoloAccoutUtil.getCurUser().realnameType != 1) {
				showDialog(TextJDialog.newInstance(
						activity.getString(R.string.real_name_title),
						activity.getString(R.string.real_name_desc),
						activity.getString(R.string.real_name_positive),
						activity.getString(R.string.real_name_navigtive), true),
						"real_name_dialog");
				return;
			}

			if (commentDlg == null) {
				commentDlg = CommentDialog.newCommentDlg(activity);
			}
			commentDlg.setOnStarChangeLinstener(new EditorJDialog.OnStar() {

				@Override
				public void starNumber(float star) {
					selectStarNum = (short) (star * 10);
				}

			});
			this.showDialog(commentDlg, "comment_edit_dlg");
		} else {
			showDialog(TextJDialog.newInstance(
					activity.getString(R.string.tip),
					activity.getString(R.string.app_not_exist),
					activity.getString(R.string.download),
					activity.getString(R.string.cancel), true), "download_dlg");
		}
	}

	// 发送评论到服务器进行保存
	public void doSendComment(String comment, short starNum) {
		// The blocking waiting dialog stays up until onBack gets 1003 or 1004, which both dismiss
		// it.
		if (waitingDlg != null && !waitingDlg.isShowing())
			waitingDlg.show();
		if (null != dm) {
			Log.i("评分", selectStarNum + "");
			dm.doSendComment(comment, selectStarNum);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onBack(int code, int arg1, int arg2, Object data) {
		if (data != null)
			Log.i("评论数据", data.toString());
		// 1001 and 1002 are list load success and failure, 1003 and 1004 are comment send success
		// and failure.
		switch (code) {
		case 1001: {
			// Both finish calls are made whether the result came from a refresh or a load-more, so
			// whichever animation is active stops.
			refreshLayout.finishRefresh(true);
			refreshLayout.finishLoadMore(true);
			hideWaiting();
			final ArrayList<GameCommentBean> comments = (ArrayList<GameCommentBean>) data;
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// An empty or null page leaves the list and the next-page index unchanged.
					if (comments != null && comments.size() > 0) {
						// A first page, including one after refresh, replaces the adapter's data;
						// later pages only trigger a redraw.
						if (dm.isFirstPage()) {
							gameDetailCommentListAdapter.setComments(comments);
						} else {
							gameDetailCommentListAdapter.notifyDataSetChanged();
						}
						// Paging works by cursor: the id of the last comment received becomes the
						// index for the next request, so the list order decides where the next
						// page starts.
						GameCommentBean commentBean = comments.get(comments.size() - 1);
						int nextPageIndex = commentBean.gameCommentId;
						dm.setNextPageIndex(nextPageIndex);
					}
				}
			});

			break;
		}
		case 1002: {
			refreshLayout.finishRefresh(false);
			refreshLayout.finishLoadMore(false);
			hideWaiting();
			if (waitingDlg != null && waitingDlg.isShowing())
				waitingDlg.dismiss();
			// With nothing on screen a full failure view with a reload action replaces the list;
			// if comments are already shown they stay and only an error toast appears.
			if (gameDetailCommentListAdapter != null
					&& gameDetailCommentListAdapter.getItemCount() == 0) {
				loadingFailed(new ReloadFunction() {
					@Override
					public void reload() {
						loadData();
					}
				});
			} else {
				ToastUtils.showErrorToast(R.string.toast_net_error);
			}
			break;
		}
		case 1003: {
			JLog.i("test", "sendcomment success");
			if (waitingDlg != null && waitingDlg.isShowing())
				waitingDlg.dismiss();
			// Ratings of 40 or more, that is four stars and up, get the share prompt instead of
			// the plain success toast.
			if (selectStarNum >= 40) {
				showDialog(TextJDialog.newInstance(
						activity.getString(R.string.share),
						activity.getString(R.string.share_message),
						activity.getString(R.string.share_positive),
						activity.getString(R.string.cancel), true), "share_dlg");
			} else {
				ToastUtils.showOKToast(R.string.toast_comment_sucess);
			}
			break;
		}
		case 1004: {
			JLog.i("test", "sendcomment fail");
			hideWaiting();
			if (waitingDlg != null && waitingDlg.isShowing())
				waitingDlg.dismiss();
			ToastUtils.showErrorToast(R.string.toast_comment_error);
			break;
		}
		}
	}

	@Override
	public void onDestroy() {
		// Detaching the manager's listener keeps late network results from reaching this pager
		// after it is destroyed.
		if (dm != null)
			dm.setNullListener();
		super.onDestroy();
	}

	/**
	 * Closes dialogs by the same tags used when they were shown, so these tag strings must match
	 * the showDialog calls.
	 */
	public void hideLoginDlg() {
		dismissDialog("login_dialog");
	}

	public void hideCommetDlg() {
		dismissDialog("comment_edit_dlg");
	}

	@Override
	public void onRefresh(int id) {
		dm.refresh();
	}

	@Override
	public boolean hasMoreData(int id) {
		// Reports more data until the manager says the last page was reached.
		return dm.isLastPage() ? false : true;
	}

	@Override
	public void onLoadMore(int id) {
		dm.doGetGameComment(true);
	}

	public void setPagersCount(int pagerSize) {
		this.pageSize = pagerSize;
	}

	@Override
	public void loadData() {

	}

	@Override
	public String getPageName() {
		// Returned as a fixed string so the name does not depend on the class name.
		return "GameDetailCommentPager";
	}
}
