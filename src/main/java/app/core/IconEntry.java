/*
 * Holder for an icon's fixed pixel width and height and two text labels, plus a bitmap that can be
 * set later.
 */
package app.core;

import android.graphics.Bitmap;

public class IconEntry {
	public Bitmap bitmap;
	public final int width;
	public final int height;
	public final String title;
	public final String subtitle;

	public IconEntry(int width, int height, String packageName, String data, String className) {
		this.width = width;
		this.height = height;
		title = packageName;
		subtitle = data;
	}
}
