package com.prinorio.download;

/**
 * How a Download reports to DownloadTaskMgr. States: 0 ready (waiting to run), 1 finished, 2
 * failed, 3 downloading, 4 paused. Error codes: 0 none, 8194 not enough storage space, 8195
 * invalid URL, 8196 temporary file cannot be written, 8197 no connection, 8198 transfer broken
 * off, 8199 unexpected server reply, 8201 any other failure; DownloadTaskMgr retries 8197, 8198
 * and 8199 on its own. Calls come from the download thread, except the ready report and the pause
 * report of a stop asked for by the app, which come from the caller's thread.
 */
public interface DownloadState {
	public void onDownloadState(int downloadState, String gamePkgNameOrUrl, int error);

	/**
	 * The first size is the whole package in bytes, the second the bytes on disk so far; in that
	 * order they go to DownloadTask.setDownloadSize and GameDAO.updateDownloadSize.
	 */
	public void updateDownloadProgress(String gamePkgName, int totalSize, int downloadSize);
}
