package com.prinorio.ui.datamgr;

/**
 * What a screen implements to hear from a data manager. Called on the main thread with the
 * manager's message: its what code, two ints and an object (usually the data, or null).
 */
public interface DataManagerCallBack {
	public void onBack(int what, int arg1, int arg2, Object obj);
}
