/*
 * Drives the pin list and the image pager with synthetic touches. tapRow starts the list, waits
 * for pictures, taps a row and returns the intent for the pager; open builds it; touch builds each
 * MotionEvent from its own clock and sends it to the pager. The tests check which pin opens, each
 * page's picture and progress bar, and the PhotoView matrix through fitting, double-tap zoom,
 * panning with a snap to the edge, pinching and snapping back, and paging while the picture fits.
 */
package com.aldevan.multiapk.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.aldevan.mtmw.R;
import com.aldevan.multiapk.AppTestBase;
import com.aldevan.multiapk.api.bean.Pin;
import com.aldevan.multiapk.ui.SharedActivity;
import com.aldevan.multiapk.ui.adapter.ImageViewPageAdapter;
import com.aldevan.multiapk.ui.widget.PhotoView;

import java.time.Duration;
import java.util.ArrayList;

import org.jocean.android.bitmap.CompositeBitmapDrawable;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The pager, zoom and pan. Screen 320 px wide, 3000 high; rows 0..4 hold pins 5112..5108. */
@Config(qualifiers = "w320dp-h3000dp")
public class PagerTest extends AppTestBase {
	private static final int DOWN = MotionEvent.ACTION_DOWN, MOVE = MotionEvent.ACTION_MOVE, UP = MotionEvent.ACTION_UP;
	private ViewPager _pager;
	/**
	 * _t is the events' own clock, started at uptime; _down is the down time of the gesture in
	 * progress.
	 */
	private long _t = SystemClock.uptimeMillis(), _down;

	@Test
	public void tapOnRowOpensPagerAtItsPinAndSwipes() throws Exception {
		Intent next = tapRow(0);
		assertEquals(ImageViewPagerFragment.class.getName(), next.getStringExtra(SharedActivity.EXT_FRAGMENT));
		Bundle args = next.getBundleExtra(SharedActivity.EXT_ARGUMENTS);
		// The key is spelled "positon" as the list passes it; tapping row 1 gives position 1, pin
		// 5111.
		assertEquals(1, args.getInt("positon"));
		assertEquals("[5112, 5111, 5110, 5109, 5108]",
				((ArrayList<Pin>) args.getSerializable("pins")).stream().map(Pin::getPinid).toList().toString());
		open(next);
		assertEquals(1, _pager.getCurrentItem());
		// each page hides its own progress bar once its picture has loaded
		for (int position = 0; position < 3; position++) {
			// Pages 0 to 2 hold pins 5112, 5111 and 5110, whose pictures are 200x260, 280x190 and
			// 160x120.
			assertPicture(position, new String[] { "200x260", "280x190", "160x120" }[position]);
			assertEquals(View.GONE, ((View) page(position).getParent()).findViewById(R.id.probar_scanimg).getVisibility());
		}
		_pager.setCurrentItem(2);
		assertEquals(2, _pager.getCurrentItem());
	}

	@Test
	public void fitsDoubleTapZoomsDragPansAndSnapsPinchSnapsBack() throws Exception {
		open(tapRow(0));
		assertPicture(1, "280x190");
		float[] fit = values(page(1));
		// Fitting scales the picture to 90% of the width: 0.9 * 320 / 280 ≈ 1.0286, so 280 px
		// become 288, leaving 32 px, 16 on each side, which is the x translation.
		assertEquals(0.9f * 320 / 280, fit[0], 1e-4);
		assertEquals(16, fit[2], 1e-3);
		doubleTap(100, 1500);
		Matrix zoomed = matrix(fit);
		// A double tap doubles the scale about the tap point, so the x translation goes from 16 to
		// 2 * (16 - 100) + 100 = -68.
		zoomed.postScale(2, 2, 100, 1500);
		assertMatrix(zoomed, page(1));
		touch(DOWN, 100, 1500);
		touch(MOVE, 250, 1500);
		Matrix panned = new Matrix(zoomed);
		// While the finger is down the picture follows it: 150 px right moves the translation to
		// 82.
		panned.postTranslate(150, 0);
		assertMatrix(panned, page(1));
		touch(UP, 250, 1500);
		// On release the picture, 576 px wide and so wider than the screen, snaps back to put its
		// left edge at x 0, undoing the 82 px gap.
		panned.postTranslate(-values(panned)[2], 0);
		assertMatrix(panned, page(1));
		doubleTap(100, 1500);
		// A double tap while zoomed returns to the fitted matrix.
		assertMatrix(matrix(fit), page(1));
		doubleTap(100, 1500);
		// The fingers go from 100 and 260 (160 apart) to 140 and 180 (40 apart), a ratio of 0.25
		// about their new midpoint 160.
		pinch(100, 260, 140, 180);
		Matrix pinched = new Matrix(zoomed);
		pinched.postScale(0.25f, 0.25f, 160, 1500);
		assertMatrix(pinched, page(1));
		// POINTER_UP with index 1 lifts the second finger, leaving one down.
		touch(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 140, 1500, 180, 1500);
		touch(UP, 140, 1500);
		// Released below the fitted scale, the picture snaps back to the fit.
		assertMatrix(matrix(fit), page(1));
	}

