/*
 * Carries a feedback message, a contact string and a session, mapped to the JSON keys message,
 * contact and session through the annotated accessors. None of the fields has a query-parameter
 * binding, so they are filled only by the setters or by JSON.
 */
package com.huaban.bizhi.api.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class FeedbackRequest {
    /**
     * No length or emptiness check is made; a null value stays null and prints as "null" in
     * toString.
     */
    private String _message;
    private String _contact;
    private String _session;
    
    @JSONField(name = "message")
    public String getMessage() {
        return _message;
    }
    
    @JSONField(name = "message")
    public void setMessage(String message) {
        this._message = message;
    }
    
    @JSONField(name = "contact")
    public String getContact() {
        return _contact;
    }
    
    @JSONField(name = "contact")
    public void setContact(String contact) {
        this._contact = contact;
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
        return "FeedbackRequest{_message=" + _message + ",_contact=" + _contact + ",_session=" + _session + "}";
    }
}
