/*
 * Runs PinListFragment in a SharedActivity against the pin server of AppTestBase and checks its
 * paging by pin sequence number. It covers the first page, a start point moved by the last view id
 * in PreferencesUtil, newer pins pulled down onto the top and older ones pulled up below, and the
 * progress bar hidden after empty or failed loads. Each test calls open() first, which fills the
 * _activity, _fragment and _list fields that the other helpers read. waitForLoad then polls the
 * fragment's _isLoading flag between pulls. In these asserts a page holds five pins.
 */
package com.aldevan.multiapk.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aldevan.mtmw.R;
import com.aldevan.multiapk.AppContext;
import com.aldevan.multiapk.AppTestBase;
import com.aldevan.multiapk.api.bean.Pin;
import com.aldevan.multiapk.ui.SharedActivity;
import com.aldevan.multiapk.ui.adapter.PinItemAdapter;
import com.aldevan.multiapk.ui.util.PreferencesUtil;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class PinListFragmentTest extends AppTestBase {
	private SharedActivity _activity;
	private PinListFragment _fragment;
	private ListView _list;

	/**
	 * Starts the fragment and unwraps the list adapter: the ListView hands out a
	 * HeaderViewListAdapter, so the cast to PinItemAdapter has to go through getWrappedAdapter.
	 */
	private PinItemAdapter open() throws Exception {
		_activity = startShared(PinListFragment.class, null);
		_fragment = (PinListFragment) _activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
		_list = (ListView) _activity.findViewById(android.R.id.list);
		return (PinItemAdapter) ((HeaderViewListAdapter) _list.getAdapter()).getWrappedAdapter();
	}

	/**
	 * Gives sequence numbers in adapter order, top row first, so a first page reads newest to
	 * oldest, e.g. 112, 111, 110, 109, 108.
	 */
	private static List<Integer> seqs(PinItemAdapter adapter) {
		List<Integer> seqs = new ArrayList<Integer>();
		for (int i = 0; i < adapter.getCount(); i++) {
			seqs.add(((Pin) adapter.getItem(i)).getSeq());
		}
		return seqs;
	}

	/**
	 * Returns once the fragment's _isLoading flag reads false; each test uses it after open or a
	 * pull before reading the adapter.
	 */
	private void waitForLoad() throws Exception {
		waitUntil(() -> !_fragment._isLoading);
	}

	@Test
	public void firstPageShowsTheNewestPins() throws Exception {
		// A connected Wi-Fi network is made active before open(), and the toast assert below
		// depends on it.
		ConnectivityManager manager = (ConnectivityManager) AppContext.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		final PinItemAdapter adapter = open();
		// With no last view id saved, the first page is the five newest pins, and the oldest of
		// them, 108, is saved as the new last view id.
		waitUntil(() -> adapter.getCount() == 5);
		assertEquals(Arrays.asList(112, 111, 110, 109, 108), seqs(adapter));
		assertEquals(View.GONE, _activity.findViewById(R.id.circleProgressBar).getVisibility());
		assertEquals("WiFi 可用", ShadowToast.getTextOfLatestToast());
		assertEquals(Integer.valueOf(108), PreferencesUtil.getLastViewId());

		// Rows are laid out after the adapter fills, so the test waits for one; the row view is
		// the parent of its ll_inner layout.
		waitUntil(() -> _list.findViewById(R.id.ll_inner) != null);
		View row = (View) _list.findViewById(R.id.ll_inner).getParent();
		Pin pin = (Pin) adapter.getItem(0);
		assertEquals(Html.fromHtml(pin.getRawText()).toString(),
				((TextView) row.findViewById(R.id.tv_description_item)).getText().toString());
		assertEquals(String.valueOf(pin.getCommentCount()), ((TextView) row.findViewById(R.id.tv_inner_comment)).getText());
		assertEquals(String.valueOf(pin.getLikeCount()), ((TextView) row.findViewById(R.id.tv_inner_like)).getText());
		// The picture's placeholder background may be any of five colors, so only membership in
		// that set is checked.
		int placeholder = ((ColorDrawable) row.findViewById(R.id.img_main_item).getBackground()).getColor();
		List<Integer> colors = new ArrayList<Integer>();
		for (int id : new int[] { R.color.color_ea, R.color.color_fa, R.color.color_fb, R.color.color_f1, R.color.color_91 }) {
			colors.add(_activity.getResources().getColor(id));
		}
		assertTrue(colors.contains(placeholder));
	}

	@Test
	public void resumesBelowTheSavedLastViewId() throws Exception {
		// Saving 106 makes the first page start below it, 105 down to 101, and 101 is saved in its
		// place.
		PreferencesUtil.putLastViewId(106);
		final PinItemAdapter adapter = open();
		waitUntil(() -> adapter.getCount() == 5);
		assertEquals(Arrays.asList(105, 104, 103, 102, 101), seqs(adapter));
		assertEquals(Integer.valueOf(101), PreferencesUtil.getLastViewId());
	}

	@Test
	public void emptyFirstPageHidesTheProgressBar() throws Exception {
		// Nothing is older than 101 here, so the first page is empty and the progress bar must
		// still end up hidden.
		PreferencesUtil.putLastViewId(101);
		final PinItemAdapter adapter = open();
		waitForLoad();
		assertEquals(0, adapter.getCount());
		assertEquals(View.GONE, _activity.findViewById(R.id.circleProgressBar).getVisibility());
	}

	@Test
	public void pullsPageNewerPinsOnTopAndOlderOnesBelow() throws Exception {
		PreferencesUtil.putLastViewId(106);
		final PinItemAdapter adapter = open();
		waitUntil(() -> adapter.getCount() == 5);

		// the second pull comes while the first loads and is dropped
		_fragment.onPullDownToRefresh(null);
		// The kept pull fetches the five pins just above the top row 105, that is 110 to 106, not
		// the newest 112 and 111, so the list holds ten rows.
		_fragment.onPullDownToRefresh(null);
		waitForLoad();
		assertEquals(Arrays.asList(110, 109, 108, 107, 106, 105, 104, 103, 102, 101), seqs(adapter));

		// nothing is older than 101: an empty page leaves the list as it is
		_fragment.onPullUpToRefresh(null);
		waitForLoad();
		assertEquals(10, adapter.getCount());

		// With the server stopped the pull fails and the ten rows stay as they were.
		_server.stop();
		_fragment.onPullDownToRefresh(null);
		waitForLoad();
		assertEquals(10, adapter.getCount());

		// After the restart only 112 and 111 are newer than the top row 110, so they go on top of
		// it.
		startServer();
		_fragment.onPullDownToRefresh(null);
		waitForLoad();
		assertEquals(Arrays.asList(112, 111, 110), seqs(adapter).subList(0, 3));
	}

	@Test
	public void failedFirstLoadHidesTheProgressBarAndLetsAPullLoad() throws Exception {
		// a host that takes the request and drops it once the page is laid out
		ServerSocket dropping = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		// The fragment's request is expected to reach this socket while http.proxyPort names it;
		// before the pull the property is pointed back at _server's port.
		System.setProperty("http.proxyPort", String.valueOf(dropping.getLocalPort()));
		final PinItemAdapter adapter = open();
		// Advancing the UI loop's clock 100 ms lets the page lay out and send its request, which
		// accept then takes and closes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		dropping.accept().close();
		dropping.close();
		waitForLoad();
		assertEquals(View.GONE, _activity.findViewById(R.id.circleProgressBar).getVisibility());
		assertEquals(0, adapter.getCount());

		System.setProperty("http.proxyPort", String.valueOf(_server.port()));
		// After the failed first load, a pull up fetches a full first page of five.
		_fragment.onPullUpToRefresh(null);
		waitForLoad();
		assertEquals(5, adapter.getCount());
	}

	@Test
	public void picturesTallerThanOneAndAHalfScreenWidthsAreCut() throws Exception {
		final PinItemAdapter adapter = open();
		waitForLoad();
		// The first page holds 112 to 108 and the pull up adds 107 to 103, so both 108 and 107
		// have rows.
		_fragment.onPullUpToRefresh(null);
		waitForLoad();
		List<Integer> seqs = seqs(adapter);
		float width = AppContext.getInstance().getScreenWidth(_activity);
		View normal = adapter.getView(seqs.indexOf(108), null, _list);
		// Pin 108's picture is expected at width / 250 * 180, e.g. 518 px at width 720. The tall
		// pin 107 is cut to 1.5 widths, 1080 px at width 720, and shows img_long_img_stop.
		assertEquals((int) (width / 250 * 180), normal.findViewById(R.id.img_main_item).getLayoutParams().height);
		assertEquals(View.GONE, normal.findViewById(R.id.img_long_img_stop).getVisibility());
		// the same row view rebound to the tall pin
		View tall = adapter.getView(seqs.indexOf(107), normal, _list);
		assertEquals((int) (width * 1.5f), tall.findViewById(R.id.img_main_item).getLayoutParams().height);
		assertEquals(View.VISIBLE, tall.findViewById(R.id.img_long_img_stop).getVisibility());
	}
}
