/*
 * Wraps a subclass's layout in a vertical LinearLayout that can also hold a waiting view and a
 * reload view, and switches visibility so only one of them shows. The content view is inflated
 * once and reused each time the fragment's view is rebuilt: on later calls it is detached from the
 * old wrapper and put into a new one. setNeedAddWaitingView must be called before onCreateView, or
 * showWaiting and hideWaiting do nothing. loadingFailed shows the reload view, and its button
 * shows the content again, shows waiting and calls the reload callback.
 */
package com.prinorio.ui.pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.prinorio.gamecenter.R;

public abstract class BaseMainFragment extends Fragment{

    /**
     * Kept across view rebuilds, so initView runs only on the first onCreateView for this
     * instance.
     */
    private View mRoot;

    private LinearLayout rootSliedLayout;

    /**
     * Read only in onCreateView, so a change takes effect at the next view creation.
     */
    private boolean isNeedAddWaitingView;


    protected void initView(View view) {

    }



    protected void initData() {

    }


    protected abstract int bindLayout();

    private View waitView = null;
    private View reloadView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (mRoot == null) {
            mRoot = inflater.inflate(bindLayout(), container, false);
            initView(mRoot);
        } else {
            // A reused view still sits in the previous wrapper, and addView throws if the child
            // already has a parent.
            if (mRoot.getParent() != null) {
                ((ViewGroup)mRoot.getParent()).removeView(mRoot);
            }
        }
        // A fresh wrapper is made on every call, so the waiting view is inflated again each time.
        rootSliedLayout = new LinearLayout(getContext());
        rootSliedLayout.setOrientation(LinearLayout.VERTICAL);
        // Added before the content, so the waiting view sits above it in the vertical order.
        if (isNeedAddWaitingView) {
            waitView = addWaitingView(rootSliedLayout);
            waitView.setVisibility(View.GONE);
        }
        rootSliedLayout.addView(mRoot, -1,-1);
        return rootSliedLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unlike initView, initData runs after every view creation.
        initData();
    }

    /**
     * 用于需要弹出等待界面才能加载界面的fragment
     */

    public void setNeedAddWaitingView(boolean needAddWaitingView){
        isNeedAddWaitingView = needAddWaitingView;
    }

    private View addWaitingView(ViewGroup root) {

        View waitview = LayoutInflater.from(getContext()).inflate(R.layout.activity_inner_waiting,null);
        root.addView(waitview,-1,-1);

        return waitview;


    }

    public void showWaiting() {
        if (waitView == null) return;
        waitView.setVisibility(View.VISIBLE);
        mRoot.setVisibility(View.GONE);
    }

    public void hideWaiting() {
        if (waitView == null)return;
        waitView.setVisibility(View.GONE);
        mRoot.setVisibility(View.VISIBLE);
    }

    /**
     * With a null callback the reload view is never shown.
     */
    public void loadingFailed(final ReloadFunction reload) {
        if (reload == null) return;
        hideWaiting();
        // The click listener is set only once, so it keeps the callback passed on the first
        // failure and ignores later ones.
        if (reloadView == null) {
            reloadView = LayoutInflater.from(getContext()).inflate(R.layout.reload_layout, null);
            Button button = reloadView.findViewById(R.id.reload_btn);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The content is made visible first; showWaiting then hides it again only when
                    // a waiting view exists.
                    reloadView.setVisibility(View.GONE);
                    mRoot.setVisibility(View.VISIBLE);
                    showWaiting();
                    reload.reload();
                }
            });
            rootSliedLayout.addView(reloadView, -1, -1);
        } else {
            // After a view rebuild, the reload view still belongs to the old wrapper and must be
            // moved into the current one.
            if (reloadView.getParent() != rootSliedLayout) {
                if (reloadView.getParent() != null) {
                    ((ViewGroup) reloadView.getParent()).removeView(reloadView);
                }
                rootSliedLayout.addView(reloadView, -1, -1);
            }
            reloadView.setVisibility(View.VISIBLE);
        }
        mRoot.setVisibility(View.GONE);
    }

    /**
     * 加载失败后需要重新加载时的回调
     */
    public interface ReloadFunction {
        void reload();
    }

}
