/*
 * Receives push broadcasts and branches on the integer "action" extra, reading the extras that
 * belong to each known action and only logging them. Actions other than the three listed fall
 * through to the default and are ignored. Nothing is stored or forwarded, so the receiver has no
 * state shared with other code.
 */
package com.aldevan.multiapk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JasminePushReceiver extends BroadcastReceiver {
	
	private static final Logger LOG = LoggerFactory.getLogger(JasminePushReceiver.class);
	
	
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// The action is read again for the switch below; a missing "action" key yields 0 and lands
		// in the default branch.
		LOG.debug("onReceive() action= {},", bundle.getInt("action"));
		switch (bundle.getInt("action")) {
		case 10001:
			// 获取透传(payload)数据
			byte[] payload = bundle.getByteArray("payload");

			if (payload != null) {
				// The bytes are decoded with the platform default charset.
				String data = new String(payload);
				
				LOG.debug("Got Payload: {}", data);
			}
			break;
		case 10002:
			// 获取ClientID(CID)
			String cid = bundle.getString("clientid");
			
			// The guard skips building the log call when debug output is off; the logger's own
			// check would drop the message anyway.
			if(LOG.isDebugEnabled()){
				LOG.debug("clientId:{}",cid);
			}
			
			break;
		case 10006:
			// The five values are all read before the debug check, so they are fetched even when
			// nothing gets logged.
			String appid = bundle.getString("appid");
			String taskid = bundle.getString("taskid");
			String actionid = bundle.getString("actionid");

			String result = bundle.getString("result");
			long timestamp = bundle.getLong("timestamp");
			
			if(LOG.isDebugEnabled()){
				LOG.debug("appid {} ", appid);
				LOG.debug("taskid {} ",taskid);
				LOG.debug("actionid {} ",actionid);
				LOG.debug("result {} ",result);
				LOG.debug("timestamp {} ",timestamp);
			}
			break;
		default:
			break;
		}
	}
}
