/*
 * Shows the user's H5 games as a list in which each row has a menu with detail, share and remove
 * actions. Every action works on the inherited focusGame field, so each one returns early when no
 * game is in focus. Removal first asks for confirmation in a StartGameDialog, then hands the
 * change to MyH5GameDataMgr, which saves it and tells its UI listener. The owner must call
 * release() when it is done, so the adapter stops holding the activity.
 */
package com.prinorio.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;

import com.prinorio.beans.GameBean;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.datamgr.MyH5GameDataMgr;
import com.prinorio.ui.dialog.StartGameDialog;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.activity.RootActivity;

public class MyInstallH5GameAdapter extends ExpandGameListAdapter {

    private RootActivity activity;
    private static final String TAG_DEL_H5GAME = "tag_del_h5game";

    /**
     * The superclass gets only the application context, while the activity is kept separately
     * because the dialog and the share call are given the activity itself.
     */
    public MyInstallH5GameAdapter(RootActivity activity) {
        super(activity.getApplicationContext());
        this.activity = activity;
    }

    @Override
    protected void initMenuView() {
        // The menu is inflated once with no parent and reused; updateMenuView only changes whether
        // it is visible.
        menuView = LayoutInflater.from(ctx).inflate(R.layout.item_install_h5game_menu, null);

        // One listener serves all three menu entries and picks the action from the clicked view's
        // id.
        View.OnClickListener onClickListener = getOnClickListener();

        menuView.findViewById(R.id.detail_ll).setOnClickListener(onClickListener);
        menuView.findViewById(R.id.share_fav_ll).setOnClickListener(onClickListener);
        menuView.findViewById(R.id.del_fav_ll).setOnClickListener(onClickListener);

    }

    private View.OnClickListener getOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A menu click can arrive while no row is focused; without this check the cases
                // below would read fields of null.
                if (null == focusGame) {
                    return;
                }
                int nId = v.getId();
                switch (nId) {
                    case R.id.detail_ll:
                        UIUtils.gotoGameDetail(focusGame.gameCode,
                                focusGame.gamePkgName, focusGame.gameName, focusGame.listcode);
                        break;
                    case R.id.share_fav_ll:
                        UIUtils.shareGame(activity, focusGame);
                        break;
                    case R.id.del_fav_ll:
                        showDelFavorDlg();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Only shows the confirmation; nothing is removed unless the user presses the sure button.
     */
    private void showDelFavorDlg() {

        if (null == focusGame) {
            return;
        }
        String title = activity.getString(R.string.remove_h5game_title);
        String content = activity.getString(R.string.remove_h5game_tip, focusGame.gameName);
        String ok = activity.getString(R.string.ok);
        String cancelStr = activity.getString(R.string.cancel);
        StartGameDialog dialog = new StartGameDialog(activity, title, content);
        dialog.show();
        dialog.setOnSureClickListener(new StartGameDialog.OnSureClickListener() {
            @Override
            public void sureClick() {
                // focusGame is read again at confirm time, so the game removed is whichever one is
                // focused then, and nothing is removed if focus was cleared while the dialog was
                // open.
                if (null == focusGame) {
                    return;
                }
                MyH5GameDataMgr.getInstance().removeMyH5Game(focusGame);
            }
        });

    }


    /**
     * Removes the focused game only when the tag equals TAG_DEL_H5GAME; any other tag, and obj in
     * every case, is ignored.
     */
    public void doPositiveClick(String positiveTag, Object obj) {
        if (null == focusGame) {
            return;
        }

        if (TAG_DEL_H5GAME.equals(positiveTag)) {
            MyH5GameDataMgr.getInstance().removeMyH5Game(focusGame);
        }

    }


    @Override
    protected void updateMenuView(GameBean game) {
        // A null game leaves the menu's current visibility unchanged.
        if (game == null) {
            return;
        }
        menuView.setVisibility(View.VISIBLE);

    }


    /**
     * Called from the fragment's onDestroy so the adapter no longer holds on to the activity.
     */
    public void release(){
        activity = null;
    }
}
