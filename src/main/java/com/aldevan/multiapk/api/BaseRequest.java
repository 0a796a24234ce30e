/*
 * Holds the paging query parameters shared by the request classes; a null Integer leaves its field
 * unset.
 */
package com.aldevan.multiapk.api;

import javax.ws.rs.QueryParam;

public class BaseRequest {
	
	public BaseRequest(){
		
	}
	@QueryParam("max")
	private Integer _max;
	@QueryParam("since")
	private Integer _since;
	@QueryParam("limit")
	private Integer _limit;
	
	public Integer getMax() {
		return _max;
	}
	/**
	 * Returns BaseRequest, so in a chain a subclass setter such as setChannel must come before
	 * setMax, setSince or setLimit.
	 */
	public BaseRequest setMax(Integer max) {
		this._max = max;
		return this;
	}
	public Integer getSince() {
		return _since;
	}
	public BaseRequest setSince(Integer since) {
		this._since = since;
		return this;
	}

	public Integer getLimit() {
		return _limit;
	}

	public BaseRequest setLimit(Integer limit) {
		this._limit = limit;
		return this;
	}

	@Override
	public String toString() {
		return "BaseRequest [_max=" + _max + ", _since=" + _since + ", _limit=" + _limit + "]";
	}

	
	
}
