/*
 * Shows a pull-to-refresh list of pins for one channel, fetched five at a time. onActivityCreated
 * loads a NORMAL first page. Pulling down sends a PRE request bounded by the _since cursor, and
 * pulling up sends a NEXT request bounded by the _max cursor. loadListData starts a signal
 * transaction whose response or failure is posted onto _uiLoop, where the adapter, the cursors and
 * _isLoading are updated. _isLoading lets only one request run at a time. When _operating is
 * false, the first page starts from the last viewed seq saved in preferences, and each page's last
 * seq is saved back there.
 */
package com.aldevan.multiapk.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.aldevan.mtmw.R;
import com.aldevan.multiapk.AppContext;
import com.aldevan.multiapk.api.FMRequest;
import com.aldevan.multiapk.api.FMResponse;
import com.aldevan.multiapk.api.bean.Pin;
import com.aldevan.multiapk.api.bean.SeqType;
import com.aldevan.multiapk.ui.adapter.PinItemAdapter;
import com.aldevan.multiapk.ui.util.PreferencesUtil;
import com.aldevan.multiapk.ui.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.Collections;

import org.jocean.idiom.ExectionLoop;
import org.jocean.rosa.api.SignalReactor;
import org.jocean.rosa.api.SignalTransaction;
import org.jocean.rosa.api.TransactionPolicy;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PinListFragment extends ListFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
	private static final Logger LOG = LoggerFactory.getLogger(PinListFragment.class);
	private AppContext _context = AppContext.getInstance();
	protected PullToRefreshListView _ptrListView; 

	/**
	 * Set before a request starts and cleared only on the UI loop after a response or failure;
	 * while it is true, further loadListData calls return at once.
	 */
	protected boolean _isLoading = false;
	private Button _feekbackBtn;
	
	private PinItemAdapter _pinItemAdapter;
	private ProgressBar _progressBar;
	private ExectionLoop _uiLoop;
	
	/**
	 * Paging cursors: _since becomes the since bound of PRE requests and _max the max bound of
	 * NEXT requests. Both stay null until a page arrives, so an earlier pull sends no bound.
	 */
	private Integer _since;
	private Integer _max;
	
	public static final String ARGS_BOARD	= "boardId";
	
	// 每次获取图片的数量
	private static final int PAGE_SIZE = 5;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pageview_main_single, null);
		
		_ptrListView = (PullToRefreshListView) view.findViewById(R.id.ptr_listview);
		_feekbackBtn = (Button) view.findViewById(R.id.btn_navigation_menu);
		_progressBar = (ProgressBar) view.findViewById(R.id.circleProgressBar);
		
		_pinItemAdapter = new PinItemAdapter(getActivity());
		
		_ptrListView.setAdapter(_pinItemAdapter);
		_ptrListView.setOnRefreshListener(this);
		_pinItemAdapter.setListView(_ptrListView);
		
		// addResponse and the failure handler post to this loop, so it must be set before
		// loadListData runs; onActivityCreated comes after onCreateView, which ensures that.
		_uiLoop = AppContext.getInstance().getUILoop();
		
		//跳转页面
		_feekbackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The feedback fragment is added over android.R.id.content without replacing this
				// one and without a back stack entry.
				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				Fragment fragment = new FbHomeFragment();
				fragmentTransaction.add(android.R.id.content, fragment);
				fragmentTransaction.commit();
			}
		});
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		if(LOG.isDebugEnabled()){
			LOG.debug("onActivityCreated");
		}
		
		if (AppContext.getInstance().isWiFiState()) {
			ToastUtil.showQuickToast(getActivity(), "WiFi 可用");
		}
		
		autoUpdate();
		
		// Read before the first load because buildRequestByType uses it for the NORMAL request;
		// until then the field's initializer value of true applies.
		_operating = getActivity().getResources().getBoolean(R.bool.is_operating);
		showProgressBar();
		// The bar shown above is hidden by the first page, by an empty page or by a failure,
		// whichever comes first.
		loadListData(SeqType.NORMAL);
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
		loadListData(SeqType.PRE);
	}

	@Override
	public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
		loadListData(SeqType.NEXT);
	}
	
	public void loadListData(final SeqType seqType) {
		if (_isLoading) {
			return;
		}
		_isLoading = true;
		SignalTransaction signalTrans = _context.getBusinessAgent().createSignalTransaction();
		signalTrans.start(
			buildRequestByType(getString(R.string.fm_channel), seqType), 
			FMResponse.class, 
			new SignalReactor<FMResponse>() {
				@Override
				public void onResponseReceived(final FMResponse response) {
					// addResponse posts its work onto _uiLoop, so the adapter and cursors change
					// only there.
					addResponse(seqType, response);
				}
				@Override
				public void onTransactionFailure(int failureReason) throws Exception {
					// 失败后允许再次加载
					_uiLoop.submit(new Runnable() {
						@Override
						public void run() {
							// On failure the list and cursors stay as they were; only the loading
							// state is reset, so the next pull retries.
							dissmissProgressBar();
							_isLoading = false;
							_ptrListView.onRefreshComplete();
						}
					});
				}},
			new TransactionPolicy().priority(1));
	}
	
	protected void addResponse(final SeqType seq, final FMResponse response) {
		_uiLoop.submit(new Runnable() {
			@Override
			public void run() {
				// An empty page leaves the cursors and the list unchanged but still hides the bar
				// and ends the refresh, so another pull can start.
				if(null == response.getPins()
				|| 0 == response.getPins().size()){
					LOG.debug("response is null");
					dissmissProgressBar();
					_isLoading = false;
					_ptrListView.onRefreshComplete();
					return;
				}
				// maxSeq is the seq of the page's last pin in response order; for seqs 40, 39, 38,
				// 37, 36 it is 36.
				Integer maxSeq = response.getPins().get(response.getPins().size() - 1).getSeq();
				switch (seq) {
				case NORMAL:
					dissmissProgressBar();
					_pinItemAdapter.updatePins(response.getPins());
					
					// A NORMAL page sets both cursors from its first and last pins.
					_since = response.getPins().get(0).getSeq();
					_max = maxSeq;
					break;
				
				case PRE:
					// Read before the reversal below, which reorders the response's own list in
					// place.
					_since = maxSeq;
					ArrayList<Pin> reverse = response.getPins();
					Collections.reverse(reverse);
					_pinItemAdapter.updatePins(reverse);
					break;
				
				case NEXT:
					_pinItemAdapter.updateDownPins(response.getPins());
					_max = maxSeq;
					break;
				
				default:
					break;
				}
				//非获取最新的情况下保存maxSeq
				if (!_operating) {
					if (LOG.isDebugEnabled()) {
						LOG.debug("save last view id: {}", maxSeq);
					}
					// Saved for every page type; the next NORMAL request uses it as its max bound.
					PreferencesUtil.putLastViewId(maxSeq);
				}
				_isLoading = false;
				_ptrListView.onRefreshComplete();
			}
		});
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
	}
	
	private boolean _operating = true;
	
	/**
	 * An unhandled SeqType leaves the request null.
	 */
	private FMRequest buildRequestByType(final String channel, final SeqType seq) {
		FMRequest request = null;
		switch (seq) {
		case NORMAL:
			// NORMAL sends no since bound; its max bound is the saved last view id only when not
			// operating.
			request = buildRequest(channel, _operating ? null : PreferencesUtil.getLastViewId(), null, PAGE_SIZE);
			break;
		case PRE:
			request = buildRequest(channel, null, _since, PAGE_SIZE);
			break;
		case NEXT:
			request = buildRequest(channel, _max, null, PAGE_SIZE);
			break;
		default:
			break;
		}
		return request;
	}
	
	/**
	 * Null bounds are left unset on the request, while the limit is always set.
	 */
	protected FMRequest buildRequest(final String channel, final Integer max, final Integer since, final int limit) {
		final FMRequest req = new FMRequest();
		req.setChannel(channel);
		if (null != max) {
			req.setMax(max);
		}
		if (null != since) {
			req.setSince(since);
		}
		req.setLimit(limit);
		LOG.debug("FMRequest:{}", req.toString());
		return req;
	}

	/**
	 * Description: 友盟自动更新版本
	 */
	protected void autoUpdate() {

		// 设置自动更新
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(getActivity());
	}
	
	private void showProgressBar() {
		if (null != _progressBar) {
			_progressBar.setVisibility(View.VISIBLE);
		}
	}
	
	private void dissmissProgressBar() {
		if (null != _progressBar) {
			_progressBar.setVisibility(View.GONE);
			// Nulling the field means the bar is hidden only once, and later showProgressBar calls
			// do nothing.
			_progressBar = null;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The page start here pairs with the page end in onPause for the analytics screen timing.
		MobclickAgent.onPageStart(PinListFragment.class.getSimpleName()); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(PinListFragment.class.getSimpleName());
	}
}
