/*
 * Tile holder that shows an icon and a header label. The constructors find both views, apply the
 * regular font and start the icon load through the scope's iconLoader. Later the icon can be set
 * directly or swapped. mDrawableJob tracks a pending job, which replaceDrawable cancels before it
 * sets its own drawable.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dralalio.launcher.R;

import kotlinx.coroutines.Job;

public class IconHeaderViewHolder extends TileAdapter.TileHolder {
    public ImageView iconImageView;
    public TextView headerTextView;

    // value: Job?
    public Job mDrawableJob;

    /**
     * Maps stacked to mode 2 and anything else to mode 1, so stacked=false gives mode 1, and
     * passes hidden on as isHidden.
     */
    public IconHeaderViewHolder(AppScope context,
            TileHolderCallback callback, View view,
            boolean hidden, boolean stacked) {
        this(context,
                callback,
                view,
                stacked ? 2 : 1,
                hidden);
    }

    // Default-argument bridge: bit 0x8 of the mask forces hidden to true.
    public IconHeaderViewHolder(AppScope context,
            TileHolderCallback callback, View view,
            boolean hidden, boolean stacked, int defaultsMask) {
        this(context, callback, view, (defaultsMask & 8) != 0 ? true : hidden, stacked);
    }

    /**
     * The superclass is built first. The view must contain both ids, and the icon load starts
     * last, once the image view has been found.
     */
    public IconHeaderViewHolder(AppScope context,
            TileHolderCallback callback, View view,
            int mode, boolean isHidden) {
        super(context, callback, view, isHidden);

        iconImageView = ((ImageView) view.findViewById(R.id.icon_image_view));
        headerTextView = ((TextView) view.findViewById(R.id.header_text_view));
        headerTextView.setTypeface(context.fonts.regular);

        context.iconLoader.load(iconImageView, mode);
    }

    // Default-argument bridge: bit 0x10 of the mask forces isHidden to true.
    public IconHeaderViewHolder(AppScope context,
            TileHolderCallback callback, View view,
            int mode, boolean isHidden, int defaultsMask) {
        this(context, callback, view, mode, (defaultsMask & 0x10) != 0 ? true : isHidden);
    }

    /**
     * Drops the mDrawableJob reference without cancelling the job, unlike replaceDrawable.
     */
    public final void setIconDrawable(Drawable drawable) {
        iconImageView.setImageDrawable(drawable);
        mDrawableJob = null;
    }

    /**
     * Cancels and drops any pending job before setting the drawable. It returns true only for a
     * non-null drawable, and a null drawable still clears the image.
     */
    public final boolean replaceDrawable(Drawable drawable) {
        if (mDrawableJob != null) {
            mDrawableJob.cancel(null);
            mDrawableJob = null;
        }
        iconImageView.setImageDrawable(drawable);
        return drawable != null;
    }

    @Override
    public String toString() {
        return new StringBuilder("DBTzwh6UfvUofmINboZ7amyu(")
                .append(headerTextView.getText())
            .append(')')
            .toString();
    }
}
