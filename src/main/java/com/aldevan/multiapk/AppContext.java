/*
 * Application subclass that builds the app's shared services once in onCreate and hands them out
 * through a static instance and plain getters. Setup runs in a fixed order: byte and int pools, a
 * transport client whose execution loop becomes the IO loop, a network event source and HTTP stack
 * on that loop, a UI loop on the main thread, then the business and blob agents that share the
 * HTTP stack, a disk-plus-memory bitmap cache behind the bitmap agent, and last the image loader.
 * Every getter returns null until onCreate has run.
 */
package com.aldevan.multiapk;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;

import com.jakewharton.disklrucache.DiskLruCache;
import com.aldevan.multiapk.api.BoardRequest;
import com.aldevan.multiapk.api.FMRequest;
import com.aldevan.multiapk.api.bean.API;
import com.aldevan.multiapk.ui.repo.DefaultHttpPartRepo;
import com.aldevan.multiapk.ui.util.ImageLoader;

import java.io.File;
import java.io.IOException;

import org.jocean.android.AndroidUtils;
import org.jocean.android.bitmap.BitmapAgent;
import org.jocean.android.bitmap.Bitmaps;
import org.jocean.android.bitmap.CompositeBitmapCache;
import org.jocean.event.api.EventReceiverSource;
import org.jocean.event.core.FlowContainer;
import org.jocean.idiom.ExceptionUtils;
import org.jocean.idiom.ExectionLoop;
import org.jocean.idiom.pool.BytesPool;
import org.jocean.idiom.pool.IntsPool;
import org.jocean.idiom.pool.Pools;
import org.jocean.rosa.api.BlobAgent;
import org.jocean.rosa.api.BusinessServerAgent;
import org.jocean.rosa.impl.BusinessServerImpl;
import org.jocean.rosa.impl.DefaultBlobAgent;
import org.jocean.transportclient.TransportClient;
import org.jocean.transportclient.http.HttpStack;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppContext extends AbsHBApp {
	private static final Logger LOG = LoggerFactory.getLogger(AppContext.class);
	private BusinessServerAgent _businessAgent;
	private BlobAgent _imageAgent;
	private EventReceiverSource _uiSource;

	private ExectionLoop _uiLoop;
	private ExectionLoop _ioLoop;
	private BytesPool _bytesPool;
	private IntsPool _intsPool;
	private BitmapAgent _bitmapAgent;
	private ImageLoader _imageLoader;
	/**
	 * Holds the single instance; getInstance returns null if called before onCreate.
	 */
	private static AppContext _appContext;

	public void onCreate() {
		super.onCreate();
		if (LOG.isDebugEnabled()) {
			LOG.debug("application on create");
		}
		// Set before initBusiness, so getInstance is already non-null while the services below are
		// being built.
		_appContext = this;
		initBusiness();
	}

	private void initBusiness() {
		_bytesPool = Pools.createCachedBytesPool(10*1024);
		_intsPool = Pools.createCachedIntsPool(10*1024);
		_bytesPool = Pools.createCachedBytesPool(12400);
		final TransportClient _client = new TransportClient();
		// The IO loop is the transport client's own loop, so network events and the flows on the
		// "network" source run there.
		_ioLoop = _client.exectionLoop();
		final EventReceiverSource _iosource = new FlowContainer("network")
				.genEventReceiverSource(_ioLoop);
		final HttpStack _http = new HttpStack(_iosource, _client, 1);

		// A Handler created without arguments binds to the calling thread's Looper; onCreate runs
		// on the main thread, so the UI loop posts to the main thread.
		_uiLoop = AndroidUtils.genExectionLoopOf(new Handler());
		_uiSource = new FlowContainer("ui").genEventReceiverSource(_uiLoop);

		// The anonymous subclass's instance initializer runs after the BusinessServerImpl
		// constructor, so both request types are registered against the API_FM base URL before the
		// agent is stored.
		this._businessAgent = new BusinessServerImpl(_bytesPool, _http,
				_iosource) {
			{
				try {
					this.registerRequestType(FMRequest.class,API.API_FM);
					this.registerRequestType(BoardRequest.class,API.API_FM);
				} catch (Exception e) {
				}
			}
		};

		_imageAgent = new DefaultBlobAgent(_bytesPool, _http, _iosource,
				new DefaultHttpPartRepo());

		// Uses external storage when it is mounted, otherwise the app's internal files directory;
		// both use the same folder name.
		File cacheLocation;
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState()))
			cacheLocation = new File(Environment.getExternalStorageDirectory()
					+ "/Android-BitmapCache1");
		else
			cacheLocation = new File(getFilesDir() + "/Android-BitmapCache1");
		cacheLocation.mkdirs();
		try {
			// 50 * 1024 * 1024 = 52,428,800 bytes on disk; DiskLruCache discards existing entries
			// when the appVersion passed differs from the stored one.
			DiskLruCache diskCache = DiskLruCache.open(cacheLocation, 1 /* appVersion */,
					1 /* valuesCount */, 50 * 1024 * 1024 /* maxSize in bytes */);
			// Memory tier holds 13 * 1024 * 1024 = 13,631,488 bytes.
			CompositeBitmapCache memoryCache = new CompositeBitmapCache(
					13 * 1024 * 1024);
			// RGB_565 stores 2 bytes per pixel with no alpha channel.
			_bitmapAgent = Bitmaps.createBitmapAgent(_iosource, Bitmaps
					.createBitmapsPool(100, 100, Bitmap.Config.RGB_565), _imageAgent,
					memoryCache, diskCache);
		} catch (IOException e) {
			// If the disk cache cannot be opened, the error is logged and _bitmapAgent stays null,
			// so getBitmapAgent returns null.
			LOG.error("exception when init _bitmapAgent, detail:{}",
					ExceptionUtils.exception2detail(e));
		}

		// Built last, after every other service exists.
		_imageLoader = new ImageLoader(this);
	}

	public static AppContext getInstance() {
		return _appContext;
	}

	public BusinessServerAgent getBusinessAgent() {
		return _businessAgent;
	}

	public BlobAgent getImageAgent() {
		return _imageAgent;
	}

	public EventReceiverSource getUiSource() {
		return this._uiSource;
	}

	public ExectionLoop getUILoop() {
		return _uiLoop;
	}

	public ExectionLoop getIOLoop() {
		return this._ioLoop;
	}

	public BytesPool getBytesPool() {
		return this._bytesPool;
	}

	public IntsPool getIntsPool() {
		return this._intsPool;
	}

	public BitmapAgent getBitmapAgent() {
		return _bitmapAgent;
	}
	public ImageLoader getImageLoader() {
		return _imageLoader;
	}
	
}
