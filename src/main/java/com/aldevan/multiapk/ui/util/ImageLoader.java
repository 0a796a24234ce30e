/*
 * Shows images in SmartImageView items one at a time. Each request first gets a random placeholder
 * background. It is then served from the view's current drawable or the bitmap agent's memory
 * cache, or else queued. The queue is drained on the UI loop, and at most one BitmapTransaction is
 * in flight, tracked in _currentTask. When a transaction finishes, the next start is delayed by
 * DELAY_FOR_NEXT_LOAD. The stored source URI lets later calls recognise a view that already shows
 * the right image. The listener's endLoad is reported on memory hits and when transactions finish.
 */
package com.aldevan.multiapk.ui.util;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.aldevan.mtmw.R;
import com.aldevan.multiapk.AppContext;
import com.aldevan.multiapk.ui.adapter.ImageViewable;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Deque;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jocean.android.bitmap.BitmapAgent;
import org.jocean.android.bitmap.CompositeBitmap;
import org.jocean.android.bitmap.CompositeBitmapDrawable;
import org.jocean.android.view.SmartImageView;
import org.jocean.idiom.ArgsHandler;
import org.jocean.idiom.Detachable;
import org.jocean.idiom.ExceptionUtils;
import org.jocean.idiom.ExectionLoop;
import org.jocean.idiom.InterfaceUtils;
import org.jocean.idiom.pool.BytesPool;
import org.jocean.rosa.api.BusinessServerAgent;
import org.jocean.rosa.api.TransactionPolicy;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImageLoader {

	private static final Logger LOG = LoggerFactory
			.getLogger(ImageLoader.class);

	/**
	 * Passed to _uiLoop.schedule as the pause between one finished transaction and the next start.
	 */
	private static final long DELAY_FOR_NEXT_LOAD = 100;
	private static final String _PROPERTY_SOURCE_URI = "_src_uri";

	/**
	 * Starts true, so the first memory miss drains the queue without an explicit loadBitmaps call;
	 * enableForceLoadBitmaps re-arms it.
	 */
	private boolean _forceLoadBitmaps = true;
	private final Deque<SmartImageView> _viewsToLoad = new LinkedBlockingDeque<SmartImageView>();
	private final BitmapAgent _bitmapAgent;
	/**
	 * Set while a drain is already submitted to the UI loop, so repeated loadBitmaps calls
	 * collapse into one submission.
	 */
	private AtomicBoolean _needLoadBitmaps = new AtomicBoolean(false);
	private ImageLoadListener _loadListener;

	/**
	 * Holds either the running transaction or the delayed runnable that resumes the queue; while
	 * non-null, doLoadBitmaps starts nothing.
	 */
	private Detachable _currentTask = null;
	
	public interface ImageLoadListener {
		void preLoad();
		void endLoad();
	}
	
	protected AppContext _context;
	protected BusinessServerAgent _businessAgent;
	protected ExectionLoop _uiLoop;
	protected ExectionLoop _ioLoop;
	protected BytesPool _bytesPool;
	protected ViewGroup hostView;
	private Random _random = new Random(System.currentTimeMillis());
	private final int[] colors = new int[] {
			R.color.color_ea, R.color.color_fa,
			R.color.color_fb, R.color.color_f1,
			R.color.color_91};
	
	public ImageLoader(AppContext context) {
		_context = context;
		_businessAgent = _context.getBusinessAgent();
		_uiLoop = _context.getUILoop();
		_ioLoop = _context.getIOLoop();
		_bytesPool = _context.getBytesPool();
		_bitmapAgent = _context.getBitmapAgent();
	}
	
	/**
	 * A memory hit ends here with endLoad. On a miss, the view is cleared so a recycled view does
	 * not keep showing an older image until its own bitmap arrives.
	 */
	public ImageLoader loadImage(final ImageViewable holder) {
		holder._view.setBackgroundColor(getColor());
		if (!checkAndTryLoadBitmapFromMemory(holder)) {
			holder._view.replaceDrawable(null);
			addView(holder._view);
			tryForceLoadBitmapsOnce();
		} else {
			if (null != _loadListener) {
				LOG.debug("loadlistener end load");
				_loadListener.endLoad();
			}
			
		}
		
		return this;
	}

	/**
	 * Runs only while the flag is set and clears it, so later misses wait for an explicit
	 * loadBitmaps or enableForceLoadBitmaps.
	 */
	public void tryForceLoadBitmapsOnce() {
		if (_forceLoadBitmaps) {
			if (LOG.isInfoEnabled()) {
				LOG.info("tryForceLoadBitmapsOnce: start to loadBitmaps");
			}
			_forceLoadBitmaps = false;
			loadBitmaps();
		}
	}

	public void loadBitmaps() {
		// The flag goes false-to-true here and back inside the runnable, so calls made before the
		// runnable runs add nothing, and calls after it schedule a fresh drain.
		if (_needLoadBitmaps.compareAndSet(false, true)) {
			_uiLoop.submit(new Runnable() {
				@Override
				public void run() {
					if (_needLoadBitmaps.compareAndSet(true, false)) {
						doLoadBitmaps();
					}
				}});
		}
	}
	
	/**
	 * At most one transaction runs at a time. A view with no URL, or one that fails to parse,
	 * gives null, so the next queued view is tried until one starts or the queue is empty.
	 */
	private void doLoadBitmaps() {
		if (null == _currentTask) {
			SmartImageView view = _viewsToLoad.poll();
			while (null == _currentTask && null != view) {
				_currentTask = startLoadBitmap(view);
				if (null!=_currentTask) {
					if (LOG.isInfoEnabled()) {
						LOG.info("start load pending image for uri:{}", ImageViewable.view2url(view));
					}
				} else {
					view = _viewsToLoad.poll();
				}
			}
		}
	}

	
	private BitmapAgent.BitmapTransaction startLoadBitmap(final SmartImageView view) {
		// A null result makes doLoadBitmaps skip this view and poll the next one.
		if (null == view || null == ImageViewable.view2url(view)) {
			return null;
		}
		final String url = ImageViewable.view2url(view);
		try {
			final URI uri = new URI(url);
			final BitmapAgent.BitmapTransaction bt = _bitmapAgent.createBitmapTransaction();
			bt.loadAnyway(uri, 
					view, 
					genFetchBitmapReactor(uri, bt), 
					new BitmapAgent.PropertiesInitializer<SmartImageView>() {
				@Override
				public void visit(final SmartImageView bindingTarget,
						final Map<String, Object> propertiesToInit) throws Exception {
					// Stores the source URI as a bitmap property, which
					// checkAndTryLoadBitmapFromMemory later compares against holder._url.
					propertiesToInit.put(_PROPERTY_SOURCE_URI, uri.toASCIIString());
				}}, 
					new TransactionPolicy().priority(-1));
			
			return bt;
		} catch ( URISyntaxException e ) {
			LOG.error("invalid url:{}", url);
			return null;
		}
	}

	/**
	 * Every terminal callback, received, cached or failed, goes to onBitmapTransactionFinished, so
	 * the queue keeps advancing even after failures.
	 */
	private BitmapAgent.BitmapReactor<SmartImageView> genFetchBitmapReactor( final URI uri, final BitmapAgent.BitmapTransaction bt) {
		final class BitmapReactorImpl implements BitmapAgent.BitmapReactor<SmartImageView> {
			@Override
			public void onProgress( final SmartImageView bindingTarget, 
					long currentByteSize, long totalByteSize)
					throws Exception {
				LOG.info("load image uri {} on progress {}/{}", uri, currentByteSize, totalByteSize);
			}

			@Override
			public void onStartDownload( final SmartImageView bindingTarget )
					throws Exception {
			}

			@Override
			public void onStartLoadFromDisk( final SmartImageView bindingTarget )
					throws Exception {
			}

			@Override
			public void onTransportActived( final SmartImageView bindingTarget )
					throws Exception {
				LOG.info("load image uri {} 's transport actived", uri);
			}

			@Override
			public void onTransportInactived( final SmartImageView bindingTarget )
					throws Exception {
				LOG.info("load image uri {} 's transport inactived", uri);
			}

			@Override
			public void onContentTypeReceived( final SmartImageView bindingTarget,
					final String contentType) throws Exception {
				LOG.info("load image uri {} 's contentType:{}", uri, contentType);
			}

			@Override
			public void onBitmapReceived( final SmartImageView bindingTarget,
					final CompositeBitmap bitmap)
					throws Exception {
				setBitmapToViewIfMatchedURI(bitmap, bindingTarget, uri);
				onBitmapTransactionFinished(true, uri);
			}

            @Override
            public void onTransactionFailure(final SmartImageView bindingTarget, int failureReason) throws Exception {
                LOG.info("load image uri {} failed with reason: {}", uri, failureReason);
                onBitmapTransactionFinished(false, uri);
            }

            @Override
            public void onBitmapCached(SmartImageView bindingTarget, CompositeBitmap bitmap, boolean inMemoryCached) throws Exception {
                setBitmapToViewIfMatchedURI(bitmap, bindingTarget, uri);
                onBitmapTransactionFinished(true, uri);
            }

		}
		// Wraps the reactor with _uiLoop and the refcounted-args guard, so the callbacks that
		// touch views and _currentTask go through the UI loop.
		return InterfaceUtils.genAsyncImpl(BitmapAgent.BitmapReactor.class,
				new BitmapReactorImpl(), 
				_uiLoop,
				ArgsHandler.Consts._REFCOUNTED_ARGS_GUARD);
	}
	
	/**
	 * The view's URL is checked again because the view may have been rebound to another URL while
	 * loading. In that case the stale bitmap is dropped. On success, endLoad fires here and again
	 * in onBitmapTransactionFinished.
	 */
	private void setBitmapToViewIfMatchedURI(final CompositeBitmap bitmap, final SmartImageView view, final URI uri) {
		
		if (null != _loadListener) { //URL图片 加载完成
			_loadListener.endLoad();
		}
		
		if (null != view && null != bitmap && uri.toASCIIString().equals(ImageViewable.view2url(view))) {
			if (LOG.isTraceEnabled()) {
				LOG.trace("setBitmapToView: SmartImageView({}) will be set by bitmap({}) for uri({})", 
						view, bitmap, uri);
			}
			beforeBitmapSetToView(view);
			view.replaceDrawable(new CompositeBitmapDrawable(bitmap));
		} else {
			if (LOG.isTraceEnabled()) {
				LOG.trace("setBitmapToView: CAN'T set bitmap({}) to SmartImageView({})  for uri({})", 
						bitmap, view, uri);
			}
		}
	}
	
	/**
	 * Runs just before a loaded bitmap is set on its view.
	 */
	protected void beforeBitmapSetToView(final SmartImageView view) {
	}

	private void onBitmapTransactionFinished(boolean succeed, final URI uri) {
		if (LOG.isInfoEnabled()) {
			LOG.info("load image uri {} finished with {}", uri, (succeed ? "succeed" : "failed"));
		}
		
		if (null != _loadListener) { //URL图片 加载完成
			LOG.debug("loadlistener end load");
			_loadListener.endLoad();
		}
		
		// Storing the scheduled task in _currentTask blocks doLoadBitmaps during the pause. If the
		// queue has three views, they start at roughly 0, finish plus DELAY, and so on, never in
		// parallel.
		_currentTask = _uiLoop.schedule(new Runnable() {
			@Override
			public void run() {
				_currentTask = null;
				doLoadBitmaps();
			}}, DELAY_FOR_NEXT_LOAD);
	}
	
	/**
	 * Detaches whichever task is held, transfer or pending delay, and leaves queued views in
	 * place. Nothing resumes the queue until loadBitmaps is called again.
	 */
	public void cancelAllTasks() {
		if (_currentTask != null) {
			// 取消当前任务
			try {
				_currentTask.detach();
			} catch (Exception e) {
				LOG.error("exception when detach current task, detail:{}", 
						ExceptionUtils.exception2detail(e));
			}
			_currentTask = null;
		}
	}
	
	public ImageLoader enableForceLoadBitmaps() {
		_forceLoadBitmaps = true;
		return this;
	}
	
	/**
	 * Returns true when the view already shows a CompositeBitmapDrawable whose stored source URI
	 * equals holder._url. It also returns true when the memory cache has the bitmap, which is then
	 * set on the view. A malformed URL returns false, so the view is queued and later skipped by
	 * startLoadBitmap.
	 */
	public boolean checkAndTryLoadBitmapFromMemory(final ImageViewable holder) {
		//check drawable
		final Drawable currentDrawable = holder._view.getDrawable();
		
		if (currentDrawable != null) {
			if ( currentDrawable instanceof CompositeBitmapDrawable) {
				final CompositeBitmapDrawable compositeDrawable = (CompositeBitmapDrawable)currentDrawable;
				final CompositeBitmap compositeBitmap = compositeDrawable.compositeBitmap();
				final String currenturl = (String)compositeBitmap.getProperty(_PROPERTY_SOURCE_URI);
			
				if (holder._url.equals(currenturl)) {
					if (LOG.isTraceEnabled()) {
						LOG.trace( "imageView({})/target url({})'s drawable link property is {}, match target url", 
								holder._view, holder._url, currenturl );
					}
					return true;
				} else {
					
					if (LOG.isTraceEnabled()) {				
						LOG.trace( "imageView({})/target url({})'s drawable is CompositeBitmapDrawable,"
								+ "BUT link property is {}, !MISMATCHED!",
								holder._view, holder._url, currenturl );
					}
				}
			} else {
				if (LOG.isTraceEnabled()) {			
					LOG.trace( "imageView({})/target url({})'s drawable is {}, NOT CompositeBitmapDrawable", 
								holder._view, holder._url, currentDrawable );						
				}
			}
		} else {
			if (LOG.isTraceEnabled()) {			
				LOG.trace( "imageView({})/target url({})'s drawable is null.", 
							holder._view, holder._url );						
			}
		}
		
		CompositeBitmap bitmap = null;
		try {
			bitmap = _bitmapAgent.tryRetainFromMemorySync(new URI(holder._url));
			if (null == bitmap) {
				return false;
			} else {
				holder._view.replaceDrawable(new CompositeBitmapDrawable(bitmap));
				return true;
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
			return false;
		} finally {
			// Releases the reference taken by tryRetainFromMemorySync on every path, including
			// after the drawable has been set.
			if (null != bitmap) {
				bitmap.release();
			}
		}
		
	}
	
	public void addView(SmartImageView view) {
		// Keeps a view queued once even if loadImage is called for it repeatedly; contains scans
		// the whole deque.
		if (!_viewsToLoad.contains(view)) {
			_viewsToLoad.add(view);
		}
	}
	
	private int getColor() {
		// Picks one of the five colour resources uniformly as the placeholder background.
		return _context.getResources().getColor(colors[_random.nextInt(colors.length)]);
	}
	
	public ImageLoader setLoadListener(ImageLoadListener loadListener) {
		_loadListener = loadListener;
		return this;
	}
}
