// Stand-in for the org.jocean android library (not served anywhere): written from this project's callers.
package org.jocean.android.bitmap;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/** Draws a CompositeBitmap, which it keeps retained; its intrinsic size is the bitmap's. */
public class CompositeBitmapDrawable extends Drawable {
    private final CompositeBitmap _bitmap;
    private final Paint _paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public CompositeBitmapDrawable(final CompositeBitmap bitmap) {
        _bitmap = bitmap;
        _bitmap.retain();
    }

    public CompositeBitmap compositeBitmap() {
        return _bitmap;
    }

    @Override
    public void draw(final Canvas canvas) {
        canvas.drawBitmap(_bitmap.bitmap(), null, getBounds(), _paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return _bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return _bitmap.getHeight();
    }

    @Override
    public void setAlpha(final int alpha) {
        _paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(final ColorFilter colorFilter) {
        _paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
