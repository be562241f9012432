package com.prinorio.download;

/**
 * A screen's view of the downloads, registered with DownloadTaskMgr.setUIDownloadListener and
 * called on the main thread. handleDownloadState picks the hook for the state (0 ready, 1
 * finished, 2 failed, 3 started, 4 paused, 5 progress tick, 6 installed, 7 cancelled; other
 * values such as 1000 and 1001 only ask for a redraw), then reports a non-zero error code to
 * onErrorCode, and always ends with onRefreshUI.
 */
public abstract class UIDownLoadListener {

	public void handleDownloadState(int state, int error, String gamePkgName) {
		switch (state) {
		case 0:
			onReady(gamePkgName);
			break;
		case 1:
			onFinish(gamePkgName);
			break;
		case 2:
			onError(gamePkgName);
			break;
		case 3:
			onStart(gamePkgName);
			break;
		case 4:
			onPause(gamePkgName);
			break;
		case 5:
			onUpdateProgress(gamePkgName);
			break;
		case 6:
			onInstallSucess(gamePkgName);
			break;
		case 7:
			onCancel(gamePkgName);
			break;
		default:
			break;
		}
		if (error != 0) {
			onErrorCode(gamePkgName, error);
		}
		onRefreshUI(gamePkgName);
	}

	/**
	 * Called for every message; the package is null for whole-list messages.
	 */
	public abstract void onRefreshUI(String pkgName);

	protected void onReady(String pkgName) {
	}

	protected void onStart(String pkgName) {
	}

	protected void onUpdateProgress(String pkgName) {
	}

	protected void onPause(String pkgName) {
	}

	protected void onError(String pkgName) {
	}

	protected void onErrorCode(String pkgName, int code) {
	}

	protected void onFinish(String pkgName) {
	}

	protected void onInstallSucess(String pkgName) {
	}

	protected void onCancel(String pkgName) {
	}
}
