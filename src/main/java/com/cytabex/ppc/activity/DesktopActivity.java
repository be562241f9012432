/*
 * Shows the user's games as swipeable grid pages, where each GridView is backed by a
 * DesktopGamesAdapter given the full games list, its page index and the page capacity. The
 * MyGamesDataManager callback and the delayed REFRESH_PAGE message posted in onResume both work
 * out how many pages are needed, resize ViewAdapter to match, and push the current list into every
 * cached grid adapter. Grids are built lazily when the pager asks for them and are cached in
 * gridviews. The isActivity flag, cleared in onPause, makes every refresh path return early while
 * the activity is paused. Dialog button clicks and download UI refreshes go to the adapter of the
 * page currently selected.
 */
package com.cytabex.ppc.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prinorio.download.AppManagerCenter;
import com.prinorio.download.UIDownLoadListener;
import com.prinorio.gamecenter.R;
import com.prinorio.local.datasource.mygame.MyGameBean;
import com.prinorio.ui.adapter.DesktopGamesAdapter;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.MyGamesDataManager;
import com.prinorio.util.JLog;
import com.cytabex.ppc.MainApplication;
import com.viewpagerindicator.IconPageIndicator;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;
import java.util.Iterator;

public class DesktopActivity extends RootActivity
{
	/**
	 * Games per page, 4 columns by 4 rows = 16. It is passed to every page adapter and is the
	 * divisor in the page-count calculation.
	 */
	private static int MAX_PAGE_ITMES_COUNT = 4 * 4;

	protected static final int REFRESH_PAGE = 1;
	/**
	 * Set true in onResume and false in onPause. refreshGridViews, refreshAdapters and
	 * refreshFocusAdapter return at once while it is false.
	 */
	private boolean isActivity = true;

	private MyGamesDataManager myGamesData;

	private ViewAdapter viewAdapter;
	private IconPageIndicator indicator;
	/**
	 * Page views that have been built, looked up by index. Each view's tag holds its
	 * DesktopGamesAdapter. Grows in instantiateItem and shrinks in removeLastView.
	 */
	private ArrayList<View> gridviews;

	/**
	 * Index of the selected page, taken from the indicator's page-change events. getFoucusAdapter
	 * uses it to pick the grid that clicks are forwarded to.
	 */
	private int currentPage;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		MainApplication.initApp();

		Rect sourceBounds = getIntent().getSourceBounds();
		if (sourceBounds != null) {
			JLog.info("DesktopActivity rect is [" + sourceBounds.left + ", " + sourceBounds.top + ", " + sourceBounds.right + ", " + sourceBounds.bottom + "]");
		}

		setContentView(R.layout.activity_mygame_desktop);

		// Its callback, updateMyGames, resizes the pages and refreshes every adapter whenever the
		// manager reports back.
		myGamesData = new MyGamesDataManager(updateMyGames, true, true, true);

		ViewPager pager = (ViewPager) findViewById(R.id.desktop_pager);
		gridviews = new ArrayList<View>();
		// gridviews is still empty here, so the adapter starts with zero pages until the first
		// refresh sets the count.
		viewAdapter = new ViewAdapter(gridviews);
		pager.setAdapter(viewAdapter);

