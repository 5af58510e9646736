/*
 * Holds the detail of one announcement as delivered to AnnouncementDetailsActivity, which reads
 * only content_url and loads it into a WebView. Every field is a public String, including times,
 * state, version and the delete flag, so callers compare or parse them as text.
 */
package com.selvara.gzszb.request.responsebean;

public class AnnouncementDetailResponseBean {

    public String content_title;
    public String content_url;
    public String head_img;
    public String content_type;
    public String content;
    public String state;
    public String effective_time;
    public String failure_time;
    public String modified_time;
    public String modifier;
    public String id;
    public String created_time;
    public String topicId;
    public String subtopic_id;
    public String creator;
    public String isDelete;
    public String version;

    /**
     * Parameter order differs from field order: content comes before content_url, head_img follows
     * failure_time, and version and isDelete precede creator. Positional calls must therefore
     * follow this signature rather than the field list.
     */
    public AnnouncementDetailResponseBean(String content_title, String content, String content_url, String content_type,
                                          String state, String effective_time, String failure_time,
                                          String head_img, String id, String modified_time, String modifier,
                                          String created_time, String topicId, String subtopic_id, String version,
                                          String isDelete, String creator) {
        this.content_title = content_title;
        this.content_url = content_url;
        this.head_img = head_img;
        this.content_type = content_type;
        this.content = content;
        this.state = state;
        this.effective_time = effective_time;
        this.failure_time = failure_time;
        this.modified_time = modified_time;
        this.modifier = modifier;
        this.id = id;
        this.created_time = created_time;
        this.topicId = topicId;
        this.subtopic_id = subtopic_id;
        this.creator = creator;
        this.isDelete = isDelete;
        this.version = version;
    }


}
