// Stand-in for ViewHolder of the mcxtzhang common-adapter library, written from this project's
// calls; Maven Central doesn't serve it. Finds a row's views by id (cached) and sets them.
package com.mcxtzhang.commonadapter.rv;

import android.util.SparseArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps one row's view and caches each view found by id, so repeated setter calls on a bound row
 * skip the tree search. Each setter casts that view to the widget type it needs.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    public void setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
    }

    public void setTextColor(int viewId, int color) {
        ((TextView) getView(viewId)).setTextColor(color);
    }

    public void setTextColorRes(int viewId, int colorRes) {
        ((TextView) getView(viewId)).setTextColor(itemView.getContext().getResources().getColor(colorRes));
    }

    public void setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
    }

    public void setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setProgress(int viewId, int progress) {
        ((ProgressBar) getView(viewId)).setProgress(progress);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }
}
