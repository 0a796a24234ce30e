/*
 * Describes one image entry with its id, thumbnail and full picture URLs, description, and like
 * and download counts, mapped to JSON keys by the accessor annotations. Setters return this for
 * chaining. Equality and hashing depend on the pin id alone, so pins with the same id collapse
 * into one entry in a set or map even when their counts differ.
 */
package com.huaban.bizhi.api.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class Pin {
    private String _pinid;
    private String _thumbUrl;
    private String _pictureUrl;
    private String _description;
    private int _likeCount;
    private int _downCount;
    
    /**
     * The JSON key is pin_id, not pinid as in the request classes.
     */
    @JSONField(name="pin_id")
    public String getPinid() {
        return _pinid;
    }
    
    @JSONField(name="pin_id")
    public Pin setPinid(String pinid) {
        _pinid = pinid;
        return this;
    }
    
    @JSONField(name="thumbUrl")
    public String getThumbUrl() {
        return _thumbUrl;
    }
    
    @JSONField(name="thumbUrl")
    public Pin setThumbUrl(String thumbUrl) {
        _thumbUrl = thumbUrl;
        return this;
    }
    
    @JSONField(name="pictureUrl")
    public String getPictureUrl() {
        return _pictureUrl;
    }
    
    @JSONField(name="pictureUrl")
    public Pin setPictureUrl(String pictureUrl) {
        _pictureUrl = pictureUrl;
        return this;
    }
    
    @JSONField(name="description")
    public String getDescription() {
        return _description;
    }
    
    @JSONField(name="description")
    public Pin setDescription(String description) {
        _description = description;
        return this;
    }
    
    @JSONField(name="likeCount")
    public int getLikeCount() {
        return _likeCount;
    }
    
    @JSONField(name="likeCount")
    public Pin setLikeCount(int likeCount) {
        _likeCount = likeCount;
        return this;
    }
    
    @JSONField(name="downCount")
    public int getDownCount() {
        return _downCount;
    }
    
    @JSONField(name="downCount")
    public Pin setDownCount(int downCount) {
        _downCount = downCount;
        return this;
    }
    
    @Override
    public String toString() {
        return "Pin{pinid=" + _pinid + "_thumbUrl=" + _thumbUrl + ", _pictureUrl="
                + _pictureUrl + ", _description=" + _description + ", _likeCount=" + _likeCount
                + ", _downCount=" + _downCount + "}";
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Only the id contributes: a null id gives 31*1+0 = 31, and two pins with the same id hash
        // alike whatever their URLs or counts.
        result = prime * result + ((_pinid == null) ? 0 : _pinid.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // The exact class comparison means an instance of a subclass never equals a plain Pin,
        // even with the same id.
        if (getClass() != obj.getClass())
            return false;
        Pin other = (Pin)obj;
        // Two pins whose ids are both null count as equal.
        if (_pinid == null) {
            if (other._pinid != null)
                return false;
        } else if (!_pinid.equals(other._pinid))
            return false;
        return true;
    }
}
