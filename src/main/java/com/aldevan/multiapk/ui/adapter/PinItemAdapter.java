/*
 * Binds a list of Pin items to list rows, sizing each row's image to the screen width and loading
 * bitmaps through the ImageAdapter base class. Pins are prepended or appended to one shared list,
 * which also backs item lookup and is handed whole to the image pager when an image is tapped.
 * Bitmap loads are triggered by the list's scroll and touch callbacks, so setListView must be
 * called for those triggers to fire.
 */
package com.aldevan.multiapk.ui.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.aldevan.mtmw.R;
import com.aldevan.multiapk.api.bean.Pin;
import com.aldevan.multiapk.ui.util.FragmentUtil;

import java.util.ArrayList;
import java.util.Random;

import org.jocean.android.view.SmartImageView;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PinItemAdapter extends ImageAdapter implements
		AbsListView.OnScrollListener, View.OnTouchListener, View.OnClickListener {
	// 最长与屏幕宽度的比例，超出的需要显示入口
	public static final float _cutMultiples = 1.5f;

	private static final Logger LOG = LoggerFactory
			.getLogger(PinItemAdapter.class);

	/**
	 * Palette of color resource ids; getColor picks one at random as the background of each row's
	 * image.
	 */
	private final int[] colors = new int[] { R.color.color_ea, R.color.color_fa,
			R.color.color_fb, R.color.color_f1, R.color.color_91};

	private ListView _listView;

	private Animation _animFadeIn;

	/**
	 * Pins from updatePins sit at the front and pins from updateDownPins at the end; indices into
	 * this list are the row positions.
	 */
	private ArrayList<Pin> _pins = new ArrayList<Pin>();
	// listview 是否处于滑动时飞滑
	private boolean isFlying = false;

	private Random _random;

	/**
	 * The holder is tagged on both the row and its image view, and position is rewritten on every
	 * bind, so a click on a recycled row reports its current item.
	 */
	static class ViewHolder extends ImageViewable {
		int position;
		TextView tvDescription;
		LinearLayout linLayoutInner;
		ImageView imgLongStop;
		ImageView imgCommnetCount;
		TextView tvCommentCount;
		ImageView imgLikeCount;
		TextView tvLikeCount;
	}

	public PinItemAdapter(Activity activity) {
		super(activity);
		_animFadeIn = AnimationUtils.loadAnimation(activity,
				R.anim.anim_pimageview_fade_in);
		_random = new Random(System.currentTimeMillis());
	}

	@Override
	public int getCount() {
		return _pins.size();
	}

	@Override
	public Object getItem(int position) {
		return _pins.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so after updatePins prepends items the same pin gets a new id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		View view;
		if (null == convertView) {
			holder = new ViewHolder();
			view = View.inflate(_context, R.layout.item_listview, null);
			holder._view = (SmartImageView) view.findViewById(R.id.img_main_item);
			holder.imgLongStop = (ImageView) view.findViewById(R.id.img_long_img_stop);
			holder.linLayoutInner = (LinearLayout) view.findViewById(R.id.ll_inner);
			holder.imgCommnetCount = (ImageView) view.findViewById(R.id.img_inner_commnet);
			holder.tvCommentCount = (TextView) view.findViewById(R.id.tv_inner_comment);
			holder.imgLikeCount = (ImageView) view.findViewById(R.id.img_inner_like);
			holder.tvLikeCount = (TextView) view.findViewById(R.id.tv_inner_like);
			holder.tvDescription = (TextView) view.findViewById(R.id.tv_description_item);
			view.setTag(holder);
			// The image view carries the holder too, because onClick receives only that view and
			// reads the position from its tag.
			holder._view.setTag(holder);

		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
			if (LOG.isInfoEnabled()) {
				LOG.info("getView: reuse view holder: {}", holder);
			}
		}
		final Pin pin = _pins.get(position);
		holder.position = position;
		int pinWidth = pin.getImageFile().getWidth();
		int pinHeight = pin.getImageFile().getHeight();
		holder._view.getLayoutParams().width = _screenWidth;
		// Row height is capped at _cutMultiples times screen width. With a 1080 px screen the cap
		// is 1620, so a 2000 px tall pin gets a 1620 px row and the long-image marker. A 500x400
		// pin gets 1080/500*400 = 864 px and no marker.
		if (pinHeight >= (int) (_screenWidth * _cutMultiples)) {
			holder._view.getLayoutParams().height = (int) (_screenWidth * _cutMultiples);
			holder.imgLongStop.setVisibility(View.VISIBLE);
		} else {
			holder._view.getLayoutParams().height = (int) ((float) _screenWidth
					/ pinWidth * pinHeight);
			holder.imgLongStop.setVisibility(View.GONE);
		}

		holder.tvCommentCount.setText(String.valueOf(pin.getCommentCount()));
		holder.tvLikeCount.setText(String.valueOf(pin.getLikeCount()));
		holder._view.setOnClickListener(this);
		holder.tvDescription.setText(Html.fromHtml(pin.getRawText()));
		holder._url = pin.getImageFile().getFW();
		// A color is drawn on every bind, so a recycled row can change color.
		holder._view.setBackgroundColor(getColor());
		// If the bitmap for holder._url is not found in memory, the old drawable is cleared so the
		// previous row's picture doesn't linger. The view is then queued with the base class
		// before a forced load is tried.
		if (!checkAndTryLoadBitmapFromMemory(holder))
		{
			holder._view.replaceDrawable(null);
			addView(holder._view);
			tryForceLoadBitmapsOnce();
		}
		return view;
	}


	@Override
	protected void beforeBitmapSetToView(SmartImageView view) {
		view.startAnimation(_animFadeIn);
	}

	/**
	 * Returns null instead of throwing for an index outside the list.
	 */
	protected Pin getPin(int position) {
		return position >= 0 && position < this.getCount() ? _pins
				.get(position) : null;
	}

	/**
	 * Null or empty input changes nothing and sends no notification. Otherwise the batch is
	 * inserted at the front in its given order, and forced loading is re-enabled before the list
	 * redraws.
	 */
	public void updatePins(ArrayList<Pin> pins) {
		if (null != pins && pins.size() > 0) {
			_pins.addAll(0, pins);
			this.enableForceLoadBitmaps();
			this.notifyDataSetChanged();
		}
	}

	public void updateDownPins(final ArrayList<Pin> pins) {
		if (null != pins && pins.size() > 0) {
			_pins.addAll(pins);
			this.enableForceLoadBitmaps();
			this.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_main_item:
			final int postion = ((ViewHolder) v.getTag()).position;
			if(LOG.isDebugEnabled())
			{
				LOG.debug("imageMain on click,postion:{}", postion);
			}
			// The whole list goes to the pager together with the tapped index, so the pager opens
			// on the same pin.
			FragmentUtil.startImageViewPager(_activity, postion, _pins);
			break;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// isFlying is true only during a fling, so onTouch skips loading while the list flings.
		isFlying = (AbsListView.OnScrollListener.SCROLL_STATE_FLING == scrollState);
		// 滑动停止后加载图片
		if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
			this.loadBitmaps();

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	// 此回调在手指滑动屏幕时调用
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the event to the list, so scrolling still works.
		if (event.getAction() == MotionEvent.ACTION_MOVE && !isFlying) 
			this.loadBitmaps();
		return false;
	}

	/**
	 * Registers this adapter for scroll and touch events on the ListView inside the
	 * pull-to-refresh wrapper.
	 */
	public void setListView(PullToRefreshListView refreshListView) {
		this._listView = refreshListView.getRefreshableView();
		_listView.setOnScrollListener(this);
		_listView.setOnTouchListener(this);

	}
	
	// 获取随机颜色
	private int getColor()
	{
		return _activity.getResources().getColor(colors[_random.nextInt(colors.length)]);
	}
}
