/*
 * Shows one pin's full image in a zoomable view with a progress bar, as one page of the image
 * pager. newIntance stores the pin in the arguments, and onCreate reads it back. onCreateView then
 * starts a dedicated image load whose end callback hides the bar.
 */
package com.aldevan.multiapk.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.aldevan.mtmw.R;
import com.aldevan.multiapk.AppContext;
import com.aldevan.multiapk.api.bean.Pin;
import com.aldevan.multiapk.ui.HBFragment;
import com.aldevan.multiapk.ui.adapter.ImageViewable;
import com.aldevan.multiapk.ui.util.ImageLoader;
import com.aldevan.multiapk.ui.widget.PhotoView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImageItemFragment extends HBFragment {

    private static final String PIN = "pin";
    private PhotoView _imageView;
    private Pin _pin;
    private ProgressBar _progressBar;

    private final static Logger LOG = LoggerFactory.getLogger(ImageItemFragment.class);
    
    /**
     * onCreateView needs a non-null _pin, so instances should be created through this factory,
     * which puts the pin under the PIN key.
     */
    public static ImageItemFragment newIntance(Pin pin)
    {
        ImageItemFragment item = new ImageItemFragment();
        Bundle b =new Bundle();
        b.putSerializable(PIN, pin);
        item.setArguments(b);
        return item;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      // The pin is read from the arguments, which the fragment keeps when it is re-created, rather
      // than being held only in a field.
      Bundle bundle = getArguments();
      if(null!=bundle)
      {
          _pin = (Pin)bundle.getSerializable(PIN);
      }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         final View v = inflater.inflate(R.layout.fragment_image_item, container, false);
        _imageView =  (PhotoView) v.findViewById(R.id.img_detail_item);
        _progressBar = (ProgressBar) v.findViewById(R.id.probar_scanimg);


        // The holder pairs the photo view with the pin's image URL; this holder is what the loader
        // receives.
        ImageViewable holder = new ImageViewable();
        holder._view = _imageView;
        holder._url = _pin.getImageFile().getFW();
        holder._view.setTag(holder);//相当于ViewHolder的用法
        // Each page loads through its own loader, so its listener hides this page's progress bar.
        // Force loading makes it load right away, without waiting for a scroll state.
        new ImageLoader(AppContext.getInstance()).enableForceLoadBitmaps()
                .setLoadListener(new ImageLoader.ImageLoadListener(){

                    @Override
                    public void preLoad() {
                        // No work is needed before the load starts.
                        return;
                    }

                    @Override
                    public void endLoad() {
                        if(LOG.isDebugEnabled())
                        {
                            LOG.debug("invisibile progress:{}", _progressBar);
                        }
                        _progressBar.setVisibility(View.GONE);
                        
                    }})
                .loadImage(holder);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(LOG.isDebugEnabled())
        {
            LOG.debug("on destory view, cancel task");
        }

    }


    /**
     * setImageView replaces only this field, not the view in the inflated layout.
     */
    public PhotoView getImageView() {
        return _imageView;
    }

    public void setImageView(PhotoView imageView) {
        this._imageView = imageView;
    }
    @Override
    public String getFragmentName() {
        return ImageItemFragment.class.getSimpleName();
    }
}
