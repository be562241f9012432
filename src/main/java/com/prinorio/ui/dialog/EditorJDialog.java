/*
 * Shows a text-input dialog on JButtonDialog whose settings travel in the fragment arguments.
 * newInstance packs the title, cancel/OK labels, hint, preset text, maximum length, input type,
 * line mode and comment flag into the bundle. createContent unpacks them onto the editor when the
 * content is built. With the comment flag set, a tip text and a rating row appear, and rating
 * changes go to the OnStar listener. getResult hands back the editor text, trimmed.
 */
package com.prinorio.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.TextView;

import com.prinorio.gamecenter.R;

/**
 * 输入框对话框
 * 
 * 
 */
public class EditorJDialog extends JButtonDialog<String> {

	private static final String EDIT_HINT = "eidt_hint";
	private static final String MAX_EDIT_LENGTH = "max_edit_length";
	private static final String EDIT_CONTENT = "edit_content";

	private static final String IS_SING_LINE = "is_singline";
	// 如果IS_SING_LINE为false，设置自动填充行数
	private static int MULTI_LINES = 5;

	/**
	 * 输入框输入类型
	 */
	private static final String INPUT_TYPE = "input_type";

	private static final String IS_COMMENT = "is_comment";

	/**
	 * Set in createContent and read by getResult, so getResult only works after the content has
	 * been built.
	 */
	private EditText editor;
	private String inputAfterText;
	private boolean resetText;
	
	/**
	 * Static: each newInstance call overwrites it, and it is reloaded from the dialog's own
	 * arguments when the content is built, just before it is read.
	 */
	private static boolean isComment ;//是否是评论

	@Override
	protected void createContent(ViewGroup parent) {
		Activity activity = getActivity();

		LayoutInflater inflater = LayoutInflater.from(activity);

		View rootView = inflater.inflate(R.layout.dlg_editor_message, parent);

		editor = (EditText) rootView.findViewById(R.id.dlg_message_et);
		editor.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		String edithint = getArguments().getString(EDIT_HINT);
		editor.setHint(edithint);

		String edittext = getArguments().getString(EDIT_CONTENT);
		editor.setText(edittext);

		// newInstance always stores editLength here. A LengthFilter of 0 accepts no characters, so
		// callers need a positive value such as the 100 that CommentDialog passes.
		int maxLength = getArguments().getInt(MAX_EDIT_LENGTH);
		editor.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				maxLength) });

		boolean isSingleLine = getArguments().getBoolean(IS_SING_LINE);
		// Single-line mode makes the editor one line. Otherwise it is fixed at MULTI_LINES, that
		// is five lines tall.
		if (isSingleLine) {
			editor.setSingleLine();
		} else {
			editor.setLines(MULTI_LINES);
		}
		int inputType = getArguments().getInt(INPUT_TYPE);
		// Zero keeps the input type from the layout. CommentDialog passes 0.
		if (inputType != 0) {
			editor.setInputType(inputType);
		}
		
		   //评分相关
	
		isComment = getArguments().getBoolean(IS_COMMENT);
		RatingBar ratingBar=(RatingBar) rootView.findViewById(R.id.ratingBar);
		TextView commentTV = (TextView)rootView.findViewById(R.id.comment_tip_TV);
		// For plain input dialogs both the tip text and the comment row are GONE.
		commentTV.setVisibility(isComment?View.VISIBLE : View.GONE);
		LinearLayout comemntLL =(LinearLayout) rootView.findViewById(R.id.comment_linearlayout);
		comemntLL.setVisibility(isComment?View.VISIBLE : View.GONE);
		// The listener reads onStar at event time, so setOnStarChangeLinstener works whenever it
		// is called before a rating change. Changes from code are forwarded as well as user
		// changes.
		ratingBar.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				if(onStar!=null){
				onStar.starNumber(rating);
	     		}
			}
		});
		
		
	}

	@Override
	protected String getResult() {
		// Trimming means input of only spaces comes back as an empty string.
		String gainEditorMsg = editor.getText().toString().trim();
		return gainEditorMsg;
	}

	public static EditorJDialog newInstance(Context context, String title,
			String editorHit, String editText, int editLength, int inputType,
			boolean isSingleLine, boolean comment) {
		 isComment = comment;
		EditorJDialog dlg = new EditorJDialog();

		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("negative_button", context.getString(R.string.cancel));
		args.putString("positive_button", context.getString(R.string.ok));

		args.putString(EDIT_HINT, editorHit);

		args.putString(EDIT_CONTENT, editText);

		args.putInt(MAX_EDIT_LENGTH, editLength);

		args.putInt(INPUT_TYPE, inputType);

		args.putBoolean(IS_SING_LINE, isSingleLine);

		args.putBoolean(IS_COMMENT, comment);

		dlg.setArguments(args);
		// Unlike CheckNetJDialog, this dialog can be cancelled with the back key.
		dlg.setCancelable(true);
		return dlg;
	}

	/**
	 * Null by default, and rating changes are then dropped.
	 */
	private OnStar onStar;

	public interface OnStar {
		void starNumber(float starnumber);
	}

	public void setOnStarChangeLinstener(OnStar onStarChangeLinstener) {
		this.onStar = onStarChangeLinstener;
	}

}
