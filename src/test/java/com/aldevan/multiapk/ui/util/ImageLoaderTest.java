/*
 * Checks the app's picture path through ImageLoader and BitmapAgent. A pin row's picture is shown
 * at its stated size and ends up in both the memory cache and the disk cache. When a holder is
 * rebound during a load, only its latest URL reaches the view, and each load is held back 100 ms
 * on the main looper's clock.
 */
package com.aldevan.multiapk.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.aldevan.mtmw.R;
import com.aldevan.multiapk.AppContext;
import com.aldevan.multiapk.AppTestBase;
import com.aldevan.multiapk.api.bean.ImageFile;
import com.aldevan.multiapk.api.bean.Pin;
import com.aldevan.multiapk.ui.SharedActivity;
import com.aldevan.multiapk.ui.adapter.ImageViewable;
import com.aldevan.multiapk.ui.fragment.PinListFragment;

import java.io.File;
import java.net.URI;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.jocean.android.bitmap.BitmapAgent;
import org.jocean.android.bitmap.CompositeBitmap;
import org.jocean.android.bitmap.CompositeBitmapDrawable;
import org.jocean.android.view.SmartImageView;
import org.junit.Test;

public class ImageLoaderTest extends AppTestBase {

	/**
	 * Builds a picture URL the same way pins do, through ImageFile.getFW for the given key.
	 */
	private static String pictureOf(String key) {
		ImageFile file = new ImageFile();
		file.setKey(key);
		file.setType("image/png");
		return file.getFW();
	}

	@Test
	public void rowsShowTheirPicturesThroughBothCaches() throws Exception {
		SharedActivity activity = startShared(PinListFragment.class, null);
		final ListView list = (ListView) activity.findViewById(android.R.id.list);
		final ImageView picture = (ImageView) list.findViewById(R.id.img_main_item);
		// The drawable becomes a CompositeBitmapDrawable only once a load has finished, so the
		// test polls for that type.
		waitUntil(() -> picture.getDrawable() instanceof CompositeBitmapDrawable);
		CompositeBitmap shown = ((CompositeBitmapDrawable) picture.getDrawable()).compositeBitmap();
		// The first data row comes after the list's header views.
		Pin pin = (Pin) list.getItemAtPosition(list.getHeaderViewsCount());
		assertEquals(pin.getImageFile().getWidth(), shown.getWidth());
		assertEquals(pin.getImageFile().getHeight(), shown.getHeight());

		CompositeBitmap cached = AppContext.getInstance().getBitmapAgent()
				.tryRetainFromMemorySync(new URI(pin.getImageFile().getFW()));
		// The row shows the very object the memory cache holds; the retained copy is released
		// again, since tryRetainFromMemorySync retains for its caller.
		assertSame(shown, cached);
		cached.release();
		// The disk cache folder lies on external storage when it is mounted, otherwise under the
		// app's files directory.
		File disk = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? new File(Environment.getExternalStorageDirectory(), "Android-BitmapCache1")
				: new File(AppContext.getInstance().getFilesDir(), "Android-BitmapCache1");
		// DiskLruCache stores value 0 of an entry in a file named after the key plus ".0", so such
		// a file means a picture was written.
		assertTrue(disk.list((dir, name) -> name.endsWith(".0")).length > 0);
	}

	@Test
	public void reboundViewKeepsItsNewPictureAndLoadsWait100ms() throws Exception {
		ImageLoader loader = AppContext.getInstance().getImageLoader();
		BitmapAgent agent = AppContext.getInstance().getBitmapAgent();
		final AtomicInteger ends = new AtomicInteger();
		// Counts endLoad calls so the loop below knows when the first load has ended.
		loader.setLoadListener(new ImageLoader.ImageLoadListener() {
			@Override
			public void preLoad() {
			}

			@Override
			public void endLoad() {
				ends.incrementAndGet();
			}
		});
		SmartImageView view = new SmartImageView(AppContext.getInstance());
		ImageViewable holder = new ImageViewable();
		holder._view = view;
		holder._url = pictureOf("jas-101");
		view.setTag(holder);
		loader.loadImage(holder);
		shadowOf(Looper.getMainLooper()).idle();

		// rebound while the first picture loads
		holder._url = pictureOf("jas-103");
		loader.loadImage(holder);
		// Waits up to 10 s of real time, idling the main looper so that posted callbacks run.
		for (long end = System.currentTimeMillis() + 10000; ends.get() == 0 && System.currentTimeMillis() < end;) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The first picture is not shown because the holder's _url now names jas-103.
		assertNull(view.getDrawable());

		// the next load waits for 100 ms on the UI loop's clock
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(99));
		Thread.sleep(300);
		assertNull(agent.tryRetainFromMemorySync(new URI(holder._url)));
		waitUntil(() -> view.getDrawable() != null);
		// The shown bitmap's _src_uri property must be the rebound URL.
		assertEquals(holder._url, ((CompositeBitmapDrawable) view.getDrawable()).compositeBitmap().getProperty("_src_uri"));
	}
}
