/*
 * Carries a pin id and a session for a download call, exchanged as JSON under the keys pinid and
 * session.
 */
package com.huaban.bizhi.api.bean;

import com.alibaba.fastjson.annotation.JSONField;

import javax.ws.rs.QueryParam;

public class DownloadRequest {    
    @QueryParam("pinid")
    private String _pinid;
    private String _session;
    
    @JSONField(name = "pinid")
    public String getPinid() {
        return _pinid;
    }

    @JSONField(name = "pinid")
    public void setPinid(String pinid) {
        this._pinid = pinid;
    }
    
    @JSONField(name = "session")
    public String getSession() {
        return _session;
    }
    
    @JSONField(name = "session")
    public void setSession(String session) {
        this._session = session;
    }

    @Override
    public String toString() {
        return "DownloadRequest{_pinid=" + _pinid + ",_session=" + _session + "}";
    }
}
