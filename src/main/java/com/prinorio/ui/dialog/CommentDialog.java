/*
 * newCommentDlg builds an EditorJDialog for comments with the comment title and hint and no preset
 * text. It uses a 100-character limit, the layout's own input type, five-line input and the rating
 * row switched on.
 */
package com.prinorio.ui.dialog;

import android.app.Activity;

import com.prinorio.gamecenter.R;

/**
 * 游戏评论Dialog
 * 
 * @see EditorJDialog
 */
public class CommentDialog extends EditorJDialog {

	private static final int COMMNET_LENGTH = 100;

	public static EditorJDialog newCommentDlg(Activity activity) {
		EditorJDialog dialog = newInstance(activity, activity
				.getString(R.string.game_comment_title), activity
				.getString(R.string.game_comment_hit), null, COMMNET_LENGTH,
				0, false, true);

		return dialog;
	}

}
