package com.aldevan.multiapk.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.aldevan.multiapk.AppTestBase;
import com.aldevan.multiapk.ui.SharedActivity;
import com.aldevan.umeng.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Opens the feedback page from the pin list's menu button and drives it: a message of only spaces
 * adds no reply and shows the empty-message toast, a real message adds one reply and clears the
 * field, and back removes the page so its views are gone.
 */
public class FbHomeFragmentTest extends AppTestBase {

	@Test
	public void feedbackButtonOpensThePageThatSendsMessages() throws Exception {
		SharedActivity activity = startShared(PinListFragment.class, null);
		activity.findViewById(com.aldevan.mtmw.R.id.btn_navigation_menu).performClick();
		// Idling runs the pending fragment transaction that adds the feedback page.
		shadowOf(Looper.getMainLooper()).idle();
		ListView replies = (ListView) activity.findViewById(R.id.umeng_fb_reply_list);
		EditText content = (EditText) activity.findViewById(R.id.umeng_fb_reply_content);
		// The count is read first, because the conversation may already hold replies.
		int before = replies.getAdapter().getCount();

		content.setText("  ");
		activity.findViewById(R.id.umeng_fb_send).performClick();
		assertEquals(before, replies.getAdapter().getCount());
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());

		content.setText("Nice pictures");
		activity.findViewById(R.id.umeng_fb_send).performClick();
		assertEquals(before + 1, replies.getAdapter().getCount());
		assertEquals("Nice pictures", replies.getAdapter().getItem(before));
		assertEquals("", content.getText().toString());

		activity.findViewById(R.id.umeng_fb_back).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Once the removal transaction runs, the page's send button can no longer be found.
		assertNull(activity.findViewById(R.id.umeng_fb_send));
	}
}
