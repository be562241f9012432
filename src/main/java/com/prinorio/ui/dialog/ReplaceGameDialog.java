/*
 * A JButtonDialog with a title, positive and negative buttons, and a "not show" checkbox, and
 * which returns no result. Each change of the checkbox writes "not_show_replace" to local storage
 * through DataStoreUtils as "on" or "off" right away. The value is saved whether or not a button
 * is pressed afterwards.
 */
package com.prinorio.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.prinorio.gamecenter.R;
import com.prinorio.util.DataStoreUtils;

public class ReplaceGameDialog extends JButtonDialog<Object>{

	private CheckBox checkBox=null;

	/**
	 * sureTitle becomes the positive button and cancelTitle the negative one, and the dialog is
	 * cancelable.
	 */
	public static ReplaceGameDialog newInstance(String title,String sureTitle,String cancelTitle) {
		ReplaceGameDialog dlg = new ReplaceGameDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("negative_button", cancelTitle);
        args.putString("positive_button", sureTitle);
        dlg.setArguments(args);
        dlg.setCancelable(true);
        return dlg;
	}

	@Override
	protected void createContent(ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View replace = inflater.inflate(R.layout.dlg_replace_game, parent);
		checkBox=(CheckBox)replace.findViewById(R.id.replace_not_show_cb);
		// The box is unchecked before the listener is attached, so this first setChecked saves
		// nothing.
		checkBox.setChecked(false);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// For example, checking and then unchecking the box saves "on" and then "off", and
				// the last write wins.
				if(isChecked){
					DataStoreUtils.saveLocalInfo("not_show_replace", "on");
				}else{
					DataStoreUtils.saveLocalInfo("not_show_replace", "off");
				}
			}
		});
	}

	@Override
	protected Object getResult() {
		return null;
	}

}
