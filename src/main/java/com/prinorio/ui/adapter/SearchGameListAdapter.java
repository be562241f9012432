/*
 * Binds search results, each a GameBean, into list rows that show icon, name, discount, size,
 * download count, tags, an optional category and a download button, and turns row clicks and long
 * clicks into navigation or download actions. The list in items feeds getCount, getItem and
 * getView. Each bound row adds its package name to pkgs. The download listener reads pkgs to
 * decide whether a refresh for a package should redraw the list. That listener only gets refresh
 * events between setDownlaodRefreshHandle and removeDownLoadHandler, so the host should call them
 * in pairs.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinorio.beans.GameBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.download.UIDownLoadListener;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.dialog.PopmenuDialog;
import com.prinorio.ui.util.DialogUtils;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.ui.widget.ProgressButton;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.activity.RootActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashSet;

public class SearchGameListAdapter extends GameListBaseAdapter {
    protected Context ctx;
    protected ArrayList<GameBean> items = new ArrayList<GameBean>();
    /**
     * Made once in initAdapter and reused. The register and unregister calls must pass this same
     * instance.
     */
    private UIDownLoadListener listener = null;
    private boolean isShowIndex = false;
    /**
     * Package names of every game bound by getView. Entries are added but never removed here, not
     * even by setData or clearAll.
     */
    private HashSet<String> pkgs = new HashSet<String>();
    /**
     * Set through setIsShowClass. When false, getView hides the category label on every row.
     */
    private boolean isShowClass = false;
    /**
     * Offset added to the row position when isShowIndex is set. For example, startId 1 makes the
     * first row show "1".
     */
    private int startId = 0;

    public SearchGameListAdapter(Context context) {
        this(context, false, 0);
    }

    /**
     * initAdapter builds the download listener before the flags are stored, so the listener exists
     * as soon as the adapter does.
     */
    public SearchGameListAdapter(Context ctx, boolean isShowIndex, int startIndex) {
        this.ctx = ctx;
        initAdapter();
        this.isShowIndex = isShowIndex;
        this.startId = startIndex;
    }

    private void initAdapter() {
        listener = new UIDownLoadListener() {
            @Override
            public void onRefreshUI(String pkgName) {
                // Refresh events for packages that no row has shown are ignored, which avoids a
                // redraw on every download tick. A match redraws the whole list, not one row.
                if (pkgs.contains(pkgName)) {
                    SearchGameListAdapter.this.notifyDataSetChanged();
                }
            }
        };
    }

    public void setIsShowClass(boolean isShow) {
        this.isShowClass = isShow;
    }

    /**
     * Replaces the backing list with the caller's own list, not a copy, so later addData or
     * clearAll calls change that list. A null argument keeps the old data but still triggers a
     * redraw.
     */
    public void setData(ArrayList<GameBean> gameList) {
        if (gameList != null) {
            this.items = gameList;
        }
        notifyDataSetChanged();
    }

    /**
     * Appends to whatever list is current. After setData, that is the caller's list.
     */
    public void addData(ArrayList<GameBean> gameList) {
        if (gameList != null) {
            this.items.addAll(gameList);
        }
        notifyDataSetChanged();
    }

    public void clearAll() {
        if (items != null) {
            items.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns null instead of throwing for a negative or too-large position. getView and
     * onItemClick rely on this to skip bad rows.
     */
    @Override
    public GameBean getItem(int position) {
        GameBean data = null;
        if (position >= 0 && !items.isEmpty()) {
            if (position < items.size()) {
                data = items.get(position);
            }
        }
        return data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Child views are looked up and listeners attached only when a new row is inflated.
        // Recycled rows reuse them through the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.activity_game_listview_item, null);
            viewHolder = new ViewHolder();
            viewHolder.gameIcon = (ImageView) convertView.findViewById(R.id.game_iv);
            viewHolder.gameName = (TextView) convertView.findViewById(R.id.game_name_tv);
            viewHolder.gameDisscount = (TextView) convertView.findViewById(R.id.game_discount_tv);
            viewHolder.gameSize = (TextView) convertView.findViewById(R.id.game_size_tv);
            viewHolder.downLoadCount = (TextView) convertView.findViewById(R.id.download_count_tv);
            viewHolder.gameCornerIcon = (ImageView) convertView.findViewById(R.id.game_image_tag);
            viewHolder.gameComment = (TextView) convertView.findViewById(R.id.game_desc);
            viewHolder.gameTagTV = (TextView) convertView.findViewById(R.id.game_tag_tv);
            viewHolder.gameTypeTV = (TextView) convertView.findViewById(R.id.game_type_tv);
            viewHolder.gameTypeTV.setPadding(2, 0, 16, 0);
            viewHolder.gameNumberTitle = (TextView) convertView.findViewById(R.id.item_title_number_tv);
            // Reads the label text when the click happens, so it searches for whatever category
            // the recycled row shows at that moment.
            viewHolder.gameTypeTV.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String info = viewHolder.gameTypeTV.getText().toString();
                    UIUtils.gotoSearchKeyWordActivity(info, (byte) 1);
                }
            });
            viewHolder.dividerView2 = (TextView) convertView.findViewById(R.id.divider_tv);
            viewHolder.downloadBtn = (ProgressButton) convertView.findViewById(R.id.game_download_btn);
            viewHolder.downloadBtn.setDownloadColor(ctx.getResources().getColor(R.color.cmmn_orange));
            viewHolder.downloadBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Lets the button act on its current game, then redraws the list so every
                    // row's button state is refreshed.
                    viewHolder.downloadBtn.onClick();
                    SearchGameListAdapter.this.notifyDataSetChanged();
                }
            });
            viewHolder.baseInfoLL = (RelativeLayout) convertView.findViewById(R.id.game_layout);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GameBean gameBean = getItem(position);
        if (gameBean == null)
            return convertView;
        // Records the package so that the download listener will redraw for it.
        pkgs.add(gameBean.gamePkgName);
        viewHolder.downloadBtn.setGameInfo(gameBean);
        // With no small icon URL, the image view shows the default icon.
        if (gameBean.gameIconSmall != null && !gameBean.gameIconSmall.isEmpty()) {
            Picasso.with(ctx).load(gameBean.gameIconSmall).placeholder(R.drawable.default_icon1)
                    .into(viewHolder.gameIcon);
        } else {
            // Cancelling first stops a pending load from the row's earlier game from replacing the
            // default icon.
            Picasso.with(ctx).cancelRequest(viewHolder.gameIcon);
            viewHolder.gameIcon.setImageResource(R.drawable.default_icon1);
        }
        // A rich-text name skips the index branch and hides gameNumberTitle.
        if (gameBean.gameRTFGameName != null) {
            viewHolder.gameName.setText(Html.fromHtml(gameBean.gameRTFGameName));
            viewHolder.gameNumberTitle.setVisibility(View.GONE);
        } else {
            if (isShowIndex) {
                viewHolder.gameNumberTitle.setVisibility(View.VISIBLE);
                // The number is startId plus the adapter position. With startId 10 and position 2,
                // the row shows "12".
                viewHolder.gameNumberTitle.setText(String.valueOf(startId + position));
                viewHolder.gameName.setText(gameBean.gameName);
            } else {
                viewHolder.gameName.setText(gameBean.gameName);
                viewHolder.gameNumberTitle.setVisibility(View.GONE);
            }
        }
        // The label is hidden when dctGame is null or exactly "10". Otherwise it shows dctGame
        // with 折 appended; for example "8" shows "8折".
        if (gameBean.dctGame != null && !"10".equals(gameBean.dctGame)) {
            viewHolder.gameDisscount.setVisibility(View.VISIBLE);
            viewHolder.gameDisscount.setText(gameBean.dctGame + "折");
        } else {
            viewHolder.gameDisscount.setVisibility(View.GONE);
        }
        viewHolder.gameSize.setText(gameBean.gameSizeShow);
        // A null count clears the text.
        if (gameBean.gameDownloadCountNick != null) {
            viewHolder.downLoadCount.setText(ctx
                    .getString(R.string.game_list_download, gameBean.gameDownloadCountNick));
        } else {
            viewHolder.downLoadCount.setText("");
        }
        String url = gameBean.itemCornerIcon;
        // The corner badge appears only for a non-empty URL. Otherwise it is hidden, so a recycled
        // row does not keep an old badge.
        if (url != null && !TextUtils.isEmpty(url)) {
            Picasso.with(ctx).load(url).fit().into(viewHolder.gameCornerIcon);
            viewHolder.gameCornerIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.gameCornerIcon.setVisibility(View.GONE);
        }
        String gameTag = gameBean.gameTag;
        if (gameTag != null && !TextUtils.isEmpty(gameTag)) {
            viewHolder.gameComment.setVisibility(View.VISIBLE);
            // Commas become "|" before HTML parsing. For example, "RPG,Online" is shown as
            // "RPG|Online".
            viewHolder.gameComment.setText(Html.fromHtml(gameTag.replaceAll(",", "|")));
        } else {
            viewHolder.gameComment.setVisibility(View.GONE);
        }

        // Every branch sets the label's visibility, so a recycled row never shows a stale
        // category.
        if (isShowClass) {
            String text = gameBean.gameClass;
            if (TextUtils.isEmpty(text)) {
                viewHolder.gameTypeTV.setVisibility(View.GONE);
            } else {
                viewHolder.gameTypeTV.setVisibility(View.VISIBLE);
                viewHolder.gameTypeTV.setText(text);
            }
        } else {
            viewHolder.gameTypeTV.setVisibility(View.GONE);
        }
        return convertView;

    }

    static class ViewHolder {
        ImageView gameIcon;
        ImageView gameCornerIcon;
        TextView gameName;
        TextView gameDisscount;
        TextView gameSize;
        TextView gameComment;
        TextView gameTagTV;
        TextView downLoadCount;
        TextView gameTypeTV;
        TextView gameNumberTitle;
        TextView dividerView2;
        ProgressButton downloadBtn;
        RelativeLayout baseInfoLL;

        /**
         * Even positions get the green background and odd positions the blue one; for example,
         * position 3 gets blue. The padding is set again after the background is applied.
         */
        public void setTypeTextBg(int position) {
            int bg = position % 2 == 0 ? R.drawable.tag_green_bg : R.drawable.tag_blue_bg;
            gameTypeTV.setBackgroundResource(bg);
            gameTypeTV.setPadding(2, 0, 16, 0);
        }
    }

    private void downloadCancel(final GameBean gameBean) {
        AppManagerCenter.cancelDownload(gameBean);
    }

    /**
     * Positions outside the list are ignored. Items with itemType 4 open the market page, and all
     * others open the game detail screen with the login flag passed through.
     */
    public void onItemClick(final int position, boolean loginFromHome) {
        if (position < 0 || position >= items.size())
            return;
        GameBean gameBean = getItem(position);
        if (gameBean == null)
            return;
        if (gameBean.itemType == 4) {
            UIUtils.gotoMarket(gameBean.gamePkgName, gameBean.gameCode);
        } else {
            UIUtils.gotoGameDetail(gameBean.gameCode, gameBean.gamePkgName, gameBean.gameName, loginFromHome,
                    gameBean.listcode);
        }
    }

    public void onItemLongClick(RootActivity activity, int position) {
        if (position < 0 || position >= items.size())
            return;
        final GameBean gameBean = getItem(position);
        // The install or download state decides which menu the long click opens. States not listed
        // below open nothing.
        int appState = AppManagerCenter.getGameAppState(gameBean.gamePkgName, gameBean.gameCode,
                gameBean.gameVersionCode);
        switch (appState) {
            case AppManagerCenter.APP_STATE_UPDATE:
                DialogUtils.createMultiDlg(activity, new PopmenuDialog.OnClickListener() {
                    @Override
                    public void onClick(int res) {
                        if (R.string.dlg_start_game == res) {
                            // Starting an online game with no user logged in shows the login
                            // dialog instead.
                            if (null == MainApplication.getCurUser()
                                    && gameBean.gameType == GameBean.GameType.ONLINE_GAME) {
                                DialogUtils.showLoginDialog();
                            } else {
                                UIUtils.startGame(gameBean);
                            }
                        } else if (R.string.dlg_uninstall_game == res) {
                            String pkgName = gameBean.gamePkgName;
                            AppManagerCenter.uninstallGameApp(pkgName);
                        }
                    }
                });
                break;
            case AppManagerCenter.APP_STATE_DOWNLOADING:
                DialogUtils.createCancleDlg(activity, new PopmenuDialog.OnClickListener() {
                    @Override
                    public void onClick(int res) {
                        if (R.string.dlg_cancel_download == res)
                            downloadCancel(gameBean);
                    }
                });
                break;
            case AppManagerCenter.APP_STATE_DOWNLOAD_PAUSE:
                DialogUtils.createCancleDlg(activity, new PopmenuDialog.OnClickListener() {
                    @Override
                    public void onClick(int res) {
                        // In the paused state, the listener cancels the download whatever res it
                        // receives.
                        downloadCancel(gameBean);
                    }
                });
                break;

            case AppManagerCenter.APP_STATE_WAIT:
                DialogUtils.createCancleDlg(activity, new PopmenuDialog.OnClickListener() {
                    @Override
                    public void onClick(int res) {
                        if (R.string.dlg_cancel_download == res)
                            AppManagerCenter.cancelDownload(gameBean);
                    }
                });
                break;
            case AppManagerCenter.APP_STATE_DOWNLOADED:
                DialogUtils.createDeleteDlg(activity, new PopmenuDialog.OnClickListener() {
                    @Override
                    public void onClick(int res) {
                        if (R.string.dlg_delete_pkg == res)
                            AppManagerCenter.deleteDownloadGameApk(gameBean);
                    }
                });
                break;
            case AppManagerCenter.APP_STATE_INSTALLED:
                DialogUtils.createUninstallDlg(activity, new PopmenuDialog.OnClickListener() {
                    @Override
                    public void onClick(int res) {
                        if (R.string.dlg_uninstall_game == res) {
                            String pkgName = gameBean.gamePkgName;
                            AppManagerCenter.uninstallGameApp(pkgName);
                        }
                    }
                });
                break;
            default:
                break;

        }
    }

    /**
     * Stops refresh events from reaching this adapter. Pair it with setDownlaodRefreshHandle.
     */
    public void removeDownLoadHandler() {
        AppManagerCenter.removeDownloadRefreshHandle(listener);
    }

    public void setDownlaodRefreshHandle() {
        AppManagerCenter.setDownloadRefreshHandle(listener);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // A null observer is ignored instead of being passed to the base class.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }
}
