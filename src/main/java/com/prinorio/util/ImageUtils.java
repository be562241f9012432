package com.prinorio.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmap helpers for picked pictures.
 */
public class ImageUtils {

    /** longest side of a thumbnail, in pixels, before halving stops */
    private static final int THUMBNAIL_SIZE = 200;

    /**
     * Decodes the image file at path, halved as often as needed so neither side is more than
     * twice THUMBNAIL_SIZE. Null when the file is missing or not an image.
     */
    public static Bitmap loadImgThumbnail(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > THUMBNAIL_SIZE * 2) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
