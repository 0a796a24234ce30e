/*
 * Describes a request for one section, chosen by a tag and optionally a category or topic id, with
 * session, max, since and limit values and the inherited fields. The class-level @Path template
 * joins the tag with two computed segments. Filled from these values, it gives the tag followed by
 * /categoryId for tag category, /topicId for tag topic, and the tag alone otherwise.
 */
package com.huaban.bizhi.api.bean;

import com.alibaba.fastjson.annotation.JSONField;

import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;

@Path("{tag}{categorypath}{topicpath}")
public class SectionRequest extends BaseRequest<SectionRequest> {
    @PathParam("tag")
    private String _tag;
    /**
     * Neither id has a path or query annotation of its own; each reaches the path only through the
     * make methods below.
     */
    private String _categoryId;
    private String _topicId;
    @QueryParam("session")
    private String _session;
    @QueryParam("max")
    private String _max;
    @QueryParam("since")
    private String _since;
    @QueryParam("limit")
    private Integer _limit;
    
    public SectionRequest() {
    }
    
    @JSONField(name = "tag")
    public String getTag() {
        return _tag;
    }
    
    @JSONField(name = "tag")
    public SectionRequest setTag(String tag) {
        _tag = tag;
        return this;
    }
    
    @JSONField(name = "session")
    public String getSession() {
        return _session;
    }
    
    @JSONField(name = "session")
    public SectionRequest setSession(String session) {
        _session = session;
        return this;
    }
    
    public String getMax() {
        return _max;
    }
    
    public SectionRequest setMax(String max) {
        _max = max;
        return this;
    }
    
    public String getSince() {
        return _since;
    }
    
    public SectionRequest setSince(String since) {
        _since = since;
        return this;
    }
    
    public Integer getLimit() {
        return _limit;
    }
    
    public SectionRequest setLimit(Integer limit) {
        _limit = limit;
        return this;
    }
    
    public String getCategoryId() {
        return _categoryId;
    }
    
    public SectionRequest setCategoryId(String categoryId) {
        _categoryId = categoryId;
        return this;
    }
    
    public String getTopicId() {
        return _topicId;
    }
    
    public SectionRequest setTopicId(String topicId) {
        _topicId = topicId;
        return this;
    }
    
    @PathParam("categorypath")
    private String makeCategoryPath() {
        // _tag must not be null here, since equals is called on it. With tag "category" and id
        // "42" this yields "/42", so the template gives category/42; any other tag, or a null id,
        // gives an empty segment.
        return (_tag.equals("category") && _categoryId != null) ? "/" + _categoryId : "";
    }
    
    @PathParam("topicpath")
    private String makeTopicPath() {
        // Tag "topic" with id "7" yields "/7". The category segment is then empty, because the tag
        // cannot match both.
        return (_tag.equals("topic") && _topicId != null) ? "/" + _topicId : "";
    }
    
    @Override
    public String toString() {
        return "SectionRequest [_tag=" + _tag + ", _categoryId=" + _categoryId
                + ", _topicId=" + _topicId + ", _session=" + _session + ", _max="
                + _max + ", _since=" + _since + ", _limit=" + _limit + "],"
                + super.toString();
    }
}
