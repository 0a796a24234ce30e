package com.aldevan.multiapk.api.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Bean for one pin as fastjson binds it, with each annotated getter and setter pair sharing one
 * key. The file key holds a nested ImageFile, whose getters turn its key into image URLs. Counters
 * and flags are ints that stay 0 when their key is missing. Text fields, created_at included, are
 * kept as the raw strings sent and are null when missing. Implementing Serializable lets a whole
 * pin, nested file included, be written with Java serialization.
 */
public class Pin implements Serializable{

	/**
	 * Changing this value makes previously serialized pins fail to deserialize.
	 */
	private static final long serialVersionUID = 6271928465267256597L;

	private String pinid;
	private String ownerid;
	private int seq;
	private String boardid;
	private String fileid;
	/**
	 * ImageFile also implements Serializable; without that, serializing a Pin with a non-null file
	 * would throw NotSerializableException.
	 */
	private ImageFile imageFile;
	private int mediaType;
	private String source;
	private String link;
	private String rawText;
	private String textMeta;
	private int viaCount;
	private String viaUserid;
	private String original;
	private int commentCount;
	private int repinCount;
	private int likeCount;
	/**
	 * Kept as the int sent under is_private rather than a boolean, so callers compare the value
	 * themselves.
	 */
	private int isPrivate;
	/**
	 * Kept as the raw created_at text; no date parsing happens here.
	 */
	private String createDateTime;
	private String originalSource;
	

	@JSONField(name = "pin_id")
	public String getPinid() {
		return pinid;
	}
	@JSONField(name = "pin_id")
	public void setPinid(String pinid) {
		this.pinid = pinid;
	}
	/**
	 * The JSON key is user_id even though the field is named ownerid.
	 */
	@JSONField(name = "user_id")
	public String getOwnerid() {
		return ownerid;
	}
	@JSONField(name = "user_id")
	public void setOwnerid(String ownerid) {
		this.ownerid = ownerid;
	}
	/**
	 * seq and link carry no JSONField annotation, so fastjson binds them under their bean property
	 * names, seq and link.
	 */
	public int getSeq() {
		return seq;
	}
	public void setSeq(int seq) {
		this.seq = seq;
	}
	@JSONField(name = "board_id")
	public String getBoardid() {
		return boardid;
	}
	@JSONField(name = "board_id")
	public void setBoardid(String boardid) {
		this.boardid = boardid;
	}
	@JSONField(name = "file_id")
	public String getFileid() {
		return fileid;
	}
	@JSONField(name = "file_id")
	public void setFileid(String fileid) {
		this.fileid = fileid;
	}
	@JSONField(name = "file")
	public ImageFile getImageFile() {
		return imageFile;
	}
	@JSONField(name = "file")
	public void setImageFile(ImageFile imageFile) {
		this.imageFile = imageFile;
	}
	@JSONField(name = "media_type")
	public int getMediaType() {
		return mediaType;
	}
	@JSONField(name = "media_type")
	public void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}
	@JSONField(name = "source")
	public String getSource() {
		return source;
	}
	@JSONField(name = "source")
	public void setSource(String source) {
		this.source = source;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
	@JSONField(name = "raw_text")
	public String getRawText() {
		return rawText;
	}
	@JSONField(name = "raw_text")
	public void setRawText(String rawText) {
		this.rawText = rawText;
	}
	@JSONField(name = "text_meta")
	public String getTextMeta() {
		return textMeta;
	}
	@JSONField(name = "text_meta")
	public void setTextMeta(String textMeta) {
		this.textMeta = textMeta;
	}
	/**
	 * The JSON key is via, which this class stores as an int count.
	 */
	@JSONField(name = "via")
	public int getViaCount() {
		return viaCount;
	}
	@JSONField(name = "via")
	public void setViaCount(int viaCount) {
		this.viaCount = viaCount;
	}
	@JSONField(name = "via_user_id")
	public String getViaUserid() {
		return viaUserid;
	}
	@JSONField(name = "via_user_id")
	public void setViaUserid(String viaUserid) {
		this.viaUserid = viaUserid;
	}
	@JSONField(name = "original")
	public String getOriginal() {
		return original;
	}
	@JSONField(name = "original")
	public void setOriginal(String original) {
		this.original = original;
	}
	@JSONField(name = "comment_count")
	public int getCommentCount() {
		return commentCount;
	}
	@JSONField(name = "comment_count")
	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}
	@JSONField(name = "repin_count")
	public int getRepinCount() {
		return repinCount;
	}
	@JSONField(name = "repin_count")
	public void setRepinCount(int repinCount) {
		this.repinCount = repinCount;
	}
	@JSONField(name = "like_count")
	public int getLikeCount() {
		return likeCount;
	}
	@JSONField(name = "like_count")
	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}
	@JSONField(name = "is_private")
	public int getIsPrivate() {
		return isPrivate;
	}
	@JSONField(name = "is_private")
	public void setIsPrivate(int isPrivate) {
		this.isPrivate = isPrivate;
	}
	@JSONField(name = "created_at")
	public String getCreateDateTime() {
		return createDateTime;
	}
	@JSONField(name = "created_at")
	public void setCreateDateTime(String createDateTime) {
		this.createDateTime = createDateTime;
	}
	@JSONField(name = "orig_source")
	public String getOriginalSource() {
		return originalSource;
	}
	@JSONField(name = "orig_source")
	public void setOriginalSource(String originalSource) {
		this.originalSource = originalSource;
	}


}
