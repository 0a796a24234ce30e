/*
 * Pages through a list of pins in a ViewPager, starting at a given index, and routes touches to
 * the current page's PhotoView for dragging, pinch and double-tap zoom. The list and the start
 * index come from the arguments. _position follows page changes, so the touch listener always asks
 * the adapter for the visible page's view. A GestureDetector catches double taps and zooms the
 * view that the touch listener resolved most recently.
 */
package com.aldevan.multiapk.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.aldevan.mtmw.R;
import com.aldevan.multiapk.api.bean.Pin;
import com.aldevan.multiapk.ui.HBFragment;
import com.aldevan.multiapk.ui.adapter.ImageViewPageAdapter;
import com.aldevan.multiapk.ui.widget.PhotoView;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImageViewPagerFragment extends HBFragment {
	private ViewPager _viewPager;
	private int _position;
	/**
	 * Argument keys: the caller stores the start index as an int and the pins as a serializable
	 * ArrayList.
	 */
	public static final String POSITION = "positon";
	public static final String PINS = "pins";
	private ArrayList<Pin> _pins;
	private ImageViewPageAdapter _adapter;
	private static final Logger LOG = LoggerFactory.getLogger(ImageViewPagerFragment.class);
	private PhotoView _photoView;
	private GestureDetector _gd;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.pageview_image, null);
		_viewPager = (ViewPager) view.findViewById(R.id.viewpage_image);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The caller must supply both argument keys.
		_position = getArguments().getInt(POSITION);
		_pins = (ArrayList<Pin>) getArguments().getSerializable(PINS);
		if(LOG.isDebugEnabled())
		{
			LOG.debug("position:{}", _position);
		}
		_adapter = new ImageViewPageAdapter(getActivity(), _pins);
		_viewPager.setAdapter(_adapter);
		// The current item is set after the adapter, so the pager can open on the requested page.
		_viewPager.setCurrentItem(_position);
		_viewPager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
	            boolean result = false;
	            // The view is looked up on every event because _position changes with each page
	            // selection. Events are forwarded only while that view allows touch.
	            _photoView = _adapter.getPhotoView(_position);
	            if(_photoView._canTouch)
	            {
    	            // _gd is assigned later in this same method, before any touch can be
    	            // delivered, so it is already set by the time this runs.
    	            _gd.onTouchEvent(event);
    	            // ACTION_MASK strips the pointer index, so any extra finger going down or up
    	            // matches the POINTER cases.
    	            switch (event.getAction() & MotionEvent.ACTION_MASK) {
    	            case MotionEvent.ACTION_DOWN:
    	                    _photoView.onDown(event);
    	                    break;
    	            case MotionEvent.ACTION_POINTER_DOWN:
    	                    _photoView.onPointerDown(event);
    	                    break;
    	            case MotionEvent.ACTION_MOVE:
    	                    // Only a move can return true. The pager then doesn't get that event,
    	                    // so dragging an image doesn't also turn the page.
    	                    result = _photoView.onMove(event);
    	                    break;
    	            case MotionEvent.ACTION_UP:
    	            case MotionEvent.ACTION_POINTER_UP:
    	                    _photoView.onUp();
    	                    break;
    	            }
	            }
				return result;
			}
		});
		_gd = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent event) {
            	if(LOG.isDebugEnabled())
    			{
    				LOG.debug("onDoubleTap");
    			}
                // Uses the view set by the touch listener, which runs before the detector sees the
                // event.
                _photoView.zoomFromPoint(event);

                return false;
            }
        }, null);

		_viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Moves touch routing to the newly selected page.
				_position = position;
				if(LOG.isDebugEnabled())
				{
					LOG.debug("onPageSelected position: {}", _position);
				}

			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}
			
		});
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public String getFragmentName() {
		return ImageViewPagerFragment.class.getSimpleName();
	}
}
