package com.cytabex.ppc.widgets.pulllist;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * ListView with a pull-down refresh header and a load-more footer. The header is always the first
 * header row, so item positions are one higher than adapter positions. Pulling the header past its
 * height and releasing calls onRefresh, even while a refresh is pending; the header then stays open
 * until the refresh ends. Pulling up at the end or tapping the footer calls onLoadMore, and so does
 * coming to rest on the footer unless a load-more is pending; all of them only while hasMoreData
 * says there is more. A request ends with requestDone (stopRefresh ends only a refresh), or when
 * the adapter reports changed data.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Callbacks of the list; id is the value given to setXListViewListener, so one listener can
	 * tell several lists apart.
	 */
	public interface IXListViewListener {
		void onRefresh(int id);

		void onLoadMore(int id);

		boolean hasMoreData(int id);
	}

	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;
	private static final int STATE_NO_MORE = 3;

	private static final int SCROLL_BACK_HEADER = 0;
	private static final int SCROLL_BACK_FOOTER = 1;
	private static final int SCROLL_DURATION = 400;
	private static final int PULL_LOAD_MORE_DELTA = 50; // dp pulled up before release loads more
	private static final float OFFSET_RADIO = 1.8f; // drag is damped by this factor

	private float lastY = -1;
	private Scroller scroller;
	private OnScrollListener scrollListener;
	private IXListViewListener listViewListener;
	private int listenerId;

	// header
	private LinearLayout headerView;
	private View headerContent;
	private ProgressBar headerProgress;
	private TextView headerHintTV;
	private TextView headerTimeTV;
	private int headerContentHeight;
	private int headerState = STATE_NORMAL;
	private boolean enablePullRefresh = true;
	private boolean pullRefreshing = false;

	// footer
	private LinearLayout footerView;
	private View footerContent;
	private ProgressBar footerProgress;
	private TextView footerHintTV;
	private int footerState = STATE_NORMAL;
	private boolean enablePullLoad;
	private boolean pullLoading;
	private boolean footerAdded = false;

	private int totalItemCount;
	private int scrollBack;
	private ListAdapter observedAdapter;
	private boolean observing;

	// New rows from the owner end whatever was pending, for owners that never call requestDone.
	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			requestDone();
		}
	};

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// XListView needs the scroll events itself; setOnScrollListener keeps the caller's one.
		super.setOnScrollListener(this);

		headerContentHeight = dp(60);
		headerView = new LinearLayout(context);
		headerView.setGravity(Gravity.BOTTOM);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.HORIZONTAL);
		content.setGravity(Gravity.CENTER);
		headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		headerProgress.setVisibility(View.INVISIBLE);
		content.addView(headerProgress, dp(24), dp(24));
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER);
		headerHintTV = newText(context, 14);
		headerHintTV.setText("下拉刷新");
		headerTimeTV = newText(context, 12);
		texts.addView(headerHintTV);
		texts.addView(headerTimeTV);
		LinearLayout.LayoutParams textsParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		textsParams.leftMargin = dp(10);
		content.addView(texts, textsParams);
		headerContent = content;
		headerView.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				headerContentHeight));
		// The header starts folded to zero height and opens as it is pulled. It sits in a wrapper
		// row: the list measures a row of height 0 as wrap_content.
		LinearLayout headerRow = new LinearLayout(context);
		headerRow.addView(headerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(headerRow, null, false);

		footerView = new LinearLayout(context);
		LinearLayout footer = new LinearLayout(context);
		footer.setOrientation(LinearLayout.HORIZONTAL);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, dp(12), 0, dp(12));
		footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		footerProgress.setVisibility(View.GONE);
		footer.addView(footerProgress, dp(20), dp(20));
		footerHintTV = newText(context, 14);
		footerHintTV.setPadding(dp(8), 0, 0, 0);
		footerHintTV.setText("查看更多");
		footer.addView(footerHintTV);
		footerContent = footer;
		footerView.addView(footer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		footerContent.setVisibility(View.GONE);
		footerContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore(true);
			}
		});
	}

	private TextView newText(Context context, int sp) {
		TextView tv = new TextView(context);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		tv.setTextColor(Color.GRAY);
		tv.setGravity(Gravity.CENTER);
		return tv;
	}

	private int dp(float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes in once, before the first adapter, so it stays the last row.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView, null, false);
		}
		if (observing) {
			observedAdapter.unregisterDataSetObserver(dataObserver);
		}
		observedAdapter = adapter;
		observing = adapter != null;
		if (observing) {
			adapter.registerDataSetObserver(dataObserver);
		}
		super.setAdapter(adapter);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (observedAdapter != null && !observing) {
			observedAdapter.registerDataSetObserver(dataObserver);
			observing = true;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (observing) {
			observedAdapter.unregisterDataSetObserver(dataObserver);
			observing = false;
		}
		super.onDetachedFromWindow();
	}

	/**
	 * Turns pull-down refreshing on or off; when off the header stays folded.
	 */
	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
		headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Turns the load-more footer on or off.
	 */
	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		if (!enable) {
			footerContent.setVisibility(View.GONE);
		} else {
			pullLoading = false;
			footerContent.setVisibility(View.VISIBLE);
			setFooterState(STATE_NORMAL);
		}
	}

	public void setXListViewListener(IXListViewListener listener, int id) {
		listViewListener = listener;
		listenerId = id;
	}

	/**
	 * Shows the current time as the header's last refresh time.
	 */
	public void setRefreshTime() {
		String time = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date());
		headerTimeTV.setText("最近更新：" + time);
	}

	/**
	 * Folds the header after a refresh and stamps the refresh time.
	 */
	public void stopRefresh() {
		if (pullRefreshing) {
			pullRefreshing = false;
			setHeaderState(STATE_NORMAL);
			setRefreshTime();
			resetHeaderHeight();
		}
	}

	/**
	 * Ends whatever request is pending: the refresh header folds, and the footer offers more or
	 * says there is none, as hasMoreData tells.
	 */
	public void requestDone() {
		stopRefresh();
		pullLoading = false;
		updateFooter();
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		scrollListener = l;
	}

	private boolean hasMoreData() {
		return listViewListener != null && listViewListener.hasMoreData(listenerId);
	}

	private void updateFooter() {
		if (!enablePullLoad) {
			return;
		}
		setFooterState(hasMoreData() ? STATE_NORMAL : STATE_NO_MORE);
	}

	// byUser: a tap or pull asks again even while a load-more is pending; coming to rest on the
	// footer does not.
	private void startLoadMore(boolean byUser) {
		if (!enablePullLoad || (pullLoading && !byUser) || listViewListener == null) {
			return;
		}
		if (!hasMoreData()) {
			setFooterState(STATE_NO_MORE);
			return;
		}
		pullLoading = true;
		setFooterState(STATE_LOADING);
		listViewListener.onLoadMore(listenerId);
	}

	private void startRefresh() {
		pullRefreshing = true;
		setHeaderState(STATE_LOADING);
		if (listViewListener != null) {
			listViewListener.onRefresh(listenerId);
		}
	}

	private void setHeaderState(int state) {
		if (state == headerState) {
			return;
		}
		headerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
		switch (state) {
		case STATE_READY:
			headerHintTV.setText("松开刷新数据");
			break;
		case STATE_LOADING:
			headerHintTV.setText("正在刷新...");
			break;
		default:
			headerHintTV.setText("下拉刷新");
			break;
		}
		headerState = state;
	}

	private void setFooterState(int state) {
		footerState = state;
		footerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		switch (state) {
		case STATE_READY:
			footerHintTV.setText("松开载入更多");
			break;
		case STATE_LOADING:
			footerHintTV.setText("正在加载...");
			break;
		case STATE_NO_MORE:
			footerHintTV.setText("没有更多了");
			break;
		default:
			footerHintTV.setText("查看更多");
			break;
		}
	}

	private int getHeaderHeight() {
		return headerView.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = headerView.getLayoutParams();
		lp.height = Math.max(0, height);
		headerView.setLayoutParams(lp);
	}

	private int getFooterBottomMargin() {
		return ((LinearLayout.LayoutParams) footerContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterBottomMargin(int margin) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerContent.getLayoutParams();
		lp.bottomMargin = Math.max(0, margin);
		footerContent.setLayoutParams(lp);
	}

	private void updateHeaderHeight(float delta) {
		setHeaderHeight((int) delta + getHeaderHeight());
		if (enablePullRefresh) {
			setHeaderState(getHeaderHeight() > headerContentHeight ? STATE_READY
					: (pullRefreshing ? STATE_LOADING : STATE_NORMAL));
		}
		setSelection(0); // keeps the header in sight while pulling
	}

	private void resetHeaderHeight() {
		int height = getHeaderHeight();
		if (height == 0) {
			return;
		}
		// A refreshing header that is pulled only partly open stays where it is.
		if (pullRefreshing && height <= headerContentHeight) {
			return;
		}
		int finalHeight = pullRefreshing ? headerContentHeight : 0;
		if (!scroller.isFinished() && scrollBack == SCROLL_BACK_FOOTER) {
			scroller.forceFinished(true);
			setFooterBottomMargin(scroller.getFinalY());
		}
		scrollBack = SCROLL_BACK_HEADER;
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		int height = getFooterBottomMargin() + (int) delta;
		if (enablePullLoad && footerState != STATE_NO_MORE) {
			setFooterState(height > dp(PULL_LOAD_MORE_DELTA) ? STATE_READY
					: (pullLoading ? STATE_LOADING : STATE_NORMAL));
		}
		setFooterBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = getFooterBottomMargin();
		if (bottomMargin > 0) {
			scrollBack = SCROLL_BACK_FOOTER;
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (enablePullRefresh && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (enablePullLoad && getLastVisiblePosition() == totalItemCount - 1
					&& (getFooterBottomMargin() > 0 || deltaY < 0)) {
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		default:
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (enablePullRefresh && getHeaderHeight() > headerContentHeight) {
					startRefresh();
				}
				resetHeaderHeight();
			}
			if (getLastVisiblePosition() == totalItemCount - 1) {
				if (enablePullLoad && footerState == STATE_READY) {
					startLoadMore(true);
				}
				resetFooterHeight();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			if (scrollBack == SCROLL_BACK_HEADER) {
				setHeaderHeight(scroller.getCurrY());
			} else {
				setFooterBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Coming to rest on the footer row loads the next page as a tap on it would.
		if (scrollState == SCROLL_STATE_IDLE && totalItemCount > 0
				&& getLastVisiblePosition() == totalItemCount - 1) {
			startLoadMore(false);
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
