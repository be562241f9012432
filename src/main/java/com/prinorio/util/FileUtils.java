/*
 * Builds a set of storage paths on external storage, held in mutable static fields, and offers
 * helpers that read and write files there and in the app's private file area. initAppPath picks
 * the root, which may be a secondary volume when primary free space is under 3 GB, rewrites every
 * derived path through initDir and creates the directories. The path getters, savers and cleaners
 * read those static fields later, so they see whatever root the last initAppPath call chose.
 * clearSDKData prunes old downloads and cached images on a background thread. A key/value pair is
 * kept both in a file under a fixed folder and through DataStoreUtils, and getFixedInfo reads it
 * back after checking Settings.System first.
 */
package com.prinorio.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;

import com.prinorio.BaseApplication;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class FileUtils {
    /**
     * Root of every derived path below. The static initializers compute the derived fields once
     * from it, and only initDir recomputes them, so they keep the primary-storage values until
     * initAppPath runs.
     */
    public static String CFG_PATH_SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String TERMINAL_ID = "jp_terminal_id";
    public static final String CHANNEL_ID = "jp_channel_id";
    public static String CFG_PATH_SDCARD_PRINORIO_DIR = CFG_PATH_SDCARD + File.separator + "prinorio";
    public static String CFG_PATH_SDCARD_PRINORIO_IMAGE = CFG_PATH_SDCARD_PRINORIO_DIR + File.separator + "image";
    public static String CFG_PATH_SDCARD_PRINORIO_STC = CFG_PATH_SDCARD_PRINORIO_DIR + File.separator + "statistics";
    public static String CFG_PATH_SDCARD_DOWNLOAD_DIR = CFG_PATH_SDCARD_PRINORIO_DIR + File.separator + "download";
    public static String CFG_PATH_SDCARD_DATABASE_DIR = CFG_PATH_SDCARD_PRINORIO_DIR + File.separator + "database";
    public static String CFG_GAMECODE_SELF_CAMECODE = "self_gamecode";
    public static String CFG_FRONTCOVER_IMG = "jolo_play_img";
    public static String CFG_GAME_PKG_NAME = "jolo_play_games";
    public static final String ACTIVATED_TIME = "jp_activated_time";
    /**
     * initDir never updates this field, so saveFixedInfo and getFixedInfo keep using the
     * primary-storage location even after the root moves to another volume.
     */
    private static String FIXED_PATH = CFG_PATH_SDCARD + File.separator + ".android/data/";
    public static String CFG_APP_CRASH_FILE = CFG_PATH_SDCARD_PRINORIO_DIR
            + File.separator + "appcrash.log";

    public static void initAppPath() {
        // Paths start from the primary root on every call, so the root is chosen afresh.
        initDir(Environment.getExternalStorageDirectory().getAbsolutePath());
        // The secondary volume is considered only while primary storage reports MEDIA_MOUNTED.
        if (IsCanUseSdCard()) {
            initExternalDir(BaseApplication.appContext);
        }
        File appPath = new File(CFG_PATH_SDCARD_PRINORIO_DIR);
        // When the prinorio directory is missing under the current root and cannot be created
        // there, every path is rebuilt under primary external storage. So a secondary-volume root
        // chosen by initExternalDir is kept whenever the directory exists or can be created on it.
        if (!appPath.exists() && !appPath.mkdirs()) {
            //目录不存在且创建失败时, 改用主存储根目录
            String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            initDir(rootPath);
            appPath.mkdirs();
        }
        // The subdirectories are created only after the root is final. Each mkdirs result is
        // ignored, so a failure leaves the path unchanged and the getters below try to create it
        // again.
        File file = new File(CFG_PATH_SDCARD_PRINORIO_IMAGE);
        if (!file.exists()) {
            file.mkdirs();
        }

        File stcPath = new File(CFG_PATH_SDCARD_PRINORIO_STC);
        if (!stcPath.exists()) {
            stcPath.mkdirs();
        }
        File dirDownload = new File(CFG_PATH_SDCARD_DOWNLOAD_DIR);
        if (!dirDownload.exists()) {
            dirDownload.mkdirs();
        }
        File databseDir = new File(CFG_PATH_SDCARD_DATABASE_DIR);
        if (!databseDir.exists()) {
            databseDir.mkdirs();
        }
    }

    /**
     * Each derived path is rebuilt from the new root. Any path field not assigned here stays on
     * the old root.
     */
    private static void initDir(String root) {
        CFG_PATH_SDCARD = root;
        JLog.vipLog("rootPath : " + CFG_PATH_SDCARD);
        CFG_PATH_SDCARD_PRINORIO_DIR = CFG_PATH_SDCARD + File.separator + "prinorio";
        CFG_PATH_SDCARD_PRINORIO_IMAGE = CFG_PATH_SDCARD_PRINORIO_DIR + File.separator + "image";
        CFG_PATH_SDCARD_PRINORIO_STC = CFG_PATH_SDCARD_PRINORIO_DIR + File.separator + "statistics";
        CFG_PATH_SDCARD_DOWNLOAD_DIR = CFG_PATH_SDCARD_PRINORIO_DIR + File.separator + "download";
        CFG_PATH_SDCARD_DATABASE_DIR = CFG_PATH_SDCARD_PRINORIO_DIR + File.separator + "database";
        CFG_APP_CRASH_FILE = CFG_PATH_SDCARD_PRINORIO_DIR + File.separator + "appcrash.log";
    }

    /**
     * Returns without change below API 19 or when primary storage has at least 3 GB free.
     * Otherwise it uses the second entry of getExternalFilesDirs, the app-specific folder on a
     * secondary volume. For example, with 2.5 GB free and two entries, the root becomes that
     * folder's absolute path.
     */
    public static void initExternalDir(Context context) {
        if (Build.VERSION.SDK_INT < 19) {
            return;
        }
        // CFG_PATH_SDCARD was just reset to the primary root by initAppPath, so this measures
        // primary storage.
        double sdCardSize = FileUtils.getSDAvailaleSize();
        // Converts bytes to binary gigabytes: 2,684,354,560 bytes gives 2.5, which is below the
        // threshold.
        double gbSize = sdCardSize / 1024.0 / 1024.0 / 1024.0;
        if (gbSize >= 3.0) {
            return;
        }
        // getExternalFilesDirs can return a null entry for an unavailable volume. getAbsolutePath
        // then throws, the catch absorbs it, and the root stays as it was.
        try {
            File[] dirs = context.getExternalFilesDirs("");
            if (dirs.length > 1) {
                String rootPath = dirs[1].getAbsolutePath();
                initDir(rootPath);
            }
        } catch (Exception e) {
        }
    }

    /**
     * When storage is mounted, the image directory on the current root is created if needed and
     * returned. Otherwise a path under the internal cache directory is returned without being
     * created.
     */
    public static String getImageCachePath() {
        if (IsCanUseSdCard()) {
            File file = new File(CFG_PATH_SDCARD_PRINORIO_IMAGE);
            if (!file.exists()) {
                file.mkdirs();
            }
            return file.getPath();
        } else {
            return BaseApplication.appContext.getCacheDir().getPath() + File.separator + "image";
        }
    }

    /**
     * Same pattern as getImageCachePath, for the statistics directory.
     */
    public static String getStcCachePath() {
        if (IsCanUseSdCard()) {
            File file = new File(CFG_PATH_SDCARD_PRINORIO_STC);
            if (!file.exists()) {
                file.mkdirs();
            }
            return file.getPath();
        } else {
            return BaseApplication.appContext.getCacheDir().getPath() + File.separator + "statistics";
        }
    }

    /**
     * The key is hashed with MD5, so arbitrary strings such as URLs map to fixed-length file
     * names. A null or empty key yields the image directory path followed by a separator.
     */
    public static String getImageCacheFileName(String imageCachePolicy) {
        if (imageCachePolicy == null || imageCachePolicy.length() == 0) {
            imageCachePolicy = "";
        } else {
            imageCachePolicy = MD5.toMD5String(imageCachePolicy);
        }

        String fileName = getImageCachePath() + File.separator + imageCachePolicy;
        return fileName;
    }

    /**
     * Copies the stream in 1024-byte chunks into a private file (mode 0, MODE_PRIVATE), replacing
     * its contents. Returns false on any exception and true otherwise. The input stream is left
     * open for the caller.
     */
    public static boolean saveToData(InputStream in, String name) {
        FileOutputStream fos = null;
        try {
            fos = BaseApplication.appContext.openFileOutput(name, 0);
            byte[] buffer = new byte[1024];
            int byteCount = 0;
            while ((byteCount = in.read(buffer)) != -1)//循环从输入流读取 buffer字节
            {
                fos.write(buffer, 0, byteCount);//将读取的输入流写入到输出流
            }
        } catch (Exception ignored) {
            return false;
        } finally {
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
        return true;
    }

    /**
     * Uses Java serialization. A non-Serializable object makes writeObject throw
     * NotSerializableException, an IOException, which is printed, and the file may then hold an
     * incomplete stream.
     */
    public static void saveObjToData(Object obj, String name) {
        ObjectOutputStream os = null;
        try {
            FileOutputStream fos = BaseApplication.appContext.openFileOutput(name, 0);
            os = new ObjectOutputStream(fos);
            os.writeObject(obj);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            try {
                os.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns an open stream that the caller must close, or null when the private file cannot be
     * opened.
     */
    public static FileInputStream getFromData(String name) {
        FileInputStream sb = null;
        try {
            sb = BaseApplication.appContext.openFileInput(name);
        } catch (IOException e) {
        }
        return sb;
    }

    /**
     * The stream is closed after decoding. The result is null when decoding fails.
     */
    public static Bitmap getBitmapFromData(String imgPath) {
        Bitmap b = null;
        FileInputStream in = null;
        try {
            in = getFromData(imgPath);
            b = BitmapFactory.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (Exception e) {
            }
        }
        return b;
    }

    /**
     * Only MEDIA_MOUNTED counts as usable, so a read-only mount returns false.
     */
    public static boolean IsCanUseSdCard() {
        try {
            return Environment.getExternalStorageState().equals(
                    android.os.Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Yields download-dir/md5Key.jolo. The directory is created only when storage is mounted, but
     * the path is returned either way.
     */
    public static String getDownloadTmpFilePath(String md5Key) {
        if (IsCanUseSdCard()) {
            File dirDownload = new File(CFG_PATH_SDCARD_DOWNLOAD_DIR);
            if (!dirDownload.exists()) {
                dirDownload.mkdirs();
            }
        }
        String fileName = CFG_PATH_SDCARD_DOWNLOAD_DIR + File.separator + md5Key + ".jolo";
        return fileName;
    }

    /**
     * Same as getDownloadTmpFilePath but with the .apk extension.
     */
    public static String getGameAPKFilePath(String md5Key) {
        if (IsCanUseSdCard()) {
            File dirDownload = new File(CFG_PATH_SDCARD_DOWNLOAD_DIR);
            if (!dirDownload.exists()) {
                dirDownload.mkdirs();
            }
        }
        String fileName = CFG_PATH_SDCARD_DOWNLOAD_DIR + File.separator + md5Key + ".apk";
        return fileName;
    }


    //删除已经下载好的 apk包
    public static String deleteDownloadAPK(String packageName) {
        // The argument is used as the key in getGameAPKFilePath, so the target is
        // download-dir/argument.apk. The path is returned whenever the file existed, even if
        // delete fails, and null otherwise.
        String path = getGameAPKFilePath(packageName);
        File f = new File(path);
        // 文件存在则删除该文件
        if (f.exists()) {
            f.delete();
            return path;
        }
        return null;
    }

    public static double getSDAvailaleSize() {
        // Measures the current root. Example: 1,000,000 available blocks × 4096 bytes =
        // 4,096,000,000 bytes, about 3.81 GB after the conversion in initExternalDir.
        StatFs stat = new StatFs(CFG_PATH_SDCARD);
        // 获取单个数据块的大小(Byte)
        long blockSize = stat.getBlockSize();
        // 空闲的数据块的数量
        long availableBlocks = stat.getAvailableBlocks();
        // 返回SD卡空闲大小
        return availableBlocks * blockSize; // 单位Byte
    }

    /**
     * fileName is a cache key hashed by getImageCacheFileName, not a path. The buffer's raw bytes
     * are written unchanged after any old file is deleted. A null buffer does nothing.
     */
    public static void savePng(ByteArrayOutputStream baos, String fileName) {
        if (baos == null) return;
        String filePath = getImageCacheFileName(fileName);
        File file = new File(filePath);
        if (file.exists()) file.delete();
        OutputStream bos = null;
        try {
            bos = new FileOutputStream(filePath);
            bos.write(baos.toByteArray());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 将bitmap存到png.
     *
     * @param bmp
     * @param filePath 文件路径.
     */
    public static boolean Bitmap2PNG(Bitmap bmp, String filePath) {
        // Creates missing parent directories and deletes any existing file before compressing. PNG
        // is lossless, so the quality value 85 has no effect. A bare file name has a null parent,
        // so the resulting exception is caught and false is returned. Null arguments also give
        // false.
        boolean result = false;
        if (bmp != null && filePath != null) {
            OutputStream out = null;
            try {
                File file = new File(filePath);
                File parentPath = new File(file.getParent());
                if (!parentPath.exists()) {
                    parentPath.mkdirs();
                }
                if (file.exists()) {
                    file.delete();
                }
                out = new FileOutputStream(filePath);
                result = bmp.compress(Bitmap.CompressFormat.PNG, 85, out);
                if (result) {
                    out.flush();
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        return result;
    }

    /**
     * 将文件存到Bitmap图片.
     *
     * @param filePath 文件路径.
     * @return
     */
    public static Bitmap PNGToBitmap(String filePath) {
        Bitmap b = null;
        File file = new File(filePath);
        boolean bIsExits = file.exists();
        if (!bIsExits) {
            JLog.w("FileUtils", filePath + " is not exits");
            return b;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inDither = false;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        // A 32 KB scratch buffer for the decoder.
        opts.inTempStorage = new byte[32 * 1024];
        FileInputStream fs = null;
        try {
            fs = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            JLog.w("FileUtils", filePath + " is not exits");
        }
        try {
            if (fs != null) {
                try {
                    // Decodes through the file descriptor. Any decode error leaves the result
                    // null, and the stream is closed in every case.
                    b = BitmapFactory.decodeFileDescriptor(fs.getFD(), null, opts);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } finally {
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return b;
    }

    /**
     * Set before the thread starts, so later calls skip the cleanup while the class stays loaded.
     */
    private static boolean hasClearedAPK = false;

    public static void clearSDKData() {
        if (hasClearedAPK) return;
        hasClearedAPK = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                cleanDownloadFiles();
                cleanImgs();
            }
        }).start();
    }

    /**
     * Deletes plain files in the download directory whose lastModified is over 24 hours old
     * (86,400,000 ms). Subdirectories are kept. A missing directory makes listFiles return null,
     * so nothing happens.
     */
    private static void cleanDownloadFiles() {
        File file = new File(CFG_PATH_SDCARD_DOWNLOAD_DIR);
        File[] files = file.listFiles();
        if (files != null) {
            int length = files.length;
            long nowTime = System.currentTimeMillis();
            for (int i = 0; i < length; i++) {
                File file1 = files[i];
                if (!file1.isDirectory() && nowTime - file1.lastModified() > 24 * 60 * 60 * 1000L) {
                    JLog.info("cleanDownloadFiles=" + file1.getAbsolutePath());
                    file1.delete();
                }
            }
        }
    }

    private static void cleanImgs() {
        File file = new File(CFG_PATH_SDCARD_PRINORIO_IMAGE);
        File[] files = file.listFiles();
        if (files != null) {
            int length = files.length;
            long nowTime = System.currentTimeMillis();
            for (int i = 0; i < length; i++) {
                File file1 = files[i];
                // The threshold is 22 days: 22 × 86,400,000 = 1,900,800,000 ms.
                if (!file1.isDirectory() && nowTime - file1.lastModified() > 22 * 24 * 60 * 60 * 1000L) {
                    JLog.info("cleanImgs" + file1.getAbsolutePath());
                    file1.delete();
                }
            }
        }
    }


    /**
     * Runs asynchronously. A plain file sitting at FIXED_PATH is deleted so the folder can be
     * created. The value is written with the default charset into a file named after the key,
     * replacing it. DataStoreUtils.saveLocalInfo runs even when the file write failed.
     */
    public static void saveFixedInfo(final String key, final String value) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(FIXED_PATH);
                if (!file.exists()) {
                    file.mkdirs();
                } else {
                    if (file.isFile()) {
                        file.delete();
                        file.mkdirs();
                    }
                }
                FileOutputStream fos = null;
                try {
                    String fileName = FIXED_PATH + File.separator + key;
                    File saveFile = new File(fileName);
                    fos = new FileOutputStream(saveFile);
                    fos.write(value.getBytes());
                } catch (Exception e) {
                } finally {
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (Exception e) {
                    }
                }
                DataStoreUtils.saveLocalInfo(key, value);
            }
        }).start();

    }

    /**
     * Lookup order is Settings.System, then the first line of the key's file, then DataStoreUtils.
     * A value found in the file or store is re-saved to both through saveFixedInfo so the copies
     * stay in step. A value from Settings.System is returned without re-saving. Null is returned
     * when all three are empty.
     */
    public static String getFixedInfo(String key) {
        String fetchData = Settings.System.getString(BaseApplication.appContext.getApplicationContext().getContentResolver(), key);
        if (TextUtils.isEmpty(fetchData)) {
            BufferedReader bufferedReader = null;
            try {
                String fileName = FIXED_PATH + File.separator + key;
                File readFile = new File(fileName);
                bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(readFile)));
                // Only the first line is read, so a value containing a newline comes back
                // truncated.
                fetchData = bufferedReader.readLine();
            } catch (Exception e) {
            } finally {
                try {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                } catch (Exception e) {
                }
            }
            if (TextUtils.isEmpty(fetchData)) {
                fetchData = DataStoreUtils.readLocalInfo(key);
            }
            if (!TextUtils.isEmpty(fetchData)) {
                FileUtils.saveFixedInfo(key, fetchData);
            } else {
                return null;
            }
        }

        return fetchData;
    }

    /**
     * Null arguments are ignored. The file is deleted first, so opening in append mode still
     * leaves only the new content. The default charset is used and failures are silent.
     */
    public static void saveString(String content, String fullfilename) {
        if (content == null || fullfilename == null) return;
        File file = new File(fullfilename);
        if (file.exists())
            file.delete();
        FileWriter fw = null;
        try {
            fw = new FileWriter(fullfilename, true);
            fw.write(content);
            fw.flush();
        } catch (Exception ex) {
        } finally {
            try {
                if (fw != null) {
                    fw.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * A newline is appended after every line, so "a\r\nb" reads back as "a\nb\n". An empty file
     * gives "". Null is returned when the file is missing or unreadable.
     */
    public static String readString(String fullfilename) {
        if (fullfilename == null) return null;

        String result = null;
        FileInputStream fs = null;
        InputStreamReader is = null;
        BufferedReader bufReader = null;
        String temp = null;
        StringBuilder sb = new StringBuilder();
        try {
            File fileOne = new File(fullfilename);
            fs = new FileInputStream(fileOne);
            is = new InputStreamReader(fs);
            bufReader = new BufferedReader(is);
            while ((temp = bufReader.readLine()) != null) {
                sb.append(temp);
                sb.append("\n");
            }
            result = sb.toString();
        } catch (Exception ex) {
        } finally {
            try {
                if (fs != null) {
                    fs.close();
                }
                if (is != null) {
                    is.close();
                }
                if (bufReader != null) {
                    bufReader.close();
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Empty or null content returns early and keeps any existing file. Opening with mode 0
     * truncates the private file anyway.
     */
    public static void saveToSystemData(String content, String name) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        deleteFile(name);
        FileOutputStream fos = null;
        try {
            fos = BaseApplication.appContext.openFileOutput(name, 0);
            fos.write(content.getBytes());
        } catch (Exception e) {
        } finally {
            try {
                if (null != fos) {
                    fos.close();
                }
            } catch (Exception e2) {
            }
        }
    }

    /**
     * Reads the whole private file and decodes it with the default charset. Null is returned when
     * the file is missing or a read fails.
     */
    public static String readFromSystemData(String name) {
        String result = null;
        FileInputStream fis = null;
        ByteArrayOutputStream bos = null;
        try {
            fis = BaseApplication.appContext.openFileInput(name);
            bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int byteCount = 0;
            while ((byteCount = fis.read(buffer)) != -1)//循环从输入流读取 buffer字节
            {
                bos.write(buffer, 0, byteCount);//将读取的输入流写入到输出流
            }
            byte[] data = bos.toByteArray();
            result = new String(data);

        } catch (Exception e) {
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * A null path is ignored and the delete result is not checked. File.delete removes a directory
     * only when it is empty.
     */
    public static void deleteFile(String path_name) {
        if (path_name == null) {
            return;
        }
        File f = new File(path_name);
        f.delete();
    }
}
