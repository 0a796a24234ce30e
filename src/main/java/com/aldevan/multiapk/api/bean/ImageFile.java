/*
 * Serializable bean for one image file that builds image URLs from its key. Each URL is API.HBIMG,
 * a slash, the key and an optional suffix, for example key "k" with getSquare gives HBIMG +
 * "/k_sq75". getFW, getFW(int), getSQ235 and getSQ490 call isGIF first and return the "_fw320sf"
 * URL for GIFs. Other sizes get their own suffix.
 */
package com.aldevan.multiapk.api.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ImageFile implements Serializable{

	/**
	 * Kept fixed so Pin data serialized earlier can still be read.
	 */
	private static final long serialVersionUID = -2918976241259903289L;
	private String bucketname,farm, key, type;
	private int frames, height, width;

	/**
	 * Returns the key with no size suffix.
	 */
	public String getOrignal() {
		return API.HBIMG + "/" + key;
	}

	public String getSquare() {
		return API.HBIMG + "/" + key + "_sq75";
	}

	public String getFW192() {
		return API.HBIMG + "/" + key + "_fw192";
	}

	/**
	 * Tracing: type "image/jpeg" with width 720 gives "_fw658", with width 480 it falls through to
	 * getFW and gives "_fw554", and any GIF gives "_fw320sf" whatever the width.
	 */
	public String getFW(int screenWidth) {
		return isGIF() ? getFW320sf() :(screenWidth>=640? API.HBIMG + "/" + key + "_fw658": getFW());
	}
	public String getFW() {
		return isGIF() ? getFW320sf() : API.HBIMG + "/" + key + "_fw554";
	}
	
	public String getSQ235() {
		return isGIF() ? getFW320sf() : API.HBIMG + "/" + key + "_sq235";
	}
	
	public String getSQ490() {
		return isGIF() ? getFW320sf() : API.HBIMG + "/" + key + "_sq490";
	}

	public String getFW320() {
		return API.HBIMG + "/" + key + "_fw320";
	}

	public String getFW320sf() {
		return API.HBIMG + "/" + key + "_fw320sf";
	}

	/**
	 * type must be set before this or any URL getter that calls it, because getType().equals is
	 * called on the stored value.
	 */
	public boolean isGIF() {
		return getType().equals("image/gif");
	}

	@JSONField(name = "bucket")
	public String getBucketname() {
		return bucketname;
	}

	@JSONField(name = "bucket")
	public void setBucketname(String bucketname) {
		this.bucketname = bucketname;
	}

	@JSONField(name = "farm")
	public String getFarm() {
		return farm;
	}

	@JSONField(name = "farm")
	public void setFarm(String farm) {
		this.farm = farm;
	}

	@JSONField(name = "key")
	public String getKey() {
		return key;
	}

	@JSONField(name = "key")
	public void setKey(String key) {
		this.key = key;
	}

	@JSONField(name = "type")
	public String getType() {
		return type;
	}

	@JSONField(name = "type")
	public void setType(String type) {
		this.type = type;
	}

	@JSONField(name = "frames")
	public int getFrames() {
		return frames;
	}

	@JSONField(name = "frames")
	public void setFrames(int frames) {
		this.frames = frames;
	}

	@JSONField(name = "height")
	public int getHeight() {
		return height;
	}

	@JSONField(name = "height")
	public void setHeight(int height) {
		this.height = height;
	}

	@JSONField(name = "width")
	public int getWidth() {
		return width;
	}

	@JSONField(name = "width")
	public void setWidth(int width) {
		this.width = width;
	}

}
