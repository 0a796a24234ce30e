// Stand-in for the org.jocean android library (not served anywhere): written from this project's callers.
package org.jocean.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.jocean.android.bitmap.CompositeBitmapDrawable;

public class SmartImageView extends ImageView {
    public SmartImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public SmartImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartImageView(final Context context) {
        super(context);
    }

    /**
     * Sets drawable through setImageDrawable, so subclasses see it there, and releases the bitmap
     * of the CompositeBitmapDrawable it replaces.
     */
    public void replaceDrawable(final Drawable drawable) {
        final Drawable old = getDrawable();
        setImageDrawable(drawable);
        if (old instanceof CompositeBitmapDrawable && old != drawable) {
            ((CompositeBitmapDrawable) old).compositeBitmap().release();
        }
    }
}
