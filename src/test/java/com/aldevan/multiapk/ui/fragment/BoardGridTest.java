/*
 * Checks the board grid of BoardListFragment: once loaded it shows the three boards with titles
 * and covers built from each board's first pin, hides the progress bar, and a tap opens a
 * SharedActivity with PinListFragment for that board. A reused cell for a board without pins must
 * lose its old cover, and a failed load hides the progress and leaves the grid empty.
 */
package com.aldevan.multiapk.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevan.mtmw.R;
import com.aldevan.multiapk.AppTestBase;
import com.aldevan.multiapk.api.bean.API;
import com.aldevan.multiapk.api.bean.Board;
import com.aldevan.multiapk.api.bean.Pin;
import com.aldevan.multiapk.ui.SharedActivity;

import java.util.ArrayList;
import java.util.List;

import org.jocean.android.bitmap.CompositeBitmapDrawable;
import org.junit.Test;

/** The board grid: boards 301..303 of channel jasmine; a board's first pin is its newest. */
public class BoardGridTest extends AppTestBase {

	@Test
	public void gridShowsBoardsWithCoversAndTapOpensBoardsPins() throws Exception {
		SharedActivity activity = startShared(BoardListFragment.class, null);
		GridView grid = (GridView) activity.findViewById(R.id.tags_grid);
		// Three cells, none still "loading", means every cover is drawn.
		waitUntil(() -> cells(grid).size() == 3 && !cells(grid).toString().contains("loading"));
		// Each cell reads title, the cover's image key with its _fw192 suffix, and the drawable's
		// size; Seaside's cover comes from pin jas-110.
		assertEquals("[Seaside jas-110_fw192 160x120, City lights jas-111_fw192 280x190, Garden jas-112_fw192 200x260]",
				cells(grid).toString());
		assertEquals(View.GONE, activity.findViewById(R.id.circleProgressBar).getVisibility());
		// Position 1 is "City lights", whose board id 302 must reach the pin list as its board
		// argument.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SharedActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(PinListFragment.class.getName(), next.getStringExtra(SharedActivity.EXT_FRAGMENT));
		assertEquals("302", next.getBundleExtra(SharedActivity.EXT_ARGUMENTS).getString(PinListFragment.ARGS_BOARD));

		// a cell that showed a cover, reused for a board without pins
		((Board) grid.getAdapter().getItem(2)).setPins(new ArrayList<Pin>());
		// Passing cell 0, which shows a cover, as the convertView forces getView to reuse it for a
		// board whose pin list is now empty.
		View cell = grid.getAdapter().getView(2, grid.getChildAt(0), grid);
		assertNull(((ImageView) cell.findViewById(R.id.tag_cover)).getDrawable());
	}

	@Test
	public void failedLoadHidesProgressAndLeavesGridEmpty() throws Exception {
		// Moving the proxy to port 1, away from the local server, makes the board request fail.
		System.setProperty("http.proxyPort", "1");
		SharedActivity activity = startShared(BoardListFragment.class, null);
		View progress = activity.findViewById(R.id.circleProgressBar);
		waitUntil(() -> View.GONE == progress.getVisibility());
		assertEquals(0, ((GridView) activity.findViewById(R.id.tags_grid)).getCount());
	}

	private static List<String> cells(GridView grid) {
		List<String> cells = new ArrayList<String>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			Drawable cover = ((ImageView) grid.getChildAt(i).findViewById(R.id.tag_cover)).getDrawable();
			cells.add(((TextView) grid.getChildAt(i).findViewById(R.id.tag_name)).getText() + " " + (cover instanceof CompositeBitmapDrawable
					? ((String) ((CompositeBitmapDrawable) cover).compositeBitmap().getProperty("_src_uri")).replace(API.HBIMG + "/", "")
							+ " " + cover.getIntrinsicWidth() + "x" + cover.getIntrinsicHeight()
					: "loading"));
		}
		return cells;
	}
}
