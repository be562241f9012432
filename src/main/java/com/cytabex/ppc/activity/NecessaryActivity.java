/*
 * Presents a checklist of recommended games passed in the launching intent and starts downloads
 * for the ones the user checks. getData reads the title and the serialized game list from the
 * extras, and initView binds them to the grid. Tapping a cell flips its checked flag. The install
 * button downloads every checked game and closes; the close icon only closes. Both log an
 * analytics event.
 */
package com.cytabex.ppc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.prinorio.beans.GameBeanEx;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.adapter.NessaryGameAdapter;
import com.cytabex.ppc.MainApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class NecessaryActivity extends RootActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	private static final String TAG = "NecessaryActivity";
	private GridView gamesGV;
	private Button installBtn;
	// 数据适配器
	private NessaryGameAdapter adapter;
	// 数据
	private ArrayList<GameBeanEx> games;
	private String title;
	private TextView titleTV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_necessary);
		
		getData();
		initView();

	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}

	@Override
	public String getActivityName() {

		return TAG;
	}

	private void getData() {

		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		// The list arrives as a Serializable extra under "games". It is null when the extra is
		// absent, and then the adapter is left empty.
		games = (ArrayList<GameBeanEx>) intent.getSerializableExtra("games");
	}

	private void initView() {

		titleTV = (TextView) findViewById(R.id.title_tv);
		if (title != null) {
			titleTV.setText(title);
		}

		gamesGV = (GridView) findViewById(R.id.games_gv);
		installBtn = (Button) findViewById(R.id.install_btn);

		adapter = new NessaryGameAdapter(getApplicationContext());
		gamesGV.setAdapter(adapter);
		if (games != null) {
			// onItemClick flips flags on the games list and then tells the adapter to redraw.
			adapter.setGameList(games);
		}

		gamesGV.setOnItemClickListener(this);
		installBtn.setOnClickListener(this);
		findViewById(R.id.close_iv).setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The tapped position is used directly as an index into games, so grid order must match
		// list order.
		games.get(position).isChecked = !games.get(position).isChecked;
		adapter.notifyDataSetChanged();

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.install_btn:
			// Walks the adapter count, reads each item from games by the same index, and downloads
			// only the checked ones. For example, with three games and only the second checked,
			// one download starts.
			int count=adapter.getCount();
			for(int i=0;i<count;i++){
				GameBeanEx item=games.get(i);
				if(item.isChecked){
					AppManagerCenter.startDownload(item.game);
				}
			}
			// The event is logged with the current activity context held by MainApplication.
			MobclickAgent.onEvent(MainApplication.curActivityContext, "E_INSTALL_NECESSARY");
			finish();

			break;

		case R.id.close_iv:
			MobclickAgent.onEvent(MainApplication.curActivityContext, "E_CLOSE_NECESSARY_ACTIVITY");
			finish();

			break;

		default:
			break;
		}
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
		
	}

}
