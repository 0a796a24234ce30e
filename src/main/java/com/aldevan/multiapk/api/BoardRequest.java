/*
 * Builds a request for the "{channel}/boards" path, with the channel field filling the template.
 */
package com.aldevan.multiapk.api;

import javax.ws.rs.Path;
import javax.ws.rs.PathParam;

@Path("{channel}/boards")
public class BoardRequest extends BaseRequest{

	public String getChannel() {
		return _channel;
	}

	public BoardRequest setChannel(String channel) {
		this._channel = channel;
		return this;
	}
	@PathParam("channel")
	private String _channel;
}
