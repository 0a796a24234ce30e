package com.aldevan.multiapk.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.BaseAdapter;

import com.aldevan.multiapk.AppContext;
import com.aldevan.multiapk.ui.util.ImageLoader;

import org.jocean.android.view.SmartImageView;

/**
 * Base of the adapters whose rows show pictures. Each adapter loads through its own ImageLoader,
 * so its loads run one at a time.
 */
public abstract class ImageAdapter extends BaseAdapter {

	protected final Activity _activity;
	protected final Context _context;
	protected final int _screenWidth;
	private final ImageLoader _imageLoader;

	public ImageAdapter(Activity activity) {
		_activity = activity;
		_context = activity;
		_screenWidth = AppContext.getInstance().getScreenWidth(activity);
		_imageLoader = new ImageLoader(AppContext.getInstance()) {
			@Override
			protected void beforeBitmapSetToView(final SmartImageView view) {
				ImageAdapter.this.beforeBitmapSetToView(view);
			}
		};
	}

	protected boolean checkAndTryLoadBitmapFromMemory(final ImageViewable holder) {
		return _imageLoader.checkAndTryLoadBitmapFromMemory(holder);
	}

	protected void addView(final SmartImageView view) {
		_imageLoader.addView(view);
	}

	protected void tryForceLoadBitmapsOnce() {
		_imageLoader.tryForceLoadBitmapsOnce();
	}

	protected void loadBitmaps() {
		_imageLoader.loadBitmaps();
	}

	public void enableForceLoadBitmaps() {
		_imageLoader.enableForceLoadBitmaps();
	}

	/**
	 * Runs just before a loaded bitmap is set on its view.
	 */
	protected abstract void beforeBitmapSetToView(SmartImageView view);
}
