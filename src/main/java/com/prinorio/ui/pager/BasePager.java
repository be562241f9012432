/*
 * A plain page object, not a fragment, whose view getView builds lazily: a vertical LinearLayout
 * with an optional waiting view above the subclass's content. getView calls onCreateView and then
 * onActivityCreated on its first call only. The owner must call onResume and onPause so that page
 * start and end are reported to MobclickAgent under getPageName. Dialog helpers add or dismiss
 * DialogFragments by tag through the activity's fragment manager. loadingFailed swaps the content
 * for a reload view whose button restarts loading through a callback.
 */
package com.prinorio.ui.pager;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prinorio.gamecenter.R;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.util.JLog;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.activity.RootActivity;
import com.umeng.analytics.MobclickAgent;

public abstract class  BasePager implements DataManagerCallBack {

    /**
     * Tag for a waiting dialog, for use with showDialog and dismissDialog.
     */
    protected static final String WAITING_DIALOG = "dialog_waiting";
    protected RootActivity activity = null;
    /**
     * Holds the application context, not the activity, and is what subclasses inflate with.
     */
    protected Context ctx;
    private LinearLayout rootView = null;
    private View waitView = null;
    private View contentView = null;

    private boolean isNeedAddWaitingView;


    public BasePager(RootActivity act) {
        this.activity = act;
        ctx = activity.getApplicationContext();
    }


    /**
     * Each onResume should be matched by an onPause so the start and end reports pair up under the
     * same page name.
     */
    public void onResume() {
        //每个页面开始时调的方法，用来统计页面访问量
        MobclickAgent.onPageStart(getPageName());
    }

    public void onPause() {
        MobclickAgent.onPageEnd(getPageName());
    }

    public void onDestroy() {

    }

    public abstract String getPageName();


    /**
     * 获取界面。
     */
    public View getView() {
        // Built only on the first call, so setNeedAddWaitingView must be called before the first
        // getView.
        if(rootView==null) {
            rootView = new LinearLayout(activity.getApplicationContext());
            rootView.setOrientation(LinearLayout.VERTICAL);
            if (isNeedAddWaitingView) {
                waitView = addWaitingView(rootView);
                waitView.setVisibility(View.GONE);
            }
            contentView = onCreateView();
            rootView.addView(contentView,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
            // Runs right after the content is added and before getView returns the wrapper.
            onActivityCreated();
            JLog.info("BasePager contentView = " + this.getPageName());
        }
        return rootView;
    }


    public abstract  void loadData();


    public void onSaveInstanceState(Bundle outState) {

    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    /**
     * Called when the content view is first created.
     */
    public abstract View onCreateView();

    /**
     * Called after the content view has been created.
     */
    public abstract void onActivityCreated();





    public void setNeedAddWaitingView(boolean needAddWaitingView){
        isNeedAddWaitingView = needAddWaitingView;
    }

    private View addWaitingView(ViewGroup root) {

        View waitview = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.activity_inner_waiting,null);
        root.addView(waitview,-1,-1);

        return waitview;


    }

    public void showWaiting() {
        // contentView is assigned in getView, and the waiting view exists only after getView, so
        // this check also skips calls made before the view is built.
        if(waitView==null)return;
        waitView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
    }

    public void hideWaiting() {
        if(waitView==null)return;
        waitView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    public void showDialog(final DialogFragment fragment,String tag)
    {
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Any fragment under the same tag is removed in the same transaction, so at most one
        // dialog is kept per tag.
        Fragment prev = fm.findFragmentByTag(tag);
        if(prev != null)
            transaction.remove(prev);
        transaction.add(fragment,tag);
        try {
            // Allowing state loss lets the commit go ahead after the activity has saved its state;
            // any other exception is logged and the dialog is not shown.
            transaction.commitAllowingStateLoss();
        }catch (Exception e){
            JLog.e("Dialog", "exception when showDialog");
        }
    }

    public void dismissDialog(String tag)
    {
        if(activity==null)return;
        // Whatever fragment is found under the tag must be a DialogFragment, or the cast throws.
        DialogFragment waitingDialog = (DialogFragment)activity
                .getSupportFragmentManager().findFragmentByTag(tag);
        if(waitingDialog!=null)
            waitingDialog.dismissAllowingStateLoss();
    }

    /**
     * Empty hooks that subclasses override to handle dialog button clicks by tag.
     */
    public void doNegativeClick(String dialogTag)
    {

    }

    public void doPositiveClick(String dialogTag,Object data) {

    }



    private View reloadView;
    /**
     * If getView has not run yet, only hideWaiting takes effect and no reload view is shown.
     */
    public void loadingFailed(final ReloadFunction reload) {
        hideWaiting();

        if (rootView == null) return;
        if (reloadView == null) {
            // Inflated once with the application context; the listener below keeps the callback
            // from the first failure.
            reloadView = View.inflate(MainApplication.appContext, R.layout.reload_layout, null);
            Button button = reloadView.findViewById(R.id.reload_btn);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reloadView.setVisibility(View.GONE);
                    contentView.setVisibility(View.VISIBLE);
                    // With a waiting view, this hides the content that was just made visible
                    // again.
                    showWaiting();
                    reload.reload();
                }
            });
            rootView.addView(reloadView, -1, -1);
        } else {
            // Reused as is: it is not re-added and its callback is not replaced.
            reloadView.setVisibility(View.VISIBLE);
        }
        contentView.setVisibility(View.GONE);
    }

    /**
     * 加载失败后需要重新加载时的回调
     */
    public interface ReloadFunction {
        void reload();
    }



}
