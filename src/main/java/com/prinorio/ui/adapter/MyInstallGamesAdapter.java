/*
 * Shows installed games as rows and attaches one shared action menu (detail, gift, update or
 * replace, uninstall) under the row the user selected. onItemClick toggles focusGame and calls
 * notifyDataSetChanged. Each Holder.updateView then binds its row, and when its bean is the
 * focused one it moves the single menuView into that row's mygameLL, recording the host layout in
 * the menu's tag. hideMenu detaches the menu from that recorded host. Menu clicks act on
 * focusGame, and uninstall goes through a dialog shown under UNINSTALL_TAG, then runs in
 * doPositiveClick when that tag comes back.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinorio.beans.GameBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.gamecenter.R;
import com.prinorio.local.datasource.mygame.MyGameBean;
import com.prinorio.local.datasource.mygame.MyGamesDataSource;
import com.prinorio.ui.dialog.TextJDialog;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.util.JLog;
import com.cytabex.ppc.activity.RootActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MyInstallGamesAdapter extends BaseAdapter {

    private static final String UNINSTALL_TAG = "tag_uninstall";
    private ArrayList<MyGameBean> installedGames;

    private Context ctx;
    /**
     * Kept for showing dialogs and reading their strings; ctx, the application context, is used
     * for inflation and image loading.
     */
    private RootActivity activity;

    /**
     * Views inside the single menuView, kept so updateMenuView can toggle them for each focused
     * game.
     */
    private View giftView;
    private View updateView;
    private View menuView;

    private TextView upgradeTV;


    /**
     * The game whose menu is open, or null when none is; updateView compares it by reference
     * against each row's bean.
     */
    private MyGameBean focusGame;

    public MyInstallGamesAdapter(RootActivity activity) {
        this.activity = activity;
        this.ctx = activity.getApplicationContext();
        // Inflated once with no parent, and the same view is then moved between rows, since an
        // Android view can have only one parent at a time.
        menuView = LayoutInflater.from(ctx).inflate(
                R.layout.item_installed_game_menu, null);

        // One listener serves all four menu entries and branches on the clicked view's id.
        View.OnClickListener listener=getOnClickListener();
        menuView.findViewById(R.id.detail_ll).setOnClickListener(listener);
        giftView = menuView.findViewById(R.id.gift_ll);
        giftView.setOnClickListener(listener);
        updateView = menuView.findViewById(R.id.update_ll);
        updateView.setOnClickListener(listener);
        menuView.findViewById(R.id.uninstall_ll).setOnClickListener(listener);
        upgradeTV = (TextView) menuView.findViewById(R.id.update_tv);
    }

    private View.OnClickListener getOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive after the selection was cleared do nothing.
                if (focusGame == null) {
                    return;
                }

                GameBean gameBean = focusGame.myGame;
                switch (v.getId()) {
                    case R.id.detail_ll:
                    // The gift entry opens the same game detail screen as the detail entry.
                    case R.id.gift_ll:
                        UIUtils.gotoGameDetail(gameBean.gameCode, gameBean.gamePkgName, gameBean.gameName, gameBean.listcode);
                        break;
                    case R.id.update_ll:
                        UIUtils.downloadApp(gameBean);
                        break;
                    case R.id.uninstall_ll:
                        showUninstallDlg();
                        break;
                }

            }
        };
    }

    private void showUninstallDlg() {
        if (focusGame == null) {
            return;
        }
        TextJDialog dialog = TextJDialog.newInstance(activity.getString(R.string.game_uninstall_title),
                activity.getString(R.string.game_uninstall_tip, focusGame.myGame.gameName), activity.getString(R.string.ok), activity.getString(R.string.cancel));
        activity.showDialog(dialog, UNINSTALL_TAG);
    }

    /**
     * Acts only when tag is UNINSTALL_TAG, the tag showUninstallDlg shows its dialog under. data
     * is not read, and the game uninstalled is whichever is focused when the call happens.
     */
    public void doPositiveClick(String tag, Object data) {
        if (focusGame == null) {
            return;
        }

        if (UNINSTALL_TAG.equals(tag)) {
            AppManagerCenter.uninstallGameApp(focusGame.myGame.gamePkgName);
        }
    }


    private void updateMenuView(MyGameBean gameBean) {
        GameBean myGame = gameBean.myGame;
        int appState = AppManagerCenter.getGameAppState(
                myGame.gamePkgName, myGame.gameCode, myGame.gameVersionCode);

        // The update entry and its label are reset first because the one menu view is reused for
        // every game; without this, one game's update or replace state would carry over to the
        // next.
        updateView.setVisibility(View.GONE);
        upgradeTV.setText(R.string.update);
        // 4101: the installed game has an update available
        if (AppManagerCenter.APP_STATE_UPDATE == appState) {
            updateView.setVisibility(View.VISIBLE);
        } else if (MyGamesDataSource.getInstance().isPirateGame(myGame.gamePkgName)) {
            // A game that is not in the update state but is listed as pirate shows the same entry
            // with the replace label; clicking it still goes to the update_ll case and downloads.
            updateView.setVisibility(View.VISIBLE);
            upgradeTV.setText(R.string.replace);
        }

        if(gameBean.hasGift()){
            giftView.setVisibility(View.VISIBLE);
        }else {
            giftView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getCount() {
        if (installedGames == null) {
            return 0;
        }
        return installedGames.size();
    }


    @Override
    public MyGameBean getItem(int position) {
        if (installedGames == null || position >= installedGames.size()) {
            return null;
        }
        return installedGames.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(
                    R.layout.item_my_installed_game, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.updateView(position);
        return convertView;
    }

    public void updateGames(ArrayList<MyGameBean> datas) {
        this.installedGames = datas;
        // When the focused game is absent from the new list, the selection is dropped and the menu
        // detached, so no menu stays open for a game no longer shown.
        if (!installedGames.contains(focusGame)) {
            focusGame = null;
            hideMenu();
        }
        notifyDataSetChanged();
    }


    public void onItemClick(int position) {
        MyGameBean gameBean = getItem(position);

        // Clicking the focused row again closes its menu; clicking another row moves the focus
        // there.
        if (gameBean == focusGame) {
            focusGame = null;
        } else {
            focusGame = gameBean;
            JLog.info("onItemClick focusGame is " + focusGame.myGame.gamePkgName + ", position = " + position);
        }
        // The menu is always detached here; the rebinding from notifyDataSetChanged reattaches it
        // in the newly focused row, if there is one.
        hideMenu();
        notifyDataSetChanged();
    }

    private void hideMenu() {
        // The tag holds the LinearLayout now hosting the menu, or null when the menu is detached.
        View tag = (View) menuView.getTag();
        if (tag != null) {
            ((LinearLayout) tag).removeView(menuView);
            // Clearing the tag marks the menu as detached, and updateView's tag comparisons depend
            // on that.
            menuView.setTag(null);
        }
    }

    private class Holder {

        public ImageView gameIV;
        public ImageView gameTipIV;
        public TextView gameTV, stateTV, curVerTV, newVerTV, sizeTV;
        public LinearLayout mygameLL;
        public Button startBtn;

        public Holder(View v) {
            gameIV = (ImageView) v.findViewById(R.id.game_iv);
            gameTipIV = (ImageView) v.findViewById(R.id.game_tip_iv);
            gameTV = (TextView) v.findViewById(R.id.game_name_tv);
            stateTV = (TextView) v.findViewById(R.id.state_tv);
            curVerTV = (TextView) v.findViewById(R.id.curver_tv);
            newVerTV = (TextView) v.findViewById(R.id.newver_tv);
            sizeTV = (TextView) v.findViewById(R.id.size_tv);
            mygameLL = (LinearLayout) v.findViewById(R.id.mygame_ll);
            startBtn = (Button) v.findViewById(R.id.start_btn);
            // Set once per inflated row; the listener reads the bean from the button's tag, which
            // updateView refreshes at every bind.
            startBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyGameBean gameBean = (MyGameBean) v.getTag();
                    if(gameBean == null)
                        return;
                    UIUtils.startGame(gameBean.myGame);

                }
            });
        }

        public void updateView(int position) {


            MyGameBean gameBean = getItem(position);
            if (gameBean == null)
                return;

            GameBean game = gameBean.myGame;
            JLog.info("updateView position = " + position + ", myGame = " + game.gamePkgName);

            if (game.gameIconSmall != null
                    && !game.gameIconSmall.isEmpty()) {
                Picasso.with(ctx).load(game.gameIconSmall)
                        .placeholder(R.drawable.default_icon1)
                        .into(gameIV);

            } else {
                Picasso.with(ctx).cancelRequest(gameIV);
                gameIV.setImageResource(R.drawable.default_icon1);
            }

            gameTV.setText(game.gameName);

            // The installed version name is looked up only when the bean lacks one, and is then
            // cached on the bean; if no package info is found, the text is formatted with whatever
            // curVersion already held.
            if(TextUtils.isEmpty(gameBean.curVersion)) {
                PackageInfo pkInfo = AppManagerCenter
                        .getAppPackageInfo(game.gamePkgName);
                if(pkInfo != null){
                    gameBean.curVersion = pkInfo.versionName;
                }
            }
            curVerTV.setText(ctx.getString(R.string.cur_ver, gameBean.curVersion));
            if (TextUtils.isEmpty(game.gameSizeShow)) {
                sizeTV.setVisibility(View.INVISIBLE);
            } else {
                sizeTV.setVisibility(View.VISIBLE);
                sizeTV.setText(ctx.getString(R.string.game_size, game.gameSizeShow));
            }
            // Reset to hidden at every bind because rows are recycled; the conditions below only
            // turn them back on.
            newVerTV.setVisibility(View.INVISIBLE);
            stateTV.setVisibility(View.INVISIBLE);
            gameTipIV.setVisibility(View.INVISIBLE);

            if (AppManagerCenter.appIsNeedUpate(
                    game.gamePkgName, game.gameVersionCode)) {
                stateTV.setVisibility(View.VISIBLE);

                stateTV.setText(R.string.updateable);
                if (!TextUtils.isEmpty(game.gameVer)) {
                    newVerTV.setVisibility(View.VISIBLE);
                    newVerTV.setText(ctx.getString(R.string.new_ver, game.gameVer));
                }

                gameTipIV.setVisibility(View.VISIBLE);
            }

            // The tip icon shows for an available update or for a gift; either one is enough.
            if (gameBean.hasGift()) {
                gameTipIV.setVisibility(View.VISIBLE);
            }

            // Checked last, so the pirate label replaces the updateable text when both apply, e.g.
            // a pirate game that also has an update shows pirateable.
            if(MyGamesDataSource.getInstance().isPirateGame(game.gamePkgName)){
                stateTV.setVisibility(View.VISIBLE);
                stateTV.setText(R.string.pirateable);
            }
            startBtn.setTag(gameBean);

            if(focusGame == gameBean){
                JLog.info("updateView focusGame is " + focusGame.myGame.gamePkgName + ", position = " + position);
                // The tag check stops the shared menu from being added twice when the focused row
                // is rebound; a menu still in another row is moved here.
                if(menuView.getTag() != mygameLL){
                    hideMenu();
                    mygameLL.addView(menuView);
                    menuView.setTag(mygameLL);
                    updateMenuView(focusGame);
                }
            } else if(menuView.getTag() == mygameLL){
                // Reached for rows that are not focused: a recycled row that still hosts the menu
                // from the game it showed before gives it up.
                hideMenu();
            }
        }

    }

    /**
     * Drops the activity reference that dialogs are shown through.
     */
    public void release() {
        activity = null;
    }

}
