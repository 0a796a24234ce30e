/*
 * Runs the app end to end: it builds the welcome activity, lets its delay pass, opens the activity
 * it started, waits until the pin list shows its first page with every picture decoded, then
 * prints each row. A row lists description, comment and like counts and the picture size, or
 * "loading" when no composite bitmap is set yet.
 */
package com.aldevan.multiapk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.aldevan.mtmw.R;
import com.aldevan.multiapk.ui.SharedActivity;
import com.aldevan.multiapk.ui.WelcomeActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.jocean.android.bitmap.CompositeBitmapDrawable;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The start: runs the app from its launcher activity against the stand-in server, on a screen tall
 * enough for the first page, and prints the pin list row by row.
 */
@Config(qualifiers = "w320dp-h3000dp")
public class Launcher extends AppTestBase {

	@Test
	public void start() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// 1500 ms covers the welcome delay: WelcomeActivityTest finds nothing started at 1000 ms
		// and the next activity started by 1500 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		SharedActivity shared = Robolectric.buildActivity(SharedActivity.class,
				shadowOf(welcome).getNextStartedActivity()).setup().get();
		final ListView list = (ListView) shared.findViewById(android.R.id.list);
		waitUntil(() -> {
			List<String> rows = rows(list);
			// Five rows with no "loading" in any of them means the page has arrived and every
			// picture is drawn.
			return rows.size() == 5 && !String.join("", rows).contains("loading");
		});
		for (String row : rows(list)) {
			System.out.println(row);
		}
	}

	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			TextView description = (TextView) row.findViewById(R.id.tv_description_item);
			// Children without the description view, such as list headers, are skipped.
			if (null != description) {
				Object picture = ((android.widget.ImageView) row.findViewById(R.id.img_main_item)).getDrawable();
				// A row comes out like "The tower | comments 9 | likes 40 | picture 280x190".
				rows.add(description.getText() + " | comments " + ((TextView) row.findViewById(R.id.tv_inner_comment)).getText()
						+ " | likes " + ((TextView) row.findViewById(R.id.tv_inner_like)).getText() + " | picture "
						+ (picture instanceof CompositeBitmapDrawable
								? ((CompositeBitmapDrawable) picture).compositeBitmap().getWidth() + "x"
										+ ((CompositeBitmapDrawable) picture).compositeBitmap().getHeight()
								: "loading"));
			}
		}
		return rows;
	}
}
