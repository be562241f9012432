/*
 * Scans installed apps on the device, both to upload a package list and to pick out known games.
 * The app scan runs on a new thread and stores its results in static fields. It then posts to
 * searchAppsHandler. That handler optionally starts the upload and then queues the game filter on
 * SQLSingleThreadExcutor. Once the filter finishes, the handler passes the games to the stored
 * callback and, one minute later, clears both lists so the next request scans again.
 */
package com.prinorio.ui.datamgr;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.prinorio.BaseApplication;
import com.prinorio.beans.GameBean;
import com.prinorio.net.datasource.uploadappsinfo.UploadAppsInfo;
import com.prinorio.threads.SQLSingleThreadExcutor;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.FileUtils;
import com.cytabex.ppc.MainApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 获取设备上所有的App列表，并查询出其中的游戏
 * 
 * 
 */
public class LocalAllAppsManagerUtil {

    /**
     * Static state shared by every caller. allaApps and allGames are cleared by RELEASE_ALL_APPS,
     * and apksInfoString is cleared after each upload.
     */
    private static ArrayList<PackageInfo> allaApps = null;
    private static String apksInfoString = null;
    private static ArrayList<GameBean> allGames = null;

    private static GetLocalGamesCallback gamesCallback;

    /**
     * Guards against starting a second scan thread while one is running.
     */
    private static boolean running = false;
    private static boolean isUpload = false;
    private static Handler searchAppsHandler;
    protected static final int RELEASE_ALL_APPS = 100;

    protected static final int SEARCH_ALL_APPS_COMPLETED = 1;

    protected static final int SEARCH_ALL_GAMES_COMPLETED = 2;

    private LocalAllAppsManagerUtil() {
    }

    private static Runnable newGetAllAppsRunnable() {
        return new Runnable() {

            @Override
            public void run() {

                // Every package goes into lists, including system apps. Only non-system apps are
                // added to the upload string.
                ArrayList<PackageInfo> lists = new ArrayList<PackageInfo>();
                PackageManager pm = BaseApplication.appContext.getPackageManager();
                String info = "";
                List<PackageInfo> tempInfos = pm.getInstalledPackages(0);
                for (int i = 0; i < tempInfos.size(); i++) {
                    PackageInfo temp = tempInfos.get(i);
                    lists.add(temp);

                    int flags = temp.applicationInfo.flags;
                    // A non-zero FLAG_SYSTEM bit marks a system app, which is skipped for the
                    // string.
                    int isuser = flags & ApplicationInfo.FLAG_SYSTEM;
                    if (isuser > 0) {
                        continue;
                    }

                    // Each app adds "package,versionName,versionCode;". For example,
                    // "com.x,1.2,12;".
                    info += temp.packageName + ",";
                    info += temp.versionName + ",";
                    info += temp.versionCode + ";";
                }
                apksInfoString = info;
                allaApps = lists;
                running = false;
                if (searchAppsHandler != null) {
                    searchAppsHandler.sendEmptyMessage(SEARCH_ALL_APPS_COMPLETED);
                }
            }
        };
    }

