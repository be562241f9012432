/*
 * Loads a game list through GameTypeDataManager and shows it in a vertical RecyclerView via
 * ClassificationRecycleViewAdapter. initView builds the list, and initData creates the manager
 * with this fragment as its callback, requests data and shows the waiting view. onBack hides that
 * view and, on success, splits the items into two lists by listcode for the adapter. On failure
 * with an empty adapter it shows a failure view whose reload calls loadData, which requests again
 * only while the adapter is still empty.
 */
package com.cytabex.ppc.fragment;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinorio.beans.GameListItemBean;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.adapter.ClassificationRecycleViewAdapter;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.GameTypeDataManager;
import com.prinorio.ui.pager.BaseMainFragment;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class ClassificationFragment extends BaseMainFragment implements DataManagerCallBack {


    private RecyclerView mRecyclerView;
    private ClassificationRecycleViewAdapter mClassificationAdapter;
    private CommonAdapter mAdapter;
    private View loading = null;
    private int lastVisiblePosition;
    /**
     * Set by addFootView and cleared by removeFootView, so removeFootView acts only after a
     * matching addFootView.
     */
    private boolean hasFootView = false;
    private GameTypeDataManager dataManager;
    /**
     * Filled by initColorList in the same order as textColotList, so index i of the two lists
     * belongs together, for example item_bg_flow_round1 with color_one.
     */
    private List<Integer> backgroundColotList = new ArrayList<>();
    private List<Integer> textColotList = new ArrayList<>();


    private RecyclerView mThematicRecyclerView;


    private ArrayList<GameListItemBean> gameTypeListBeans;
    private ArrayList<GameListItemBean> gameThematicListBeans;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected void initView(View rootView) {

        super.initView(rootView);
        setNeedAddWaitingView(true);
        initColorList();
        mRecyclerView = rootView.findViewById(R.id.classification_rcy);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.canScrollVertically();
        mRecyclerView.setLayoutManager(layoutManager);
        mClassificationAdapter = new ClassificationRecycleViewAdapter(getContext(), 1);
        mRecyclerView.setAdapter(mClassificationAdapter);

    }


    /**
     * Appends without clearing, so each call adds three more entries to each list.
     */
    private void initColorList() {
        backgroundColotList.add(R.drawable.item_bg_flow_round1);
        backgroundColotList.add(R.drawable.item_bg_flow_round2);
        backgroundColotList.add(R.drawable.item_bg_flow_round3);

        textColotList.add(R.color.color_one);
        textColotList.add(R.color.color_two);
        textColotList.add(R.color.color_three);
    }


    @Override
    protected void initData() {
        super.initData();
        // Created lazily and then reused, so repeated initData calls and reloads share one manager
        // with this fragment as its callback.
        if (dataManager == null) {
            dataManager = new GameTypeDataManager(this);
        }
        // The request is sent before the waiting view is shown. onBack hides that view whatever
        // the result.
        dataManager.requestSubjectGame();
        showWaiting();
    }


    private void removeFootView() {
        if (hasFootView) {
            loading.setVisibility(View.GONE);
            hasFootView = false;
        }
    }

    private void addFootView() {
        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
        }
        hasFootView = true;
    }

    /**
     * Passed to loadingFailed so the failure view can retry through loadData.
     */
    private ReloadFunction classificationReload = new ReloadFunction() {
        @Override
        public void reload() {
            loadData();
        }
    };

    /**
     * Requests again only when the adapter exists and is empty and the manager exists. Once data
     * is shown, a retry does nothing. Before initData has created the manager, it also does
     * nothing.
     */
    public void loadData() {
        if (mClassificationAdapter != null) {
            if (mClassificationAdapter.isEmpty()) {
                if (dataManager != null) {
                    dataManager.requestSubjectGame();
                    showWaiting();
                }
            }
        }
    }

    @Override
    public void onBack(int successFlag, int loadTaskid, int toPage, Object data) {

        // Hidden first so that neither the success path nor the failure path leaves the spinner
        // up.
        hideWaiting();
        // Flags 0, 2 and 4 deliver the list; any other flag shows the failure view only when
        // nothing is displayed yet, so a failed refresh keeps old content.
        switch (successFlag) {
            case 0:
            case 2:
            case 4:
                // Flags 0, 2 and 4 all read the list from the manager; the data argument is not
                // used.
                initAdapterData(dataManager.getGameListItems());
                break;
            default:
                if (mClassificationAdapter.isEmpty()) {
                    loadingFailed(classificationReload);
                }
                break;
        }
    }


    /**
     * Builds fresh lists on every call, so a new result replaces the previous split instead of
     * adding to it. Items keep their order. For example, listcodes [113, 200, 113, 7] give two
     * type items and two thematic items.
     */
    private void initAdapterData(ArrayList<GameListItemBean> gameListItems) {
        gameTypeListBeans = new ArrayList<>();
        gameThematicListBeans = new ArrayList<>();
        for (int i = 0; i < gameListItems.size(); i++) {
            GameListItemBean gameListItemBean = dataManager.getGameListItems().get(i);

            // Calling equals on the literal means a null listcode does not throw; such an item
            // goes to the thematic list.
            if ("113".equals(gameListItemBean.listcode)) {
                gameTypeListBeans.add(gameListItemBean);
            } else {
                gameThematicListBeans.add(gameListItemBean);
            }
        }
        Log.e("gameTypeListBeans", "gameTypeListBeans=" + gameTypeListBeans.size());
        Log.e("gameThematicListBeans", "gameThematicListBeans=" + gameThematicListBeans.size());
        // Both lists are handed to the adapter together, and its isEmpty() then decides whether
        // loadData and failures act.
        mClassificationAdapter.setData(gameTypeListBeans, gameThematicListBeans);
    }







    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_classification;
    }

}
