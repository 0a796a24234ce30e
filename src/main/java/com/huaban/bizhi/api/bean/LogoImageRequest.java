/*
 * Gathers a file URL with screen and hardware values for a logo image call, each exposed to
 * fastjson under the key named on its accessors. It repeats most of BaseRequest's fields instead
 * of extending it, with differences to keep in mind: the URL key is file_url, the dpi key is
 * screenDpi and holds a float, there are no @QueryParam bindings, and the setters return void, so
 * they cannot be chained.
 */
package com.huaban.bizhi.api.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class LogoImageRequest {
    /**
     * The only snake-case key in this class; changing the annotation changes the JSON key that
     * readers and writers use.
     */
    private String _fileUrl;
    private String _channel;
    private String _brand;
    private int _screenWidth;
    private int _screenHeight;
    /**
     * A float, so fractional dpi values survive, unlike the int densityDpi in BaseRequest.
     */
    private float _screenDpi;
    private String _imsi;
    private String _imei;
    private int _ramSize;
    private int _romSize;
    /**
     * Defaults to 0, like the other numeric fields, when the key is absent from the JSON.
     */
    private int _sdkVerCode;
    
    
    @JSONField(name = "file_url")
    public String getFileUrl() {
        return _fileUrl;
    }

    @JSONField(name = "file_url")
    public void setFileUrl(String fileUrl) {
        this._fileUrl = fileUrl;
    }
    
    @JSONField(name = "channel")
    public String getChannel() {
        return _channel;
    }
    
    @JSONField(name = "channel")
    public void setChannel(String channel) {
        this._channel = channel;            
    }

    @JSONField(name = "brand")
    public String getBrand() {
        return _brand;
    }
    
    @JSONField(name = "brand")
    public void setBrand(String brand) {
        this._brand = brand;            
    }

    @JSONField(name = "screenWidth")
    public int getScreenWidth() {
        return _screenWidth;
    }
    
    @JSONField(name = "screenWidth")
    public void setScreenWidth(int screenWidth) {
        this._screenWidth = screenWidth;            
    }

    @JSONField(name = "screenHeight")
    public int getScreenHeight() {
        return _screenHeight;
    }
    
    @JSONField(name = "screenHeight")
    public void setScreenHeight(int screenHeight) {
        this._screenHeight = screenHeight;            
    }
    
    @JSONField(name = "screenDpi")
    public float getScreenDpi() {
        return _screenDpi;
    }
    
    @JSONField(name = "screenDpi")
    public void setScreenDpi(float screenDpi) {
        this._screenDpi = screenDpi;            
    }

    @JSONField(name = "imsi")
    public String getImsi() {
        return _imsi;
    }
    
    @JSONField(name = "imsi")
    public void setImsi(String imsi) {
        this._imsi = imsi;            
    }
    
    @JSONField(name = "imei")
    public String getImei() {
        return _imei;
    }
    
    @JSONField(name = "imei")
    public void setImei(String imei) {
        this._imei = imei;
    }
    
    @JSONField(name = "ramSize")
    public int getRamSize() {
        return _ramSize;
    }
    
    @JSONField(name = "ramSize")
    public void setRamSize(int ramSize) {
        this._ramSize = ramSize;
    }
    
    @JSONField(name = "romSize")
    public int getRomSize() {
        return _romSize;
    }
    
    @JSONField(name = "romSize")
    public void setRomSize(int romSize) {
        this._romSize = romSize;
    }
    
    @JSONField(name = "sdkVerCode")
    public int getSdkVerCode() {
        return _sdkVerCode;
    }
    
    @JSONField(name = "sdkVerCode")
    public void setSdkVerCode(int sdkVerCode) {
        this._sdkVerCode = sdkVerCode;
    }

    @Override
    public String toString() {
        // Prints only the URL and channel; the other fields are left out, so read them through the
        // getters.
        return "LogoImageRequest{_fileUrl=" + _fileUrl + ",_channel=" + _channel + "}";
    }
}
