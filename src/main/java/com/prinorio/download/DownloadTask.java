/*
 * Wraps one game download around a Download runnable run on the shared download thread pool, and
 * keeps the values the UI reads: byte position, formatted sizes, percent progress, speed and a
 * bit-flag word. startTask creates and submits the runnable, or readies an existing one again.
 * pauseTask, cancelTask and resetDownloadRunnable stop or drop it, and taskIsLoading treats a null
 * runnable as not running. Progress and speed change only when the caller invokes setDownloadSize
 * or updateNetSpeed.
 */
package com.prinorio.download;

import android.text.format.Formatter;

import com.prinorio.BaseApplication;
import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.GameBean;
import com.prinorio.threads.DownloadThreadPool;
import com.prinorio.util.FileUtils;

import java.io.File;

public class DownloadTask {
    private int preLoadSize;
    private String totalMSize;
    private String loadMSize = "0M";
    private int netSpeed;
    public GameBean loadGame;
    public String loadUrl;
    public int gameDownloadState = 0;
    public int gameDownloadPostion;
    public int pkgType;
    public int progress;
    public int reloadCount;

    //flag
    public int loadFlag;
    private Download download;
    /**
     * Single-bit masks kept in loadFlag: 1 marks a background task and 2 a pause requested by the
     * user. For example, 3 has both bits, and clearing background gives 3 & ~1 = 2.
     */
    private final static int LOADTASK_FLAG_BACKGROUD = 1;
    private final static int LOADTASK_FLAG_STOP_BY_USER = 2;

    public DownloadTask() {
        loadGame = new GameBean();
    }

    public DownloadTask(GameBean loadGame) {
        this.loadGame = loadGame;
        loadFlag = 0;
    }

    /**
     * Removes both the temporary download file and the downloaded APK for the given key. A
     * temporary file that does not exist is skipped.
     */
    public static void deleteTmpDownloadFile(String key) {
        String filePath = FileUtils.getDownloadTmpFilePath(key);
        File downloadFile = new File(filePath);
        if (downloadFile.exists()) {
            downloadFile.delete();
        }
        FileUtils.deleteDownloadAPK(key);
    }

    public void setBackgroundTaskFlag(boolean isBackground) {
        if (isBackground) {
            loadFlag = (loadFlag | LOADTASK_FLAG_BACKGROUD);
        } else {
            loadFlag = (loadFlag & ~LOADTASK_FLAG_BACKGROUD);
        }
    }

    public boolean isBackgroundTask() {
        return (loadFlag & LOADTASK_FLAG_BACKGROUD) != 0;
    }

    public boolean isUserPause() {
        return (loadFlag & LOADTASK_FLAG_STOP_BY_USER) != 0;
    }

    private void setLoadTaskPauseFlag(boolean flag) {
        if (flag) {
            loadFlag = (loadFlag | LOADTASK_FLAG_STOP_BY_USER);
        } else {
            loadFlag = (loadFlag & ~LOADTASK_FLAG_STOP_BY_USER);
        }
    }

    /**
     * With network type 0 the call returns without changing any state. A new runnable resumes from
     * the position it reports, and that position is also the baseline for the first speed reading.
     * An existing runnable is only readied again, not resubmitted.
     */
    public void startTask(DownloadState state) {
        // no network available
        if (ClientInfo.networkType == 0) {
            return;
        }
        setLoadTaskPauseFlag(false);
        gameDownloadState = 0;
        if (download == null) {
            download = new Download(loadGame.gameCode, loadGame.gameDownloadUrl, loadGame.gamePkgName, (int) loadGame.gameSize, state);
            gameDownloadPostion = download.getDownloadPosition();
            preLoadSize = gameDownloadPostion;
            if (2 == gameDownloadState) {
                deleteTmpDownloadFile(loadGame.gameCode);
                setDownloadSize((int) loadGame.gameSize, 0);
            }
            totalMSize = Formatter.formatFileSize(BaseApplication.appContext, loadGame.gameSize);
            download.readyDownload();
            netSpeed = 0;
            DownloadThreadPool.getDownloadThreadExe().execute(download);
        } else {
            download.readyDownload();
        }
    }

    /**
     * Pauses the download.
     *
     * @param fla true if the pause was requested by the user
     */
    public void pauseTask(boolean fla) {
        // Dropping the runnable makes taskIsLoading false, so the next startTask builds a new one
        // that resumes from the saved position.
        gameDownloadState = 4;
        setLoadTaskPauseFlag(fla);
        if (null != download) {
            download.stopDownloadByResult(0);
            download = null;
        }
    }

    /**
     * Keeps the host the runnable used in loadUrl and forgets the runnable without stopping it.
     */
    public void resetDownloadRunnable() {
        if (null != download) {
            loadUrl = download.getLoadHost();
            download = null;
        }
    }

    // delete download task ,the file.
    public void cancelTask() {
        if (null != download) {
            download.stopDownloadByResult(0);
            download = null;
        }
        // Resetting position and state before the files are deleted leaves the task as if it had
        // never started.
        gameDownloadPostion = 0;
        gameDownloadState = 0;
        deleteTmpDownloadFile(loadGame.gameCode);
    }

    public void resetTask(GameBean game) {
        this.cancelTask();
        this.loadGame = game;
    }

    public boolean taskIsLoading() {
        return (download != null);
    }

    /**
     * The parameter shadows the field, so the shift below changes only the local copy and the
     * preLoadSize field keeps its value. Example: 5242880 of 10485760 bytes becomes 5120 of 10240
     * KB, giving progress 50. Multiplying bytes by 100 would overflow int above about 21 MB. A
     * package under 1 KB leaves progress unchanged.
     */
    public void setDownloadSize(int pkgSize, int preLoadSize) {
        gameDownloadPostion = preLoadSize;
        loadGame.gameSize = pkgSize;
        totalMSize = Formatter.formatFileSize(BaseApplication.appContext, loadGame.gameSize);
        loadMSize = Formatter.formatFileSize(BaseApplication.appContext, (long) preLoadSize);
        // work in KB to keep the multiplication in int range
        preLoadSize = preLoadSize >> 10;
        pkgSize = pkgSize >> 10;
        if (pkgSize != 0) {
            progress = 100 * preLoadSize / pkgSize;
        }
    }

    public int getNetSpeed() {
        return netSpeed;
    }

    /**
     * Reports kilobytes gained since the previous call, so it is a rate only if called at a fixed
     * interval. For example, a position going from 1048576 to 1572864 yields 512. With no runnable
     * the speed becomes 0.
     */
    public void updateNetSpeed() {
        netSpeed = 0;
        if (download == null) {
            return;
        }
        gameDownloadPostion = download.getDownloadPosition();
        netSpeed = gameDownloadPostion - preLoadSize;
        netSpeed = netSpeed >> 10;
        preLoadSize = gameDownloadPostion;
    }

    public String getTotalMSize() {
        return totalMSize;
    }

    public String getLoadMSize() {
        return loadMSize;
    }

}
