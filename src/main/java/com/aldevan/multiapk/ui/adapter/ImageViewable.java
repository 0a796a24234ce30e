/*
 * Holder pairing a SmartImageView with the URL it should show. view2url expects the view's tag to
 * be this holder, as BoardListAdapter sets it; any other tag throws ClassCastException.
 */
package com.aldevan.multiapk.ui.adapter;

import org.jocean.android.view.SmartImageView;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImageViewable {
	
	private static final Logger LOG = LoggerFactory.getLogger(ImageViewable.class);

    public String _url;
    public SmartImageView _view;
    
    public static String view2url(final SmartImageView view) {
    	return ((ImageViewable)view.getTag())._url;
    }
}
