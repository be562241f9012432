package com.prinorio.download;

/**
 * Hears the number of unfinished user downloads whenever a task is added or cancelled
 * (DownloadTaskMgr.setDownloadCountListener).
 */
public interface UIDownloadCountListener {
	public void onDownloadCountListener(int count);
}
