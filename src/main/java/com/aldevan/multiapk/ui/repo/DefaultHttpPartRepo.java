/*
 * Keeps HTTP body parts in memory keyed by URI in an LRU cache. Its capacity is a quarter of the
 * VM's maximum heap in bytes, so the least recently used parts are evicted once the summed
 * byteCount exceeds it.
 */
package com.aldevan.multiapk.ui.repo;

import android.support.v4.util.LruCache;

import java.net.URI;

import org.jocean.rosa.api.HttpBodyPart;
import org.jocean.rosa.api.HttpBodyPartRepo;

public class DefaultHttpPartRepo implements HttpBodyPartRepo {
	private final int MAX_MEMORY = (int) Runtime.getRuntime().maxMemory();
	private final LruCache<URI, HttpBodyPart> _partsCache = new LruCache<URI, HttpBodyPart>(MAX_MEMORY / 4) {
		@Override
		protected int sizeOf(URI key, HttpBodyPart body) {
			// Each entry weighs its byteCount, matching the byte-sized limit.
			return body.byteCount();
		}
	};
	
	@Override
	public void put(URI uri, HttpBodyPart body) throws Exception {
		_partsCache.put(uri, body);
	}

	@Override
	public HttpBodyPart get(URI uri) throws Exception {
		return _partsCache.get(uri);
	}

	@Override
	public void remove(URI uri) throws Exception {
		_partsCache.remove(uri);
		
	}
}
