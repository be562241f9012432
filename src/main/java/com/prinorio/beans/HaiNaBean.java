/*
 * Parsed result of a paged app-list response: a status compared against STATUS_SUCESS or
 * STATUS_FAILED, Item records describing each app and its APK, and a Page cursor for fetching
 * more.
 */
package com.prinorio.beans;

import com.prinorio.parser.BaseParserBean;

import java.util.ArrayList;

public class HaiNaBean extends BaseParserBean {

	public static int STATUS_SUCESS = 0;
	public static int STATUS_FAILED = -1;

	public String aid;
	/**
	 * Starts empty rather than null, so callers can iterate it before anything is added.
	 */
	public ArrayList<Item> items = new ArrayList<HaiNaBean.Item>();
	public Page page;
	public String version;
	public int status;

	public static class Item {
		public String appID;
		public String name;
		public String orginId;
		public String icon;
		public String size;
		public String apkDate;
		public String author;
		public String description;
		public String downloadCount;
		public String categoryName;
		public String score;
		public String appVersion;
		public int versionCode;
		public String minVersion;
		public String snapshot;
		public String defaultsourcename;
		public String apkMd5;
		public String resourceUrl;
		public String apkSignature;
		public String pkgName;

	}

	public static class Page {
		public int currentPage;
		public int pageSize;
		public int totalPage;
		public int totalRecord;

		/**
		 * True while currentPage is below totalPage; with currentPage 3 and totalPage 3 it returns
		 * false.
		 */
		public boolean hasNext() {
			if (currentPage < totalPage) {
				return true;
			} else {
				return false;
			}
		}

		/**
		 * Adds one without checking hasNext, so callers test hasNext first; page 3 gives 4.
		 */
		public int nextPage() {
			return currentPage + 1;
		}
	}
}
