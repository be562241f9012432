/*
 * Static helpers that build dialogs: waiting dialogs in DialogFragment or Dialog form,
 * single-title pop menus for game actions, a login prompt and a network-settings prompt. The
 * pop-menu helpers show the menu at once and pass item clicks to the caller's listener. The login
 * and network helpers take no activity argument and work on MainApplication.curActivityContext, so
 * they act on whatever context that field holds when they are called.
 */
package com.prinorio.ui.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.prinorio.gamecenter.R;
import com.prinorio.ui.dialog.CustomWaitingDialog;
import com.prinorio.ui.dialog.PopmenuDialog;
import com.prinorio.ui.dialog.TextJDialog;
import com.prinorio.ui.dialog.WaitingJDialog;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.activity.RootActivity;

public class DialogUtils {

    /**
     * Tag under which showNetSetDlg1 shows its dialog and which it returns to the caller.
     */
    public final static String NET_SET_DLG = "net_set_dlg";

    /**
     * Returns a DialogFragment, which the caller must show itself; the two overloads below return
     * plain Dialogs.
     */
    public static DialogFragment createWaitingDialog(String msg) {
        return WaitingJDialog.newInstance(msg);

    }

    public static Dialog createWaitingDialog(Context context) {
        return new CustomWaitingDialog(context);
    }

    /**
     * waitInfo is handed unchanged to CustomWaitingDialog.setWaitInfo.
     */
    public static Dialog createWaitingDialog(Context context, int waitInfo) {
        CustomWaitingDialog waitingDialog = new CustomWaitingDialog(context);
        waitingDialog.setWaitInfo(waitInfo);
        return waitingDialog;
    }

    /**
     * Despite the name, nothing is returned: the menu is built and shown immediately, and the
     * caller reacts only through listener.
     */
    public static void createCancleDlg(Activity activity, PopmenuDialog.OnClickListener listener) {
        PopmenuDialog dialog = PopmenuDialog.newInstance(activity, R.string.dlg_game_title, new int[]{R.string.dlg_cancel_download},
                listener);
        dialog.showPopMenu();
    }

    public static void createUninstallDlg(Activity activity, PopmenuDialog.OnClickListener listener) {
        PopmenuDialog dialog = PopmenuDialog.newInstance(activity, R.string.dlg_game_title, new int[]{R.string.dlg_uninstall_game},
                listener);
        dialog.showPopMenu();
    }

    public static void createDeleteDlg(Activity activity, PopmenuDialog.OnClickListener listener) {
        PopmenuDialog dialog = PopmenuDialog.newInstance(activity, R.string.dlg_game_title, new int[]{R.string.dlg_delete_pkg},
                listener);
        dialog.showPopMenu();
    }

    /**
     * The dialog is built from a shared frame layout, and the message layout is inflated into its
     * dlg_content_rl area.
     */
    public static void showLoginDialog() {
        Context curactivity = MainApplication.curActivityContext;
        final Dialog loginDialog = new Dialog(curactivity, R.style.DialogStyle);
        // The frame must be set on the window before the findViewById calls below, or they would
        // find nothing.
        loginDialog.getWindow().setContentView(R.layout.dlg_frame);
        LayoutInflater inflater = LayoutInflater.from(curactivity);
        // With a non-null root, inflate attaches the layout and returns that root, so view is the
        // content container and the message TextView is looked up inside it.
        View view = inflater.inflate(R.layout.dlg_text_message, (ViewGroup) loginDialog.findViewById(R.id.dlg_content_rl));
        TextView tv = (TextView) loginDialog.findViewById(R.id.dlg_title_tv);
        tv.setText(R.string.tip);
        TextView tvMessage = view.findViewById(R.id.dlg_message_tv);
        tvMessage.setText(R.string.alert_content_6);
        Button btn = (Button) loginDialog.findViewById(R.id.dlg_ok_btn);
        btn.setText(R.string.alert_button_yes);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // curActivityContext is read again at click time and may differ from the context
                // the dialog was built on; login starts only if it is an Activity, and the dialog
                // is dismissed either way.
                if (MainApplication.curActivityContext instanceof Activity) {
                    UIUtils.doLogin((Activity) MainApplication.curActivityContext, 0);
                }
                loginDialog.dismiss();
            }
        });
        Button cancleBtn = (Button) loginDialog.findViewById(R.id.dlg_cancel_btn);
        cancleBtn.setText(R.string.alert_button_cancel);
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginDialog.dismiss();
            }
        });
        loginDialog.show();

    }

    public static void createMultiDlg(Activity activity, PopmenuDialog.OnClickListener listener) {

        // Item order sets the menu order: start game first, then uninstall.
        PopmenuDialog dialog = PopmenuDialog.newInstance(activity, R.string.dlg_game_title, new int[]{R.string.dlg_start_game,
                R.string.dlg_uninstall_game}, listener);
        dialog.showPopMenu();
    }

    public static String showNetSetDlg1() {
        // Requires the current context to be a RootActivity; any other type throws
        // ClassCastException here.
        RootActivity curActivity = (RootActivity) MainApplication.curActivityContext;
        TextJDialog tj = TextJDialog.newInstance(curActivity.getString(R.string.set_net_title),
                curActivity.getString(R.string.set_net_msg),
                curActivity.getString(R.string.set_goto_setting),
                curActivity.getString(R.string.set_cancel), false);
        curActivity.showDialog(tj, NET_SET_DLG);
        return NET_SET_DLG;

    }

    /**
     * Opens the general system Settings screen from the current RootActivity, independent of
     * whether the network dialog is still showing.
     */
    public static void doNetSetDlgPositive() {
        RootActivity curActivity = (RootActivity) MainApplication.curActivityContext;
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        curActivity.startActivity(intent);
    }

    /**
     * Receives a short score and free text; the range of the score is not checked here.
     */
    public interface CommentListener {
        void onComment(short aodoScore, String suggestText);
    }
}
