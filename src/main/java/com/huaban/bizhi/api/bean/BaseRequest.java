/*
 * Holds screen, hardware and client values shared by several request types. A subclass names
 * itself as REQ, so every setter returns the subclass and calls chain, e.g. new
 * SearchRequest().setScreenWidth(720).setKeyword(k). Each field is bound twice: JAX-RS fills it
 * from the query parameter named in @QueryParam, and fastjson reads and writes it through the
 * accessors under the key named in @JSONField, which drops the leading underscore. The int fields
 * start at 0 and keep 0 when a parameter is absent, while the String fields stay null.
 */
package com.huaban.bizhi.api.bean;

import com.alibaba.fastjson.annotation.JSONField;

import javax.ws.rs.QueryParam;

/**
 * REQ must be the subclass itself, as in SectionRequest extends BaseRequest<SectionRequest>. The
 * setters cast this to REQ without a check, so a subclass declaring some other type gets a
 * ClassCastException where the caller uses the returned value.
 */
public abstract class BaseRequest<REQ> {
    @QueryParam("screenWidth")
    private int           _screenWidth          = 0;
    @QueryParam("screenHeight")
    private int           _screenHeight         = 0;
    @QueryParam("densityDpi")
    private int           _densityDpi           = 0;
    @QueryParam("channel")
    private String        _channel;
    @QueryParam("brand")
    private String        _brand;
    @QueryParam("model")
    private String        _model;
    /**
     * meNumber and msNumber are free strings with no format check and stay null until bound or
     * set.
     */
    @QueryParam("meNumber")
    private String        _meNumber;
    @QueryParam("msNumber")
    private String        _msNumber;
    @QueryParam("ramSize")
    private int           _ramSize              = 0;
    @QueryParam("romSize")
    private int           _romSize              = 0;
    
    @JSONField(name="screenWidth")
    public int getScreenWidth() {
        return _screenWidth;
    }
    
    @JSONField(name="screenWidth")
    @SuppressWarnings("unchecked")
    public REQ setScreenWidth(int screenWidth) {
        _screenWidth = screenWidth;
        return (REQ)this;
    }
    
    @JSONField(name="screenHeight")
    public int getScreenHeight() {
        return _screenHeight;
    }
    
    @JSONField(name="screenHeight")
    @SuppressWarnings("unchecked")
    public REQ setScreenHeight(int screenHeight) {
        _screenHeight = screenHeight;
        return (REQ)this;
    }

    @JSONField(name="densityDpi")
    public int getDensityDpi() {
        return _densityDpi;
    }
    
    @JSONField(name="densityDpi")
    @SuppressWarnings("unchecked")
    public REQ setDensityDpi(int densityDpi) {
        _densityDpi = densityDpi;
        return (REQ)this;
    }

    @JSONField(name="channel")
    public String getChannel() {
        return _channel;
    }
    
    @JSONField(name="channel")
    @SuppressWarnings("unchecked")
    public REQ setChannel(String channel) {
        _channel = channel;
        return (REQ)this;
    }

    @JSONField(name="brand")
    public String getBrand() {
        return _brand;
    }
    
    @JSONField(name="brand")
    @SuppressWarnings("unchecked")
    public REQ setBrand(String brand) {
        _brand = brand;
        return (REQ)this;
    }

    @JSONField(name="model")
    public String getModel() {
        return _model;
    }
    
    @JSONField(name="model")
    @SuppressWarnings("unchecked")
    public REQ setModel(String model) {
        _model = model;
        return (REQ)this;
    }

    @JSONField(name="meNumber")
    public String getMeNumber() {
        return _meNumber;
    }
    
    @JSONField(name="meNumber")
    @SuppressWarnings("unchecked")
    public REQ setMeNumber(String meNumber) {
        _meNumber = meNumber;
        return (REQ)this;
    }

    @JSONField(name="msNumber")
    public String getMsNumber() {
        return _msNumber;
    }
    
    @JSONField(name="msNumber")
    @SuppressWarnings("unchecked")
    public REQ setMsNumber(String msNumber) {
        _msNumber = msNumber;
        return (REQ)this;
    }

    @JSONField(name="ramSize")
    public int getRamSize() {
        return _ramSize;
    }
    
    @JSONField(name="ramSize")
    @SuppressWarnings("unchecked")
    public REQ setRamSize(int ramSize) {
        _ramSize = ramSize;
        return (REQ)this;
    }

    @JSONField(name="romSize")
    public int getRomSize() {
        return _romSize;
    }
    
    @JSONField(name="romSize")
    @SuppressWarnings("unchecked")
    public REQ setRomSize(int romSize) {
        _romSize = romSize;
        return (REQ)this;
    }
    
    @Override
    public String toString() {
        // Lists every base field; subclasses that override toString append this string after their
        // own fields.
        return "BaseRequest [_screenWidth=" + _screenWidth + ", _screenHeight="
                + _screenHeight + ", _densityDpi=" + _densityDpi + ", _channel="
                + _channel + ", _brand=" + _brand + ", _model=" + _model
                + ", _meNumber=" + _meNumber + ", _msNumber=" + _msNumber
                + ", _ramSize=" + _ramSize + ", _romSize=" + _romSize + "]";
    }
}
