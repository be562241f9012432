package com.prinorio.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Installs and removes game packages and reads their signatures.
 */
public class PackageUtils {

    private static final String FILE_PROVIDER = "com.prinorio.gamecenter.fileProvider";

    /**
     * Opens the system installer for the APK at filePath.
     */
    public static void installNormal(Context context, String filePath) {
        File file = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, FILE_PROVIDER, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Installs quietly with "pm install -r", which works only where the app may install packages
     * (system or rooted devices); otherwise the system installer is opened. Blocks until pm ends,
     * so it is called on a background thread.
     */
    public static void install(Context context, String filePath) {
        boolean installed = false;
        try {
            java.lang.Process process = Runtime.getRuntime().exec(
                    new String[] { "pm", "install", "-r", filePath });
            installed = process.waitFor() == 0;
        } catch (Exception e) {
            JLog.i("PackageUtils", "pm install failed: " + e);
        }
        if (!installed) {
            installNormal(context, filePath);
        }
    }

    /**
     * Opens the system dialog that uninstalls packageName.
     */
    public static void uninstallNormal(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * hashCode of the first signing certificate of the installed packageName; 0 when it is not
     * installed.
     */
    public static int getPackageSignatureHashcode(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            if (info.signatures != null && info.signatures.length > 0) {
                return info.signatures[0].hashCode();
            }
        } catch (Exception e) {
            // not installed
        }
        return 0;
    }
}