	@Test
	public void dragPagesWhileImageFitsThenTouchesGoToTheNewPage() throws Exception {
		// Waiting for five drawn list pictures before tapping lets the neighbouring page have its
		// picture too.
		open(tapRow(5));
		assertPicture(1, "280x190");
		assertPicture(2, "160x120");
		float[] fit1 = values(page(1)), fit2 = values(page(2));
		touch(DOWN, 250, 1500);
		// A 200 px drag left while the picture fits pages the pager instead of panning, and page 1
		// keeps its fitted matrix.
		touch(MOVE, 50, 1500);
		touch(UP, 50, 1500);
		assertEquals(2, _pager.getCurrentItem());
		assertMatrix(matrix(fit1), page(1));
		// A second of looper time lets the page change settle, so the next double tap zooms page 2
		// about (100, 1500).
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		doubleTap(100, 1500);
		Matrix zoomed = matrix(fit2);
		zoomed.postScale(2, 2, 100, 1500);
		assertMatrix(zoomed, page(2));
	}

	/** Taps row 1 once the list shows picturesInMemory pictures. */
	private Intent tapRow(int picturesInMemory) throws Exception {
		SharedActivity list = startShared(PinListFragment.class, null);
		ListView rows = (ListView) list.findViewById(android.R.id.list);
		waitUntil(() -> {
			int loaded = 0;
			for (int i = 0; i < rows.getChildCount(); i++) {
				View picture = rows.getChildAt(i).findViewById(R.id.img_main_item);
				loaded += null != picture && ((ImageView) picture).getDrawable() instanceof CompositeBitmapDrawable ? 1 : 0;
			}
			// A child must also exist past the headers plus one, since that child is the one
			// tapped.
			return loaded >= picturesInMemory && rows.getChildCount() > rows.getHeaderViewsCount() + 1;
		});
		rows.getChildAt(rows.getHeaderViewsCount() + 1).findViewById(R.id.img_main_item).performClick();
		return shadowOf(list).getNextStartedActivity();
	}

	private void open(Intent next) {
		_pager = (ViewPager) Robolectric.buildActivity(SharedActivity.class, next).setup().get()
				.findViewById(R.id.viewpage_image);
	}

	private PhotoView page(int position) {
		return ((ImageViewPageAdapter) _pager.getAdapter()).getPhotoView(position);
	}

	private void assertPicture(int position, String size) throws Exception {
		waitUntil(() -> page(position).getDrawable() instanceof CompositeBitmapDrawable);
		assertEquals(size, page(position).getDrawable().getIntrinsicWidth() + "x"
				+ page(position).getDrawable().getIntrinsicHeight());
	}

	private static float[] values(Object m) {
		float[] v = new float[9];
		(m instanceof Matrix ? (Matrix) m : ((ImageView) m).getImageMatrix()).getValues(v);
		return v;
	}

	private static Matrix matrix(float[] v) {
		Matrix m = new Matrix();
		m.setValues(v);
		return m;
	}

	private static void assertMatrix(Matrix expected, ImageView view) {
		// Values are compared within 0.01, which absorbs float rounding in the scale and
		// translation.
		assertArrayEquals(values(expected), values(view), 1e-2f);
	}

	private void doubleTap(float x, float y) {
		for (int i = 0; i < 2; i++) {
			touch(DOWN, x, y);
			touch(UP, x, y);
		}
		// The extra second keeps the next taps from joining this double tap.
		_t += 1000;
	}

	/** Two fingers on one line at y 1500 move from x0, x1 to x2, x3. */
	private void pinch(float x0, float x1, float x2, float x3) {
		touch(DOWN, x0, 1500);
		touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x0, 1500, x1, 1500);
		touch(MOVE, x2, 1500, x3, 1500);
	}

	/** Sends one event with the given pointers (x, y pairs) to the pager, 50 ms after the last. */
	private void touch(int action, float... xy) {
		// The coordinates come in x, y pairs, so n pointers get ids 0 to n-1.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xy[2 * i];
			at[i].y = xy[2 * i + 1];
		}
		_t += 50;
		// Every event of one gesture keeps the down time of its DOWN, as MotionEvent expects.
		_down = DOWN == action ? _t : _down;
		// The arguments after the coordinates are meta state, button state, x and y precision,
		// device id, edge flags, the touchscreen source and flags.
		MotionEvent event = MotionEvent.obtain(_down, _t, action, n, ids, at, 0, 0, 1, 1, 0, 0,
				InputDevice.SOURCE_TOUCHSCREEN, 0);
		_pager.dispatchTouchEvent(event);
		// The event goes back to its pool once dispatched, since obtain took it from there.
		event.recycle();
	}
}
