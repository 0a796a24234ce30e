/*
 * Adds a version and a session to the fields of BaseRequest; the inherited setters return
 * HotwordRequest, so they chain.
 */
package com.huaban.bizhi.api.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class HotwordRequest extends BaseRequest<HotwordRequest>{
    private String _version;
    private String _session;
    
    public HotwordRequest() {
    }
    
    @JSONField(name = "version")
    public String getVersion() {
        return _version;
    }
    
    /**
     * Returns void, so a chain such as setBrand(b).setVersion(v) must end with this call.
     */
    @JSONField(name = "version")
    public void setVersion(String version) {
        this._version = version;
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
        // This class's own fields come first, followed by the base class's listing.
        return "HotwordRequest{_version=" + _version + ",_session=" + _session + "}" + super.toString();
    }
}
