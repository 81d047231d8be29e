/*
 * Stand-in for the outside renderer's image (com.icg.framework). The real one is a GL texture;
 * this one holds an android.graphics.Bitmap decoded from the app's assets.
 */
package com.icg.framework;

import android.graphics.Bitmap;

public class Image {
	Bitmap bitmap;

	public Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	/** Frees the picture; like a deleted texture, it draws nothing afterwards. */
	public void destroy() {
		if (bitmap != null) {
			bitmap.recycle();
		}
		bitmap = null;
	}
}
