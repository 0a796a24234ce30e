/*
 * Builds a request for the "{channel}/pins" path; toString also prints the inherited paging
 * fields.
 */
package com.aldevan.multiapk.api;

import javax.ws.rs.Path;
import javax.ws.rs.PathParam;

@Path("{channel}/pins")
public class FMRequest extends BaseRequest{

	public String getChannel() {
		return channel;
	}

	public FMRequest setChannel(String _channel) {
		this.channel = _channel;
		return this;
	}
	@PathParam("channel")
	private String channel;

	@Override
	public String toString() {
		return "FMRequest [channel=" + channel + "]"+super.toString();
	}

	
}
