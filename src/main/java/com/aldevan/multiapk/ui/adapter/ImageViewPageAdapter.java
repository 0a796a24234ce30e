package com.aldevan.multiapk.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.aldevan.multiapk.api.bean.Pin;
import com.aldevan.multiapk.ui.fragment.ImageItemFragment;
import com.aldevan.multiapk.ui.widget.PhotoView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Pager adapter that shows one ImageItemFragment per pin. Fragments are cached by pin id, so
 * getItem and getPhotoView return the same instance for a position. The pin list is kept by
 * reference, not copied. When the pager destroys a page, the cached fragment's onDestroy is also
 * called, but its map entry stays.
 */
public class ImageViewPageAdapter extends FragmentPagerAdapter {
	
	private ArrayList<Pin> _pins;
	
	private HashMap<String, ImageItemFragment> _itemMap = new HashMap<String, ImageItemFragment>();

	
	
	public ImageViewPageAdapter(FragmentActivity activity,ArrayList<Pin> pins){
		super(activity.getSupportFragmentManager());
		
		this._pins = pins;
	}
	
	/**
	 * A pin id present in the map but mapped to null is treated like a missing one: a new fragment
	 * is created and stored.
	 */
	private ImageItemFragment getImageItem(Pin pin){
		ImageItemFragment imageFragment;
		if(_itemMap.containsKey(pin.getPinid())){
			imageFragment = _itemMap.get(pin.getPinid());
			if(null == imageFragment){
				imageFragment = ImageItemFragment.newIntance(pin);
				_itemMap.put(pin.getPinid(), imageFragment);
			}
		}else{
			imageFragment = ImageItemFragment.newIntance(pin);
			_itemMap.put(pin.getPinid(), imageFragment);
		}
		
		return imageFragment;
	}
	
	@Override
	public Fragment getItem(int position) {
		
		// With no pin list, getCount is 0, so the pager should not ask for an item.
		return this._pins != null?getImageItem(this._pins.get(position)):null;
	}

	public PhotoView getPhotoView(int position){
		return this._pins == null?null: getImageItem(this._pins.get(position)).getImageView();
	}
	
	@Override
	public int getCount() {
		
		return this._pins != null?this._pins.size():0;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		
		super.destroyItem(container, position, object);
		// Looks up the fragment by the pin now at that position, so the pin list must not have
		// changed order since the page was created.
		destroyItem(position);
	}
	
	public void destroyItem(int position){
		ImageItemFragment item = this._itemMap.get(this._pins.get(position).getPinid());
		if(item != null){
			item.onDestroy();
		}
	}
}
