/*
 * Base activity that wraps whatever content a subclass sets in a vertical SlideLinearLayout,
 * optionally below a waiting view, and switches between the waiting, content and reload views.
 * setNeedAddWaitingView must be called before setContentView, because the waiting view is added
 * only while the root is built. loadingFailed lazily adds a reload view whose button shows waiting
 * again and calls the given ReloadFunction. Starting or finishing activities uses a fade
 * transition unless invalidateAdmin has been called.
 */
package com.prinorio.ui.actionBar;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;

import com.prinorio.gamecenter.R;
import com.prinorio.ui.widget.SlideLinearLayout;
import com.cytabex.ppc.activity.RootActivity;

/**
 * @desc: 用于进行游戏详情的基础Activity。没有ActionBar活动界面或有其他定制ActionBar
 */
public abstract class GameDetailBaseActivity extends RootActivity {

	private View waitView = null;
	private View contentView = null;
	private View reloadView = null;
	private SlideLinearLayout rootSliedLayout; // 滑动抽屉效果
	private boolean isNeedAddWaitingView;

	public interface ReloadFunction {
		void reload();
	}

	@Override
	public void setContentView(final int layoutResID) {
		// Inflating with a null parent drops the XML root's layout params; createRootView adds the
		// view with MATCH_PARENT in both directions instead.
		View contentView = LayoutInflater.from(this).inflate(layoutResID, null);
		super.setContentView(createRootView(contentView));
	}

	@Override
	public void setContentView(final View contentView, final ViewGroup.LayoutParams params) {
		super.setContentView(createRootView(contentView), params);
	}

	@Override
	public void setContentView(final View contentView) {
		super.setContentView(createRootView(contentView));
	}

	// 创建根布局
	private SlideLinearLayout createRootView(final View contentView) {
		this.contentView = contentView;

		rootSliedLayout = new SlideLinearLayout(this);
		rootSliedLayout.setOrientation(LinearLayout.VERTICAL);

		// The waiting view is added before the content, so it sits above it in the vertical stack,
		// and showWaiting or hideWaiting keeps only one of the two visible.
		if (isNeedAddWaitingView) {
			waitView = addWaitingView(rootSliedLayout);
		}

		rootSliedLayout.addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		return rootSliedLayout;
	}

	/**
	 * 是否需要添加等待View 默认false
	 * 
	 * @param isNeedAddWaitingView
	 */
	public void setNeedAddWaitingView(boolean isNeedAddWaitingView) {
		this.isNeedAddWaitingView = isNeedAddWaitingView;
	}

	// 添加等待View到给定的ViewGroup
	private View addWaitingView(final ViewGroup viewGroup) {
		View waitingView = LayoutInflater.from(this).inflate(R.layout.activity_inner_waiting, null);
		viewGroup.addView(waitingView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		return waitingView;
	}

	public void showWaiting() {
		// If the flag was false when the content was set, there is no waiting view, and both
		// showWaiting and hideWaiting do nothing.
		if (waitView == null) {
			return;
		}
		waitView.setVisibility(View.VISIBLE);
		contentView.setVisibility(View.GONE);
	}

	public void hideWaiting() {
		if (waitView == null) {
			return;
		}
		waitView.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);
	}

	public void loadingFailed(final ReloadFunction reloadFunction) {
		if (reloadFunction == null) {
			return;
		}

		// After the waiting view is hidden, the content is hidden at the end of this method, so
		// only the reload view stays visible.
		hideWaiting();

		// The reload view is inflated and added only once, and its button keeps the reloadFunction
		// from that first call; later calls only make the view visible again.
		if (reloadView == null) {
			reloadView = LayoutInflater.from(this).inflate(R.layout.reload_layout, null);
			Button reloadButton = (Button) reloadView.findViewById(R.id.reload_btn);
			reloadButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View arg0) {
					// Content becomes visible first, then showWaiting hides it again when a
					// waiting view exists; without one, the content stays visible while the reload
					// runs.
					reloadView.setVisibility(View.GONE);
					contentView.setVisibility(View.VISIBLE);
					showWaiting();
					reloadFunction.reload();
				}
			});
			rootSliedLayout.addView(reloadView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		} else {
			reloadView.setVisibility(View.VISIBLE);
		}
		contentView.setVisibility(View.GONE);
	}

	protected void enableSlideLayout(boolean enable) {
		// Before setContentView has built the root, this call has no effect.
		if (rootSliedLayout != null) {
			rootSliedLayout.enableSlide(enable);
		}
	}

	private boolean needAdmin = true; // 是否显示入场动画，默认为是

	public void invalidateAdmin() {
		needAdmin = false;
	}

	@Override
	public void finish() {
		super.finish();
		// The fade runs after super.finish, startActivity or startActivityForResult, so it
		// replaces the default transition for that change.
		if (needAdmin) {
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		}
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		if (needAdmin) {
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		}
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		if (needAdmin) {
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		}
	}

	/**
	 * This does nothing here; subclasses may override it.
	 */
	protected void setTitle() {

	}

}
