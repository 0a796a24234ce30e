/*
 * Holds the single result code of a feedback call under the JSON key respCode; it reads 0 when
 * never set or when the key is absent.
 */
package com.huaban.bizhi.api.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class FeedbackResponse {
    private int _respCode;
    
    @JSONField(name = "respCode")
    public int getRespCode() {
        return _respCode;
    }
    
    @JSONField(name = "respCode")
    public void setRespCode(int respCode) {
        this._respCode = respCode;
    }
    
    @Override
    public String toString() {
        return "FeedbackResponse{_respCode=" + _respCode + "}";
    }
}
