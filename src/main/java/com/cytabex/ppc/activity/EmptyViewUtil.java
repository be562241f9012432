/*
 * Fills an empty-list placeholder layout with a grid of hot games, a message and a button that
 * reshuffles the games. The data manager, the adapter and the last received list are static, so
 * one request and one adapter are shared by every screen that calls initEmptyListRL. The first
 * call creates the adapter and starts the request, and later calls reuse whatever has arrived. The
 * callback swaps in a new list only for what values 1 and 100.
 */
package com.cytabex.ppc.activity;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinorio.beans.GameBean;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.adapter.HotGamesAdapter;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.HotGamesDataMgr;

import java.util.ArrayList;
import java.util.Collections;

public class EmptyViewUtil
{
	private static HotGamesDataMgr hotGamesDataMgr;
	private static ArrayList<GameBean> hotGames;
	private static HotGamesAdapter hotGamesAdapter;

	public static void initEmptyListRL(Context ctx, RelativeLayout noGameTipsLL, int noGameRes)
	{
		// With no placeholder layout there is nothing to fill. Static state is not created either.
		if (noGameTipsLL == null)
		{
			return ;
		}

		if(hotGamesAdapter == null)
		{
			hotGamesAdapter = new HotGamesAdapter(ctx);
		}
		
		if (hotGamesDataMgr == null)
		{
			// Created once, so the request is issued only on the first call that gets this far.
			hotGamesDataMgr = new HotGamesDataMgr("202", hotgamesCallback);
			hotGamesDataMgr.doRequest(false);
		}

		// If the adapter has nothing yet, it adopts whatever the manager already holds.
		if (hotGamesAdapter.isEmpty())
		{
			hotGamesAdapter.setGamesList(hotGamesDataMgr.getHotGames());
		}
		
		// The layout is hidden while no hot games are known, and shown once the adapter has items
		// at this point.
		if (hotGamesAdapter.isEmpty())
		{
			noGameTipsLL.setVisibility(View.INVISIBLE);
		}
		else
		{
			noGameTipsLL.setVisibility(View.VISIBLE);
		}

		GridView hotgamesView = (GridView) noGameTipsLL.findViewById(R.id.hotgame_gv);
		hotgamesView.setAdapter(hotGamesAdapter);
		hotgamesView.setOnItemClickListener(onClickListener);

		TextView none_tv = (TextView) noGameTipsLL.findViewById(R.id.none_tv);
		// A resource id of 0 means no message, so the text view is hidden.
		if (noGameRes == 0)
		{
			none_tv.setVisibility(View.INVISIBLE);
		}
		else
		{
			none_tv.setVisibility(View.VISIBLE);
			none_tv.setText(noGameRes);
		}

		Button change_hot_btn = (Button) noGameTipsLL.findViewById(R.id.change_hot_btn);
		change_hot_btn.setOnClickListener(onChangeHotGamesClickListener);

	}

	private static DataManagerCallBack hotgamesCallback = new DataManagerCallBack() {

		@Override
		public void onBack(int what, int arg1, int arg2, Object obj)
		{

			// Only what values 1 and 100 are treated as carrying a game list. Other values are
			// ignored.
			if (what == 1 || what == 100)
			{
				hotGames = (ArrayList<GameBean>) obj;
				hotGamesAdapter.setGamesList(hotGames);
				hotGamesAdapter.notifyDataSetChanged();
			}
		}

	};

	private static AdapterView.OnItemClickListener onClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			hotGamesAdapter.onItemClick(position);
		}

	};

	private static View.OnClickListener onChangeHotGamesClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// No list has arrived from the callback yet, so there is nothing to shuffle.
			if (hotGames == null)
			{
				return;
			}
			// Shuffles the last list received in place, then redraws the grid.
			Collections.shuffle(hotGames);
			hotGamesAdapter.notifyDataSetChanged();
		}
	};
}
