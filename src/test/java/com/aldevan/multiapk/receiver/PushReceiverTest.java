/*
 * Sends the push broadcasts the app listens for and checks what its receiver logs. Each broadcast
 * is confined to the app's package and delivered by idling the main looper while System.err is
 * captured. Actions 10001, 10002 and 10006 log the payload, the client id and the task result
 * fields, while any other action logs only its number.
 */
package com.aldevan.multiapk.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.aldevan.multiapk.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The push service's broadcasts, sent with the app's context; slf4j-simple logs to System.err. */
public class PushReceiverTest extends AppTestBase {
	private final Application _app = RuntimeEnvironment.getApplication();

	@Test
	public void receiverLogsPayloadClientIdAndTaskResultAndIgnoresOtherActions() throws Exception {
		// The push action, limited to this package, resolves to JasminePushReceiver, which shows
		// the manifest registers it.
		assertEquals(JasminePushReceiver.class.getName(), _app.getPackageManager()
				.queryBroadcastReceivers(push(10001), 0).get(0).activityInfo.name);
		// The payload is sent as bytes and is expected back as text in the log.
		assertTrue(logsOf(push(10001).putExtra("payload", "hello push".getBytes())).contains("Got Payload: hello push"));
		assertTrue(logsOf(push(10002).putExtra("clientid", "cid-42")).contains("clientId:cid-42"));
		String task = logsOf(push(10006).putExtra("appid", "app-1").putExtra("taskid", "task-7")
				.putExtra("actionid", "90001").putExtra("result", "ok").putExtra("timestamp", 1400000000000L));
		for (String line : new String[] { "appid app-1", "taskid task-7", "actionid 90001", "result ok", "timestamp 1400000000000" }) {
			assertTrue(line, task.contains(line));
		}
		// Action 10003 carries the same extras as the handled actions, yet none of them may appear
		// in the log, only the action number.
		String other = logsOf(push(10003).putExtra("payload", "x".getBytes()).putExtra("clientid", "c").putExtra("appid", "a"));
		assertTrue(other.contains("action= 10003"));
		assertFalse(other, other.contains("Got Payload") || other.contains("clientId:") || other.contains("appid"));
	}

	private Intent push(int action) {
		// setPackage keeps the broadcast inside the app, so only its own receivers get it.
		return new Intent("com.igexin.sdk.action.jasmine").setPackage(_app.getPackageName()).putExtra("action", action);
	}

	private String logsOf(Intent intent) throws Exception {
		return logsOf(() -> {
			_app.sendBroadcast(intent);
			// Idling delivers the broadcast while output is still captured; without it the
			// receiver would log after logsOf returned.
			shadowOf(Looper.getMainLooper()).idle();
			return null;
		});
	}
}
