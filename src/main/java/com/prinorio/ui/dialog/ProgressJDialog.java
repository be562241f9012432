/*
 * A JButtonDialog whose content is a progress bar with a percentage label, and which returns no
 * result. newInstance puts the title and positive button text in the arguments under "title" and
 * "positive_button" and sets whether the dialog can be cancelled. Callers update the progress
 * through setProgress once createContent has run.
 */
package com.prinorio.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prinorio.gamecenter.R;

public class ProgressJDialog extends JButtonDialog<Object> {
    public final static String MESSAGE = "message";

    private ProgressBar progressView;
    private TextView preView;

    public static ProgressJDialog newInstance(String title, String positive, boolean cancelable) {

        ProgressJDialog dialog = new ProgressJDialog();

        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("positive_button", positive);
        dialog.setArguments(args);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    @Override
    protected void createContent(ViewGroup parent) {
        // With a parent given, inflate attaches the layout to parent and returns parent, so the
        // lookups below search the whole parent.
        View progressView = LayoutInflater.from(getActivity()).inflate(R.layout.dlg_progress_message, parent);
        // setup message and progress bar
        this.progressView = (ProgressBar) progressView
                .findViewById(R.id.dlg_message_progress);
        preView = (TextView) progressView.findViewById(R.id.dlg_message_pre_tv);
        // Starting at 0 makes the label read "0%" before any update.
        setProgress(0);
    }

    /**
     * For example, 45 shows "45%" and moves the bar to 45 of its max. The views are assigned only
     * in createContent.
     */
    public void setProgress(int value) {
        preView.setText(value + "%");
        progressView.setProgress(value);
    }

    @Override
    protected Object getResult() {
        return null;
    }
}
