/*
 * Shows a pop-up menu DialogFragment that lists int items and is three fifths of the display wide.
 * newInstance stores the listener, items and hosting RootActivity in fields, not in arguments.
 * showPopMenu hands the fragment to RootActivity.showDialog under the tag "popmenu". Tapping a row
 * passes that row's int to OnClickListener, clears items and dismisses. A fragment rebuilt by the
 * framework starts with these fields null again.
 */
package com.prinorio.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.prinorio.gamecenter.R;
import com.prinorio.ui.adapter.PopmenuListAdatper;
import com.cytabex.ppc.activity.RootActivity;

public class PopmenuDialog extends DialogFragment {

	private int[] items;
	private int titleId;
	private OnClickListener listener;
	private RootActivity activity;
	private ListView menuList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The dialog made by the superclass is thrown away, and a plain Dialog with DialogStyle is
		// built instead.
		super.onCreateDialog(savedInstanceState);
		Dialog dialog = new Dialog(getActivity(), R.style.DialogStyle);
		// With no listener or no items, the fragment dismisses itself at once. It still returns a
		// bare dialog because onCreateDialog must return one.
		if (listener == null || items == null || items.length == 0) {
			dismissAllowingStateLoss();
			return dialog;
		}

		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(R.layout.popmenu);
		Display d = getActivity().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// Integer math multiplies first, so a 1080 px wide display gives 1080 * 3 / 5 = 648 px.
		// The height is left as is.
		lp.width = d.getWidth() * 3 / 5;
		dialog.getWindow().setAttributes(lp);

		menuList = (ListView) dialog.findViewById(R.id.popmenu_list_view);
		PopmenuListAdatper hAdapter = new PopmenuListAdatper(getActivity(),
				items);
		// Null when the layout lacks the list id, and the dialog then shows no rows.
		if (menuList != null) {
			menuList.setAdapter(hAdapter);
			menuList.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// items is set to null after the first tap. A second tap before dismissal
					// finishes therefore finds it null and calls nothing.
					if (listener != null && items != null) {
						listener.onClick(items[position]);
					}
					items = null;
					dismissAllowingStateLoss();
				}
			});
		}

		return dialog;
	}

	private void setOnClickListener(OnClickListener oClickListener) {
		this.listener = oClickListener;
	}

	private void setTitleId(int titleID) {
		this.titleId = titleID;
	}

	private void setItems(int[] items) {
		this.items = items;
	}

	public static PopmenuDialog newInstance(Activity activity, int titleID,
			int[] items, OnClickListener listener) {

		// Setters are used rather than arguments, so the menu's state lives only in this instance.
		PopmenuDialog dialog = new PopmenuDialog();
		dialog.setOnClickListener(listener);
		dialog.setTitleId(titleID);
		dialog.setItems(items);
		dialog.setCancelable(true);
		dialog.setActivity(((RootActivity) activity));
		return dialog;
	}

	private void setActivity(RootActivity activity) {
		this.activity = activity;
	}

	public void showPopMenu() {
		// Uses the activity stored by newInstance, so it works only on instances made there.
		activity.showDialog(this, "popmenu");
	}

	/**
	 * 点击按钮监听器
	 */
	public interface OnClickListener {
		public void onClick(int item);
	}

}
