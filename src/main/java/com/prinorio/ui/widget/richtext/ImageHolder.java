package com.prinorio.ui.widget.richtext;

/**
 * One image of a RichText: its source and the size it is shown at. ImageFixCallback may set a
 * fixed width and height, or auto-fix, which fits the image to the TextView's width.
 */
public class ImageHolder {

	/**
	 * Image types: GIF for a source ending in ".gif", DEFAULT otherwise.
	 */
	public static final int DEFAULT = 0;
	public static final int GIF = 1;

	private final String src;
	private final int imageType;
	private int width;
	private int height;
	private boolean autoFix;

	ImageHolder(String src, boolean autoFix) {
		this.src = src;
		this.autoFix = autoFix;
		this.imageType = src != null && src.toLowerCase().endsWith(".gif") ? GIF : DEFAULT;
	}

	public String getSrc() {
		return src;
	}

	public int getImageType() {
		return imageType;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public boolean isAutoFix() {
		return autoFix;
	}

	public void setAutoFix(boolean autoFix) {
		this.autoFix = autoFix;
	}
}
