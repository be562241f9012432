package com.prinorio.util.appinfo;

/**
 * One package's storage use as PackageStats reports it, in bytes.
 */
public class AppSizeInfo {

	private String pkg;
	private long cacheSize;
	private long dataSize;
	private long codeSize;
	private long totalSize;

	public String getPkg() {
		return pkg;
	}

	public void setPkg(String pkg) {
		this.pkg = pkg;
	}

	public long getCacheSize() {
		return cacheSize;
	}

	public void setCacheSize(long cacheSize) {
		this.cacheSize = cacheSize;
	}

	public long getDataSize() {
		return dataSize;
	}

	public void setDataSize(long dataSize) {
		this.dataSize = dataSize;
	}

	public long getCodeSize() {
		return codeSize;
	}

	public void setCodeSize(long codeSize) {
		this.codeSize = codeSize;
	}

	/**
	 * Sums code, data and cache sizes; call after the setters.
	 */
	public void countTotalSize() {
		totalSize = codeSize + dataSize + cacheSize;
	}

	public long getTotalSize() {
		return totalSize;
	}
}
