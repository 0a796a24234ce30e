/*
 * An image view that fits a composite bitmap to the screen width and then lets the user drag it,
 * pinch-zoom it, or toggle a 2x zoom at a point, all by editing one image matrix. Outside code
 * feeds it gestures. onDown saves the matrix and start point and enters drag mode; onPointerDown
 * switches to pinch mode; onMove rebuilds the matrix from the saved copy; onUp snaps edges back
 * and resets the mode. reloadState copies the on-screen image bounds from the matrix into _state,
 * which the edge checks, getNext and getBack read.
 */
package com.aldevan.multiapk.ui.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;

import com.aldevan.multiapk.AppContext;

import org.jocean.android.bitmap.CompositeBitmap;
import org.jocean.android.bitmap.CompositeBitmapDrawable;
import org.jocean.android.view.SmartImageView;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PhotoView extends SmartImageView {

    private static final Logger LOG = LoggerFactory.getLogger(PhotoView.class);

    // These matrices will be used to move and zoom image
    private Matrix _matrix;
    /**
     * Snapshot taken when a gesture starts; each move rebuilds from it, so offsets are totals
     * since the gesture began and do not add up per event.
     */
    private Matrix _savedMatrix;
    /**
     * The fitted layout from setCompositeBitmapInner, restored on toggle-out and when a pinch
     * leaves the image narrower than the screen.
     */
    private Matrix _initMatrix;

    // We can be in one of these 3 states
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private int mode = NONE;

    /**
     * Finger distance at pointer-down; the pinch scale is the current distance divided by this
     * one.
     */
    private float oldDist;
    private PointF _start = new PointF();
    private PointF _mid = new PointF();

    private boolean isZoom = false;

    public boolean _canTouch = false;

    public PhotoView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public PhotoView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhotoView(final Context context) {
        super(context);
        init(context);
    }

    private void init(final Context context) {
        _matrix = new Matrix();
        _savedMatrix = new Matrix();
        _initMatrix = new Matrix();
        this._state = new ImageState();
        // -1 marks a size not yet read; the size then comes from AppContext.
        if (_screenHeight == -1) {
            _screenHeight = AppContext.getInstance(context).getScreenHeight(context);
        }
        if (_screenWidth == -1) {
            _screenWidth = AppContext.getInstance(context).getScreenWidth(context);
        }
    }

    @Override
    public void setImageDrawable(final Drawable drawable) {
        super.setImageDrawable(drawable);
        // Only this drawable type refits the image and sets _canTouch; other drawables leave the
        // matrix as it was.
        if (drawable instanceof CompositeBitmapDrawable) {
            setCompositeBitmapInner(((CompositeBitmapDrawable)drawable).compositeBitmap());

        }
    }

    public void setCompositeBitmapInner(final CompositeBitmap bm) {
        LOG.debug("setImageBitmap");
        _canTouch = true;
        _imgWidth = bm.getWidth();
        _imgHeight = bm.getHeight();
        // set initial state
        float scale = (_screenWidth * 1.0f) / _imgWidth;
        _matrix.setScale(scale, scale);
        _matrix.postScale(0.9f,0.9f);
        _matrix.postTranslate(_screenWidth * 0.05f, 0);
        // Measured at the shown scale, after the 0.9 shrink.
        float imageH = scale * 0.9f * _imgHeight;
        // A shorter image is centred vertically, e.g. screen 1920 and imageH 1500 shift it down
        // 210; a taller one sits 4 pixels below the top.
        if (imageH <= _screenHeight) {
            _matrix.postTranslate(0, (_screenHeight - imageH) * 0.5f);
        } else {
            _matrix.postTranslate(0, 4);
        }
        _initMatrix.set(_matrix);
        setImageMatrix(_matrix);
        reloadState();
    }

    final float[] values = new float[9];
    private int _screenWidth = -1;
    private int _screenHeight = -1;
    private float _imgWidth;
    private float _imgHeight;
    private ImageState _state;
    private class ImageState {
        private float left;
        private float right;
        private float top;
        private float bottom;
    }

    private void reloadState() {
        // get image left and right
        // _matrix and the drawable's own size: before its first layout the view reports an
        // identity matrix and empty bounds.
        Drawable drawable = super.getDrawable();
        // values[0] is the x scale, values[2] and values[5] the x and y translation. Height uses
        // the x scale because every scale in this class is uniform. After this, _imgWidth and
        // _imgHeight hold displayed sizes, not bitmap sizes.
        _matrix.getValues(values);
        _imgWidth = drawable.getIntrinsicWidth() * values[0];
        _imgHeight = drawable.getIntrinsicHeight() * values[0];
        _state.left = values[2];
        _state.top = values[5];
        _state.right = _state.left + _imgWidth;
        _state.bottom = _state.top + _imgHeight;
    }

    public void zoomFromPoint(MotionEvent point) {
        // Each call flips the state: the first scales 2x about the touch point, so that point
        // stays put, and the next returns to the fitted matrix.
        if(isZoom){
            _matrix.set(_initMatrix);
            isZoom = false;
        }
        else{
            _matrix.postScale(2.0f,2.0f,point.getX(),point.getY());
            isZoom = true;
        }
        setImageMatrix(_matrix);
        reloadState();
    }

    public boolean onUp() {
        setImageMatrix(_matrix);
        // Bounds must reflect the drag's final matrix before the edge checks read them.
        reloadState();
        if (mode == DRAG) {
            // A gap on the left while the right side still overhangs: e.g. left=30 shifts the
            // image by -30.
            if (_state.left >= 0 && _state.right >= _screenWidth) {
                // at left edge
                _matrix.postTranslate(0 - _state.left, 0);
            }
            if (_state.right <= _screenWidth && _state.left <= 0) {
                // at right edge
                _matrix.postTranslate(_screenWidth - _state.right, 0);
            }
            if (_state.top >= 0 && _state.bottom <= _screenHeight) {
                // image fits vertically
            } else {
                // Shifts by the smaller of the top and bottom gaps, e.g. top=50, bottom=2100 on a
                // 1920 screen gives topd 50 and bottomd 180, so the image moves up 50.
                float topd = Math.abs(_state.top);
                float bottomd = Math.abs(_state.bottom - _screenHeight);

                // use the smaller of the two distances
                if (topd <= bottomd) {
                    bottomd = topd;
                }

                if (_state.top > 0 && _state.bottom > _screenHeight) {
                    _matrix.postTranslate(0, -bottomd);
                }
                if (_state.top < 0 && _state.bottom < _screenHeight) {
                    _matrix.postTranslate(0, bottomd);
                }
            }
        }
        if (mode == ZOOM) {
            // _imgWidth is the displayed width set by reloadState above.
            if(_imgWidth < _screenWidth){
                _matrix.set(_initMatrix);
            }
        }
        mode = NONE;
        setImageMatrix(_matrix);
        return false;
    }

    public boolean onMove(MotionEvent move) {
        if (mode == DRAG) {
            _matrix.set(_savedMatrix);

            // _state holds the bounds from the last reloadState, not updated while the finger
            // moves.
            if (_state.top > 0 && _state.bottom < _screenHeight) {
                // image fits vertically
            } else{
                _matrix.postTranslate(0.0f, move.getY() - _start.y);
                setImageMatrix(_matrix);
            }
            if (_state.left > 0 && _state.right < _screenWidth) {
                // image fits horizontally
            } else{
                _matrix.postTranslate(move.getX() - _start.x, 0.0f);
                setImageMatrix(_matrix);
            }
            boolean ret = true;

            // Positive when the finger moved left. The method returns false when the image's right
            // edge is already inside the screen and the finger moved left, or the left edge is
            // inside and it moved right.
            float offset = _start.x - move.getX();

            if (getNext() && offset > 0) {
                ret = false;
            }
            if (getBack() && offset < 0) {
                ret = false;
            }
            if (ret) {
                setImageMatrix(_matrix);
            }
            return ret;
        } else if (mode == ZOOM) {
            float newDist = spacing(move);
            // Example: oldDist 200, newDist 300 gives scale 1.5, applied about the screen centre.
            if (newDist > 10.0f) {
                _matrix.set(_savedMatrix);
                float scale = newDist / oldDist;
                _matrix.postScale(scale, scale,
                        (_screenWidth * 1.0f) / 2,
                        (_screenHeight * 1.0f) / 2);
            }
            setImageMatrix(_matrix);
            return true;
        }
        return false;
    }

    public boolean onPointerDown(MotionEvent pointDown ) {
        // Reads pointers 0 and 1, so the event must carry at least two.
        oldDist = spacing(pointDown);
        if (oldDist > 10f) {
            _savedMatrix.set(_matrix);
            midPoint(_mid, pointDown);
            mode = ZOOM;
        }
        return false;
    }

    public boolean onDown(MotionEvent down) {
        _savedMatrix.set(_matrix);
        _start.set(down.getX(), down.getY());
        // Every touch starts as a drag; a second finger then switches the mode to ZOOM.
        mode = DRAG;
        return false;
    }

    private float spacing(final MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

    private void midPoint(final PointF point, final MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    public boolean getNext() {
        // True when the right edge is at or inside the screen's right side; getBack does the same
        // for the left edge.
        return _state.right <= _screenWidth;
    }

    public boolean getBack() {
        return _state.left >= 0;
    }

}
