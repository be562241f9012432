package com.prinorio.ui.widget.richtext;

/**
 * Lets the caller size each image of a RichText. It is called once before the image loads
 * (imageReady false), when the holder's size decides how the image is shown, and again once the
 * image has loaded (imageReady true).
 */
public interface ImageFixCallback {
	void onFix(ImageHolder holder, boolean imageReady);
}