    private static void initAllAppsInfo(boolean upload) {
        // A new Handler is created on every call, so the calling thread needs a Looper. The scan
        // thread posts to whichever handler is current when it finishes.
        searchAppsHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SEARCH_ALL_APPS_COMPLETED:
                        if (isUpload) {
                            doUploadAppsInfo();
                        }
                        SQLSingleThreadExcutor.getInstance().execute(newSearchLocalAllGamesRunable());
                        break;
                    case SEARCH_ALL_GAMES_COMPLETED:

                        if (gamesCallback != null) {
                            gamesCallback.fetchLocalGames(allGames);
                        }

                        // The lists are released 60,000 ms after the games are delivered.
                        searchAppsHandler.sendEmptyMessageDelayed(RELEASE_ALL_APPS, 1 * 60 * 1000);
                        break;
                    case RELEASE_ALL_APPS:// 释放资源
                        allaApps = null;
                        allGames = null;
                        break;
                    default:
                        break;
                }
                ;
            };
        };
        isUpload = upload;
        // A scan starts only when no app list is held and none is running. Otherwise this call
        // just replaces the handler and the upload flag.
        if (allaApps == null && running == false) {
            running = true;
            Runnable runnable = newGetAllAppsRunnable();
            new Thread(runnable).start();
        }
    }

    public static void uploadAppInfo() {

        String timeString = DataStoreUtils.readLocalInfo("e");
        Long e = null;
        try {
            e = Long.valueOf(timeString);
        } catch (Exception e1) {
            // Without a stored interval, the default is 10 × 24 × 60 × 60 × 1000 = 864,000,000 ms,
            // which is ten days.
            e = 10l * 24 * 60 * 60 * 1000;
        }
        String lastUpdaeTimeString = DataStoreUtils.readLocalInfo("upload_last_time");
        Long lastUpdaeTime = null;
        try {
            lastUpdaeTime = Long.valueOf(lastUpdaeTimeString);
        } catch (Exception e1) {
            lastUpdaeTime = 0l;
        }
        // A missing last-upload time counts as 0, so the first call passes. If the last upload was
        // three days ago and the interval is ten days, the method returns.
        if (System.currentTimeMillis() - lastUpdaeTime < e) {
            return;
        }

        // When no package string is held, a scan is started with upload enabled. The string is
        // rebuilt and uploaded when the scan completes.
        if (apksInfoString == null) {
            initAllAppsInfo(true);
        } else {
            doUploadAppsInfo();
        }
    }

    private static void doUploadAppsInfo() {
        SQLSingleThreadExcutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (apksInfoString == null) {
                    return;
                }
                UploadAppsInfo upload = new UploadAppsInfo();
                upload.uploadAppsInfo(apksInfoString);
                // The string is cleared after one upload, so every later upload needs a fresh
                // scan.
                apksInfoString = null;
            }
        });
    }

    public static void getOthersGames(GetLocalGamesCallback callback) {
        // A non-null allGames means a search is running or its result is not yet released. The
        // call then returns without using the callback.
        if (allGames != null) {
            return;
        }
        // An empty list is set first so the search runnable's allGames check passes.
        allGames = new ArrayList<GameBean>();
        gamesCallback = callback;

        Runnable runnable = newSearchLocalAllGamesRunable();
        if (allaApps == null) {
            initAllAppsInfo(false);
        } else {
            SQLSingleThreadExcutor.getInstance().execute(runnable);
        }
    }

    private static Runnable newSearchLocalAllGamesRunable() {
        return new Runnable() {

            @Override
            public void run() {
                HashSet<String> set = MainApplication.getMemeryCache().getGames();
                // When the scan was started only for upload, allGames is null. The search then
                // stops here and posts nothing.
                if (allaApps == null || allaApps.size() == 0 || allGames == null) {
                    return;
                }
                ArrayList<GameBean> list = new ArrayList<GameBean>();
                for (PackageInfo info : allaApps) {
                    String pkg = info.packageName;
                    if (set.contains(pkg)) {
                        GameBean bean = createGameBeanByPkgInfo(info);
                        list.add(bean);
                    }
                }
                allGames = list;
                searchAppsHandler.sendEmptyMessage(SEARCH_ALL_GAMES_COMPLETED);
            }
        };
    }

    public static GameBean createGameBeanByPkgName(String pkgName) {
        // Returns null when the package is not installed.
        PackageManager pm = BaseApplication.appContext.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return createGameBeanByPkgInfo(pi);
    }

    private static GameBean createGameBeanByPkgInfo(PackageInfo info) {
        PackageManager pm = BaseApplication.appContext.getPackageManager();
        GameBean bean = new GameBean();
        bean.gameName = pm.getApplicationLabel(info.applicationInfo).toString();
        bean.gamePkgName = info.packageName;
        bean.gameVersionCode = info.versionCode;
        bean.gameVer = info.versionName;
        bean.gameIconSmall = "file://" + info.packageName;
        // 如果游戏图片保存缓存文件夹没有图片，则尝试从本地获取
        String iconPath = FileUtils.getImageCacheFileName(bean.gameIconSmall);
        File iconFile = new File(iconPath);
        if (!iconFile.exists()) {
            Bitmap bm = null;
            // If loading or saving the icon throws, gameIconSmall is set to null and the bean is
            // still returned.
            try {
                Drawable appIcon = pm.getApplicationIcon(info.applicationInfo);
                // A drawable that is not a BitmapDrawable is drawn into a new bitmap.
                if (appIcon instanceof BitmapDrawable) {
                    bm = ((BitmapDrawable) appIcon).getBitmap();
                } else {
                    // Drawables without an intrinsic size report -1. Math.max keeps each dimension
                    // at least 1, because createBitmap needs positive values.
                    bm = Bitmap.createBitmap(Math.max(1, appIcon.getIntrinsicWidth()),
                            Math.max(1, appIcon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bm);
                    appIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    appIcon.draw(canvas);
                }

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 90 has no effect.
                bm.compress(Bitmap.CompressFormat.PNG, 90, baos);
                FileUtils.savePng(baos, bean.gameIconSmall);
                try {
                    baos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                // PackageInfo type not set image uri
                bean.gameIconSmall = null;
            }
        }
        return bean;
    }

    public static interface GetLocalGamesCallback {
        public void fetchLocalGames(ArrayList<GameBean> games);
    }
}
