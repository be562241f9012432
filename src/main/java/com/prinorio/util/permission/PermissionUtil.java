/*
 * Runtime permission helpers for storage, SMS and accounts. Each get method checks its permission
 * group and, if any permission is missing, requests the whole group with its own request code and
 * returns false. The outcome then arrives in the activity's onRequestPermissionsResult, where
 * verifyPermissions can check the grant results.
 */
package com.prinorio.util.permission;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.prinorio.util.FileUtils;

public class PermissionUtil {

	public static final int REQUEST_STORAGE = 4098;

	public static final int REQUEST_SMS = 4099;

	public static final int REQUEST_CONTACTS = 4100;

	public static String[] PERMISSIONS_STORAGE = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE };

	public static String[] PERMISSIONS_SMS = {
			Manifest.permission.READ_SMS };

	public static String[] PERMISSIONS_CONTACTS = {
			Manifest.permission.GET_ACCOUNTS };

	public PermissionUtil() {
	}

	/**
	 * Returns true only when every result is granted; an empty array also yields true.
	 */
	public static boolean verifyPermissions(int[] grantResults) {
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/**
	 * checkSelfPermission exists only from API 23, so callers on older systems must not reach
	 * these checks.
	 */
	public static boolean hasSelfPermission(Activity activity, String[] permissions) {
		for (String permission : permissions) {
			if (activity.checkSelfPermission(permission)
					!= PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	public static boolean hasSelfPermission(Activity activity, String permission) {
		return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	@TargetApi(Build.VERSION_CODES.M)
	public static boolean getStoragePermission(Activity activity) {
		// App paths are set up here only when storage is already granted; a grant that arrives
		// later through the request does not run initAppPath here.
		if (!hasSelfPermission(activity, PERMISSIONS_STORAGE)) {
			activity.requestPermissions(PERMISSIONS_STORAGE, REQUEST_STORAGE);
			return false;
		} else {

			FileUtils.initAppPath();
		}
		return true;
	}

	@TargetApi(Build.VERSION_CODES.M)
	public static boolean getSMSPermission(Activity activity) {
		if (!hasSelfPermission(activity, PERMISSIONS_SMS)) {
			activity.requestPermissions(PERMISSIONS_SMS, REQUEST_SMS);
			return false;
		}
		return true;
	}

	@TargetApi(Build.VERSION_CODES.M)
	public static boolean getContactsPermission(Activity activity) {
		if (!hasSelfPermission(activity, PERMISSIONS_CONTACTS)) {
			activity.requestPermissions(PERMISSIONS_CONTACTS, REQUEST_CONTACTS);
			return false;
		}
		return true;
	}

}
