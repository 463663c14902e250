/*
 * Image-load target that, once a drawable finishes loading, posts a holder update to the image
 * view instead of updating the holder inline.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class DrawableTarget extends BaseTarget {

	public final ImageView imageView;
	public final ImageHolder holder;

	public DrawableTarget(ImageView imageView, ImageHolder holder) {
		this.imageView = imageView;
		this.holder = holder;
	}

	@Override
	public void onLoadComplete(Drawable drawable) {
		// The loaded drawable is not used here; View.post queues HolderUpdater to run on the
		// view's UI thread.
		imageView.post(new HolderUpdater(holder, 1));
	}
}
