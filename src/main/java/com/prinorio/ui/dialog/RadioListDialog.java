/*
 * Shows string items as a single-choice list inside a JButtonDialog with cancel and OK buttons,
 * and returns the adapter's selected id as its result. newInstance stores the items and the
 * starting position in the arguments. createContent reads them back, builds a DialogListAdapter,
 * caps the list height for long lists and scrolls to the starting item.
 */
package com.prinorio.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.prinorio.gamecenter.R;

public class RadioListDialog extends JButtonDialog<Integer> {

    private static final String LIST_ITEMS = "list_items";
    private static final String INIT_FOCUSPOSITION = "init_focus_pos";
    private DialogListAdapter adapter;
    private static final int ITEM_HEIGHT = 72;
    /**
     * Lists with more items than this get a fixed height, so they scroll inside the dialog instead
     * of growing.
     */
    private static final int MAX_VISIABLE_ITEM = 6;

    @Override
    protected Integer getResult() {
        return adapter.getSelectId();
    }

    @Override
    protected void createContent(ViewGroup parent) {
        Bundle bundle = getArguments();
        String[] items = bundle.getStringArray(LIST_ITEMS);
        // no show
        if (items == null || items.length == 0) {
            return;
        }
        int focusPos = bundle.getInt(INIT_FOCUSPOSITION);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.listview, parent);
        ListView listview = (ListView) view.findViewById(R.id.list_view);
        // focusPos is given to the adapter as its starting choice and is also used below to scroll
        // the list.
        adapter = new DialogListAdapter(getActivity(), items, focusPos);
        // if big than 6
        if (items.length > MAX_VISIABLE_ITEM) {
            ViewGroup.LayoutParams params = listview.getLayoutParams();
            // For example, a 10-item list is held to this fixed height and scrolls, while a 6-item
            // list keeps its layout height.
            params.height = 438;
            listview.setLayoutParams(params);
        }
        listview.setAdapter(adapter);
        // setSelection scrolls so the starting item is visible when the dialog opens.
        listview.setSelection(focusPos);
    }

    /**
     * The button labels come from the cancel and ok resources of the context passed in, and the
     * dialog is cancelable.
     */
    public static RadioListDialog newInstance(Context context, String title, String[] items, int initFoucaPostion) {
        RadioListDialog dlg = new RadioListDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("negative_button", context.getString(R.string.cancel));
        args.putString("positive_button", context.getString(R.string.ok));
        args.putCharSequenceArray(LIST_ITEMS, items);
        args.putInt(INIT_FOCUSPOSITION, initFoucaPostion);
        dlg.setArguments(args);
        dlg.setCancelable(true);
        return dlg;
    }
}
