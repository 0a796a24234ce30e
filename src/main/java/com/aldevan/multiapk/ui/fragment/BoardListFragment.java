/*
 * Shows a grid of boards fetched through the business agent and opens a pin list for the board the
 * user taps. onCreateView builds the grid, its adapter and the UI loop reference.
 * onActivityCreated then starts the board request, so the request runs only after the view exists.
 * The boards in the response reach the adapter through the UI loop. The progress bar is shown
 * while the request runs and hidden on success or failure.
 */
package com.aldevan.multiapk.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.aldevan.mtmw.R;
import com.aldevan.multiapk.AppContext;
import com.aldevan.multiapk.api.BoardRequest;
import com.aldevan.multiapk.api.BoardResponse;
import com.aldevan.multiapk.api.bean.Board;
import com.aldevan.multiapk.ui.HBFragment;
import com.aldevan.multiapk.ui.SharedActivity;
import com.aldevan.multiapk.ui.adapter.BoardListAdapter;
import com.aldevan.multiapk.ui.util.FragmentUtil;
import com.aldevan.multiapk.ui.util.ToastUtil;

import java.util.List;

import org.jocean.idiom.ExectionLoop;
import org.jocean.idiom.InterfaceUtils;
import org.jocean.rosa.api.SignalReactor;
import org.jocean.rosa.api.SignalTransaction;
import org.jocean.rosa.api.TransactionPolicy;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BoardListFragment extends HBFragment implements AdapterView.OnItemClickListener {

	private BoardListAdapter _boardListAdapter;

	private static final Logger LOG = LoggerFactory.getLogger(BoardListFragment.class);

	/**
	 * Set in onCreateView; addBoards needs it, so it depends on the view having been created
	 * first.
	 */
	public ExectionLoop _uiLoop;
	
	private GridView _boardGridView;

	private Button _feedbackBtn;
	
	private ProgressBar _progressBar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (LOG.isDebugEnabled()) {
			LOG.debug("onCreateView");
		}
		// The toast appears each time the view is created while WiFi is reported available.
		if (AppContext.getInstance().isWiFiState()) {
			ToastUtil.showQuickToast(getActivity(), "WiFi 可用");
		}
		View view = inflater.inflate(R.layout.page_tags, null);
		_progressBar = (ProgressBar) view
				.findViewById(R.id.circleProgressBar);
		_boardGridView = (GridView) view.findViewById(R.id.tags_grid);
		_boardListAdapter = new BoardListAdapter(this.getActivity());
		_boardGridView.setAdapter(_boardListAdapter);
		_boardGridView.setOnItemClickListener(this);
		_boardListAdapter.setListView(_boardGridView);
		this._uiLoop = AppContext.getInstance().getUILoop();
		_feedbackBtn = (Button) view.findViewById(R.id.btn_nav);
		_feedbackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Adds FbHomeFragment over the activity's content view; this transaction records
				// no back-stack entry.
				FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
				transaction.add(android.R.id.content, new FbHomeFragment());
				transaction.commit();
			}
			
		});
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		if (LOG.isDebugEnabled()) {
			LOG.debug("onActivityCreated");
		}
		// autoUpdate comes from the base class; both calls run before super.onActivityCreated.
		autoUpdate();
		getBoards();
		super.onActivityCreated(savedInstanceState);
	}

	private void getBoards() {
		// Each call makes a new transaction with priority 1. The reactor is wrapped by
		// InterfaceUtils.genAsyncImpl together with the UI loop, so its callbacks go through that
		// loop.
		SignalTransaction _transaction = AppContext.getInstance()
				.getBusinessAgent().createSignalTransaction();
		showProgressBar();
		_transaction.start(
				new BoardRequest().setChannel(getString(R.string.fm_channel)),
				BoardResponse.class,
				InterfaceUtils.genAsyncImpl(SignalReactor.class,
                new SignalReactor<BoardResponse>() {
                    @Override
                    public void onResponseReceived(final BoardResponse resp) {
                        if (LOG.isInfoEnabled()) {
                            LOG.info("transaction response");
                        }
                        addBoards(resp.getBoards());
                        dissmissProgressBar();
                    }

                    @Override
                    public void onTransactionFailure(int reason)
                            throws Exception {
                        // On failure only the progress bar is hidden; the grid keeps what it
                        // showed and nothing retries.
                        LOG.warn("transaction failed.");
                        dissmissProgressBar();
                    }
                }, AppContext.getInstance().getUILoop(), null),
				new TransactionPolicy().priority(1));

	}
	
	private void showProgressBar()
	{
		// The null checks cover calls made before onCreateView has set the bar.
		if(null!=_progressBar)
			_progressBar.setVisibility(View.VISIBLE);
	}
	
	private void dissmissProgressBar()
	{
		if(null!=_progressBar)
			_progressBar.setVisibility(View.GONE);
	}

	protected void addBoards(final List<Board> boards) {
		// The adapter update is posted to the UI loop rather than run in the caller.
		_uiLoop.submit(new Runnable() {

			@Override
			public void run() {
				_boardListAdapter.updateBoards(boards);
			}
		});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (LOG.isDebugEnabled()) {
			LOG.debug("on item click position {}", position);
		}
		// A null item opens nothing. Otherwise the target fragment is named by class name in the
		// intent, and its argument bundle carries only the board id under
		// PinListFragment.ARGS_BOARD.
		Board board = (Board)parent.getItemAtPosition(position);
		if(null!=board)
		{
			Intent intent = new Intent();
			intent.putExtra(SharedActivity.EXT_FRAGMENT, PinListFragment.class
					.getCanonicalName());
			Bundle bundle = new Bundle();
			bundle.putString(PinListFragment.ARGS_BOARD, board.getBoardId());
			intent.putExtra(SharedActivity.EXT_ARGUMENTS, bundle);
			FragmentUtil.startFragmentByIntent(getActivity(),
					intent);
		}
		
	}

	@Override
	public String getFragmentName() {
		return BoardListFragment.class.getSimpleName();
	}

}
