package com.prinorio.picmgr;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.prinorio.parser.InputStreamParser;
import com.prinorio.threads.BigImageThreadExecutor;
import com.prinorio.threads.ImageThreadPool;
import com.prinorio.threads.PriorityRunnable;
import com.prinorio.util.FileUtils;
import com.prinorio.util.HttpUtils;
import com.prinorio.util.JLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Loads images by URL through a file cache: each URL is stored once under
 * FileUtils.getImageCacheFileName(url). Downloads run on ImageThreadPool (big images on
 * BigImageThreadExecutor); views and callbacks are updated on the main thread. Bitmaps wider than
 * the screen are decoded at a reduced size.
 */
public class BitmapMgr {

    private static final String TAG = "BitmapMgr";

    public interface ImageCallback {
        /**
         * Called on the main thread with the downloaded image and its cache file path.
         */
        void onLoad(Drawable bitmap, String path);
    }

    private static Resources resources;
    private static int screenWidth;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void init(Resources res, int width) {
        resources = res;
        screenWidth = width;
    }

    /**
     * The cached image for url, or null when it is not cached or cannot be decoded.
     */
    public static Bitmap getBitmapFromFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String path = FileUtils.getImageCacheFileName(url);
        if (!new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        if (screenWidth > 0) {
            while (opts.outWidth / (sample * 2) >= screenWidth) {
                sample *= 2;
            }
        }
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        try {
            return BitmapFactory.decodeFile(path, opts);
        } catch (OutOfMemoryError e) {
            JLog.e(TAG, "decode " + url + " out of memory");
            return null;
        }
    }

    /**
     * Downloads url into the cache on a worker thread, unless it is cached already.
     */
    public static void loadImageByUrl(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageThreadPool.getInstance().execute(new PriorityRunnable() {
            @Override
            public void run() {
                loadBitmapToCacheSync(url, false);
            }
        });
    }

    /**
     * Downloads url into the cache on the calling thread. A cached file is kept unless refresh is
     * true. True when the image is in the cache afterwards.
     */
    public static boolean loadBitmapToCacheSync(String url, boolean refresh) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        final File file = new File(FileUtils.getImageCacheFileName(url));
        if (!refresh && file.isFile()) {
            return true;
        }
        final File dir = file.getParentFile();
        dir.mkdirs();
        // Written to a temporary file first, so a broken download never stands as the cached image.
        Boolean saved = HttpUtils.get(url, new InputStreamParser<Boolean>() {
            @Override
            public Boolean parser(InputStream is) {
                File tmp = null;
                FileOutputStream fos = null;
                try {
                    tmp = File.createTempFile(file.getName(), ".tmp", dir);
                    fos = new FileOutputStream(tmp);
                    byte[] buffer = new byte[8 * 1024];
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    fos.close();
                    fos = null;
                    file.delete();
                    return tmp.renameTo(file) ? Boolean.TRUE : null;
                } catch (Exception e) {
                    JLog.e(TAG, "save image failed: " + e);
                    return null;
                } finally {
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (Exception e) {
                    }
                    if (tmp != null && tmp.exists()) {
                        tmp.delete();
                    }
                }
            }
        });
        return saved != null;
    }

    /**
     * Returns the cached image of url at once. Otherwise downloads it (again, if refresh is true)
     * on the big-image thread and returns null; the callback then gets the image, and is not
     * called when the download or decoding fails.
     */
    public static Drawable load(final String url, final ImageCallback callback, final boolean refresh) {
        if (!refresh) {
            Bitmap bitmap = getBitmapFromFile(url);
            if (bitmap != null) {
                return new BitmapDrawable(resources, bitmap);
            }
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        BigImageThreadExecutor.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                if (!loadBitmapToCacheSync(url, refresh)) {
                    return;
                }
                final Bitmap bitmap = getBitmapFromFile(url);
                if (bitmap == null || callback == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoad(new BitmapDrawable(resources, bitmap),
                                FileUtils.getImageCacheFileName(url));
                    }
                });
            }
        });
        return null;
    }

    public static void loadBitmap(ImageView view, String url) {
        loadBitmap(view, url, 0);
    }

    /**
     * Shows the image of url in view, from the cache or after downloading it. defaultResId, when
     * not 0, is shown until then; when the image cannot be had the view keeps what it shows.
     */
    public static void loadBitmap(final ImageView view, final String url, int defaultResId) {
        if (defaultResId != 0) {
            view.setImageResource(defaultResId);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageThreadPool.getInstance().execute(new PriorityRunnable() {
            @Override
            public void run() {
                if (!loadBitmapToCacheSync(url, false)) {
                    return;
                }
                final Bitmap bitmap = getBitmapFromFile(url);
                if (bitmap == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }
}
