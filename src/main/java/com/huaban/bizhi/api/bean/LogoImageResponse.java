/*
 * Returns a file URL under the JSON key file_url and a session under session; both stay null until
 * set, and toString prints both.
 */
package com.huaban.bizhi.api.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class LogoImageResponse {
    private String _fileUrl;
    private String _session;
    
    
    @JSONField(name = "file_url")
    public String getFileUrl() {
        return _fileUrl;
    }

    /**
     * Uses the same file_url key as LogoImageRequest, so both classes read and write the same JSON
     * field name.
     */
    @JSONField(name = "file_url")
    public void setFileUrl(String fileUrl) {
        this._fileUrl = fileUrl;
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
        return "LogoImageResponse{_fileUrl=" + _fileUrl + ",_session=" + _session + "}";
    }
}
