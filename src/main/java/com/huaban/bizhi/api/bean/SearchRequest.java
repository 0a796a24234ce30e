/*
 * Adds a keyword, session, position and length to the fields of BaseRequest, bound from query
 * parameters of the same names and from JSON. Every setter returns SearchRequest, so base and own
 * setters chain in any order.
 */
package com.huaban.bizhi.api.bean;

import com.alibaba.fastjson.annotation.JSONField;

import javax.ws.rs.QueryParam;

public class SearchRequest extends BaseRequest<SearchRequest> {
    @QueryParam("keyword")
    private String _keyword;
    @QueryParam("session")
    private String _session;
    /**
     * Boxed, so an absent pos or len parameter leaves null rather than 0. The getters can return
     * null, and a caller that unboxes them must check first.
     */
    @QueryParam("pos")
    private Integer _pos;
    @QueryParam("len")
    private Integer _len;
    
    public SearchRequest() {
        super();
    }
    
    @JSONField(name = "keyword")
    public String getKeyword() {
        return _keyword;
    }

    @JSONField(name = "keyword")
    public SearchRequest setKeyword(String keyword) {
        _keyword = keyword;
        return this;
    }
    
    @JSONField(name = "session")
    public String getSession() {
        return _session;
    }
    
    @JSONField(name = "session")
    public SearchRequest setSession(String session) {
        _session = session;
        return this;
    }
    
    @JSONField(name = "pos")
    public Integer getPosition() {
        return _pos;
    }
    
    /**
     * Takes an int that is autoboxed into the field. The JSON key pos differs from the method
     * name, so the annotation supplies the mapping.
     */
    @JSONField(name = "pos")
    public SearchRequest setPosition(int pos) {
        _pos = pos;
        return this;
    }
    
    @JSONField(name = "len")
    public Integer getLength() {
        return _len;
    }
    
    @JSONField(name = "len")
    public SearchRequest setLength(int len) {
        _len = len;
        return this;
    }
    
    @Override
    public String toString() {
        return "SearchRequest[keyword=" + _keyword
                + ",session=" + _session + ",pos=" + _pos + ",len=" + _len + "]," + super.toString();
    }
}
