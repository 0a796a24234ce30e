/*
 * Grid adapter for boards: each cell shows a board's title and, as its cover, the FW192 image of
 * the board's first pin. Cell images go through the ImageAdapter base class. A cell whose image is
 * not already in memory is queued with addView and tryForceLoadBitmapsOnce is called. When the
 * grid stops scrolling, loadBitmaps runs for the queued views. updateBoards replaces the data, and
 * setListView connects the scroll events that trigger loading.
 */
package com.aldevan.multiapk.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevan.mtmw.R;
import com.aldevan.multiapk.AppContext;
import com.aldevan.multiapk.api.bean.Board;
import com.aldevan.multiapk.api.bean.Pin;

import java.util.ArrayList;
import java.util.List;

import org.jocean.android.view.SmartImageView;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BoardListAdapter extends ImageAdapter implements AbsListView.OnScrollListener {

	private static final class ViewHolder extends ImageViewable {
		TextView _tagName;
	}

	private static final Logger LOG = LoggerFactory.getLogger(BoardListAdapter.class);
	private final ArrayList<Board> _boards = new ArrayList<Board>();
	private LayoutInflater _inflater;
	private GridView _gridView;
	private int _itemHeigh;

	public BoardListAdapter(Activity activity) {
		super(activity);
		
		this._inflater = LayoutInflater.from(activity);
		//初始化默认的图片大小，图片显示控件的宽度是屏幕的一半
		int sw = AppContext.getInstance().getScreenWidth(activity);
		int padding = activity.getResources().getDimensionPixelSize(R.dimen.eight);
		// Two columns with three gaps of padding. For example, a screen width of 720 and padding
		// of 16 give (720 - 48) / 2 = 336 pixels, used as the cell height so covers are
		// square-ish.
		this._itemHeigh = (sw - padding*3)/2;
	}

	@Override
	public int getCount() {
		
		return _boards.size();
	}

	@Override
	public Object getItem(int position) {
		
		return _boards.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if(null == convertView){
			holder = new ViewHolder();
			convertView = this._inflater.inflate(R.layout.clip_tag, null);
			holder._tagName = (TextView)convertView.findViewById(R.id.tag_name);
			holder._view = (SmartImageView)convertView.findViewById(R.id.tag_cover);
			
			convertView.setTag(holder);
			// The holder is also tagged on the image view, so ImageViewable.view2url can read the
			// URL back from the view alone.
			holder._view.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Scale type and height are reset on every bind because recycled cells may carry another
		// cell's settings.
		holder._view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		holder._view.getLayoutParams().height = this._itemHeigh;
		
		Board board = this._boards.get(position);
		if(null != board.getPins() && board.getPins().size() > 0){
			Pin pin = board.getPins().get(0);
			holder._url = pin.getImageFile().getFW192();
		}else{
			// A board without pins has no cover, so a recycled cell drops the one it showed.
			holder._url = null;
			holder._view.replaceDrawable(null);
		}
		// A null URL (board without pins) skips loading. A URL found in memory needs no queued
		// load.
		if (null != holder._url && !checkAndTryLoadBitmapFromMemory(holder)) {
            // 如果缓存中没有图片，则开始异步下载
            addView(holder._view);
            tryForceLoadBitmapsOnce();
        }
		
		holder._tagName.setText(board.getTitle());
		return convertView;
	}
	
	@Override
	protected void beforeBitmapSetToView(SmartImageView view) {
		
	}
	
	/**
	 * Must be called for scroll-idle loading to happen. It replaces any scroll listener already
	 * set on the grid.
	 */
	public void setListView(GridView listView) {
		this._gridView = listView;
		this._gridView.setOnScrollListener(this);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(scrollState == SCROLL_STATE_IDLE){
			loadBitmaps();
        }
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
		
	}

	public void updateBoards(List<Board> boards){
		this._boards.clear();
		// The caller's list is copied, so later changes to it do not affect the adapter. A null
		// list makes addAll throw.
		this._boards.addAll(boards);
		notifyDataSetChanged();
	}
	
	/**
	 * Returns null for a position outside 0..getCount()-1 or for a board with no pins, and
	 * otherwise the same first pin that supplies the cover URL.
	 */
	protected Pin getPin(int pos) {
        Pin ret = null;
        if (pos >= 0 && pos < getCount()) {
            Board board = this._boards.get(pos);
            if (null != board.getPins() && board.getPins().size() > 0) {
                ret = board.getPins().get(0);
            }
        }
        return ret;
    }

}
