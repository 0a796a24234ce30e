/*
 * Carries the pin id and session of a like call; both setters return this, so
 * setPinid(id).setSession(s) chains.
 */
package com.huaban.bizhi.api.bean;

import com.alibaba.fastjson.annotation.JSONField;

import javax.ws.rs.QueryParam;

public class LikeRequest {
    @QueryParam("pinid")
    private String _pinid;
    private String _session;
    
    @JSONField(name = "pinid")
    public String getPinid() {
        return _pinid;
    }

    @JSONField(name = "pinid")
    public LikeRequest setPinid(String pinid) {
        this._pinid = pinid;
        return this;
    }
    
    @JSONField(name = "session")
    public String getSession() {
        return _session;
    }
    
    @JSONField(name = "session")
    public LikeRequest setSession(String session) {
        this._session = session;
        return this;
    }
    
    @Override
    public String toString() {
        return "LikeRequest{_pinid=" + _pinid + ",_session=" + _session + "}";
    }
}
