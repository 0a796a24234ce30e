/*
 * Bean for one board as fastjson binds it. Each getter and setter pair carries the same key, so
 * parsing and writing use one name; follow_count, for example, fills _followerCount. The pins key
 * holds a nested list of Pin objects. Counts and seq are ints that stay 0 when a key is missing,
 * while strings and the pin list stay null.
 */
package com.aldevan.multiapk.api.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class Board {
	/**
	 * Bound to the key board_id.
	 */
	private String _boardId;
	private String _title;
	private String _description;
	private int _followerCount;//关注数
	private int _likeCount;//点赞数
	/**
	 * Bound to the key pin_count; it is set from the sent value and is not computed from the size
	 * of _pins.
	 */
	private int _pinCount;
	/**
	 * Null when the pins key is absent, so callers must check before iterating.
	 */
	private ArrayList<Pin> _pins;
	/**
	 * Bound to the key seq; it defaults to 0 when the key is missing.
	 */
	private int _seq;

	@JSONField(name = "board_id")
	public String getBoardId() {
		return _boardId;
	}
	@JSONField(name = "board_id")
	public void setBoardId(String boardId) {
		this._boardId = boardId;
	}
	@JSONField(name = "title")
	public String getTitle() {
		return _title;
	}
	@JSONField(name = "title")
	public void setTitle(String title) {
		this._title = title;
	}
	@JSONField(name = "description")
	public String getDescription() {
		return _description;
	}
	@JSONField(name = "description")
	public void setDescription(String description) {
		this._description = description;
	}
	@JSONField(name = "follow_count")
	public int getFollowerCount() {
		return _followerCount;
	}
	@JSONField(name = "follow_count")
	public void setFollowerCount(int followerCount) {
		this._followerCount = followerCount;
	}
	@JSONField(name = "like_count")
	public int getLikeCount() {
		return _likeCount;
	}
	@JSONField(name = "like_count")
	public void setLikeCount(int likeCount) {
		this._likeCount = likeCount;
	}
	@JSONField(name = "pin_count")
	public int getPinCount() {
		return _pinCount;
	}
	@JSONField(name = "pin_count")
	public void setPinCount(int pinCount) {
		this._pinCount = pinCount;
	}
	@JSONField(name = "pins")
	public ArrayList<Pin> getPins() {
		return _pins;
	}
	@JSONField(name = "pins")
	public void setPins(ArrayList<Pin> pins) {
		this._pins = pins;
	}
	@JSONField(name = "seq")
	public int getSeq() {
		return _seq;
	}
	@JSONField(name = "seq")
	public void setSeq(int seq) {
		this._seq = seq;
	}
	@Override
	public String toString() {
		return "Board [_boardId=" + _boardId + ", _title=" + _title
				+ ", _description=" + _description + ", _followerCount="
				+ _followerCount + ", _likeCount=" + _likeCount
				+ ", _pinCount=" + _pinCount + ", _pins=" + _pins + ", _seq="
				+ _seq + "]";
	}


	

	
}