		indicator = (IconPageIndicator) findViewById(R.id.desktop_indicator);
		indicator.setViewPager(pager);
		// The listener is set on the indicator, which took over as the pager's listener in
		// setViewPager and passes page events on.
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0)
			{
				// Redraw the newly shown page so its items match the current download state.
				currentPage = arg0;
				refreshFocusAdapter();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{
			}

			@Override
			public void onPageScrollStateChanged(int arg0)
			{
			}
		});

		// Download UI refreshes redraw only the focused page. The listener is removed again in
		// onDestroy.
		AppManagerCenter.setDownloadRefreshHandle(refreshHanle);
	}

	@Override
	public void doPositiveClick(String tag, Object obj)
	{
		// Forward the dialog answer to the visible page's adapter. Nothing happens if that page's
		// grid has not been built yet.
		DesktopGamesAdapter adapter = getFoucusAdapter();
		if (adapter != null) {
			adapter.doPositiveClick(tag, obj);
		}
	}

	@Override
	public void doNegativeClick(String tag)
	{
		DesktopGamesAdapter adapter = getFoucusAdapter();
		if (adapter != null) {
			adapter.doNegativeClick(tag);
		}
	}

	private void refreshGridViews()
	{
		if (!isActivity) return;

		int currentPageCount;
		if (myGamesData == null) {
			currentPageCount = 1;
		} else {
			ArrayList<MyGameBean> gameslist = MyGamesDataManager.getMyGames();
			if (gameslist != null) {
				// The list size plus one is divided into pages of 16, rounding up. For example, 15
				// games give 16 slots and 1 page, while 16 games give 17 slots and 2 pages. A null
				// list gives 0 pages, and a missing data manager gives 1.
				currentPageCount = (gameslist.size() + 1) / MAX_PAGE_ITMES_COUNT; // 当前页数
				if ((gameslist.size() + 1) % MAX_PAGE_ITMES_COUNT != 0) {
					currentPageCount += 1;
				}
			} else {
				currentPageCount = 0;
			}
		}

		int oldPageCount = viewAdapter.getCount(); // 旧页数

		// Nothing changes when the page count is the same, so the pager and indicator are not
		// redrawn.
		if (oldPageCount == currentPageCount) {
			return;
		}

		if (oldPageCount > currentPageCount) {
			// Pages are removed or added one at a time. removeLastView never goes below one page.
			while (oldPageCount > currentPageCount) {
				viewAdapter.removeLastView();
				oldPageCount--;
			}
		} else if (oldPageCount < currentPageCount) {
			while (oldPageCount < currentPageCount) {
				viewAdapter.addLastView();
				oldPageCount++;
			}
		}

		// Both the pager and the indicator must be told, so the number of dots matches the number
		// of pages.
		viewAdapter.notifyDataSetChanged();
		indicator.notifyDataSetChanged();
		// Passes the index of the last page, which is the count minus one.
		DesktopGamesAdapter.setTotalpages(currentPageCount - 1);
	}

	private GridView newGridView(int pagerIndex)
	{
		// Each page adapter receives the whole list, plus its own pagerIndex and the page capacity
		// through the constructor.
		ArrayList<MyGameBean> gameslist = MyGamesDataManager.getMyGames();

		LayoutInflater listContainer = LayoutInflater.from(this);
		// Inflated with no parent, so instantiateItem can add the view to the pager container
		// later.
		View rootView = listContainer.inflate(R.layout.desktop_games_gridview, null);
		GridView gridview = (GridView) rootView.findViewById(R.id.desktopgames_grid);

		DesktopGamesAdapter gridAdapter = new DesktopGamesAdapter(this, pagerIndex, MAX_PAGE_ITMES_COUNT);
		gridAdapter.setGamesList(gameslist);
		gridview.setAdapter(gridAdapter);
		// The tag carries the adapter, so the click listeners, refreshAdapters and
		// getFoucusAdapter can all reach it from the view.
		gridview.setTag(gridAdapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				DesktopGamesAdapter adapter = (DesktopGamesAdapter) parent.getTag();
				if (adapter != null) {
					adapter.onItemClick(position);
				}
			}
		});

		gridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
			{
				DesktopGamesAdapter adapter = (DesktopGamesAdapter) parent.getTag();
				if (adapter != null) {
					adapter.onItemLongClick(position);
				}
				// Returning true consumes the long press, so no ordinary click is delivered after
				// it.
				return true;
			}
		});
		return gridview;

	}

	private void refreshAdapters()
	{
		if (!isActivity) return;

		// Every cached grid is updated, including pages off screen, so a page is current when the
		// user swipes to it.
		Iterator<View> iter = gridviews.iterator();
		while (iter.hasNext()) {
			View view = iter.next();
			DesktopGamesAdapter adapter = (DesktopGamesAdapter) view.getTag();
			adapter.setGamesList(MyGamesDataManager.getMyGames());
			adapter.notifyDataSetChanged();
		}

	}

	private DesktopGamesAdapter getFoucusAdapter()
	{
		int viewsSize = gridviews.size();
		// 容错处理
		if (currentPage >= viewsSize) {
			return null;
		}
		View view = gridviews.get(currentPage);
		DesktopGamesAdapter adapter = (DesktopGamesAdapter) view.getTag();
		return adapter;
	}

	private void refreshFocusAdapter()
	{
		if (!isActivity) return;

		DesktopGamesAdapter adapter = getFoucusAdapter();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Any touch that no child view consumes closes the activity.
		this.finish();
		return false;
	}

	@Override
	public String getActivityName()
	{
		return "DesktopActivity";
	}

	private class ViewAdapter extends PagerAdapter implements IconPagerAdapter
	{
		/**
		 * Counted separately from gridviews.size(), because pages are counted before their grids
		 * exist; grids are only built when the pager requests them.
		 */
		private int pageCount = 0;

		public ViewAdapter(ArrayList<View> datas)
		{
			pageCount = datas.size();
		}

		@Override
		public int getCount()
		{
			return pageCount;
		}

		public void removeLastView()
		{
			int maxSize = gridviews.size();
			// Never goes below one page, and a cached view is dropped only if one sits at the new
			// last index. For example, pageCount 3 with 2 cached views becomes 2 and keeps both
			// views, while with 3 cached views it removes index 2.
			if (pageCount > 1 && --pageCount < maxSize) {
				gridviews.remove(pageCount);
			}
		}

		public void addLastView()
		{
			pageCount++;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			GridView view = (GridView) object;
			((ViewPager) container).removeView(view);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			View parent = null;
			int gridViewSize = gridviews.size();
			// A position past the cache gets a new grid, which is appended to gridviews. Otherwise
			// the cached grid is reused.
			if (position >= gridViewSize) {
				parent = newGridView(position);
				gridviews.add(parent);
			} else if (position < gridViewSize) {
				parent = gridviews.get(position);
				// A view that still has a parent cannot be added again, because addView would
				// throw. It is therefore detached before being re-added.
				if (parent.getParent() != null) {
					((ViewPager) container).removeView(parent);
				}
			}
			((ViewPager) container).addView(parent);
			return parent;
		}

		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			// instantiateItem returns the page view itself as the item object, so identity
			// comparison is enough.
			return view == object;
		}

		@Override
		public int getIconResId(int index)
		{
			// Every page uses the same dot drawable in the indicator.
			return R.drawable.circle_selector;
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg)
		{
			if (REFRESH_PAGE == msg.what) {
				// Runs on the main thread, 300 ms after onResume posts the message.
				refreshPage();
			}
		}
	};

	private DataManagerCallBack updateMyGames = new DataManagerCallBack() {

		@Override
		public void onBack(int what, int arg1, int arg2, Object obj)
		{
			refreshGridViews();
			refreshAdapters();
		}

	};

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj)
	{
	}

	private void refreshPage()
	{
		// Reload the manager's data before resizing the pages and refreshing the adapters.
		myGamesData.updateMyGamesData();
		refreshGridViews();
		refreshAdapters();
	}

	private UIDownLoadListener refreshHanle = new UIDownLoadListener() {

		@Override
		public void onRefreshUI(String url)
		{
			refreshFocusAdapter();
		}

	};

	@Override
	protected void onResume()
	{
		super.onResume();
		isActivity = true;
		handler.sendEmptyMessageDelayed(REFRESH_PAGE, 300);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		isActivity = false;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Unregister the download listener and release the data manager, so neither keeps calling
		// into this destroyed activity.
		AppManagerCenter.removeDownloadRefreshHandle(refreshHanle);
		myGamesData.destroyMyGamesDataManager();
	}
}
