/*
 * Carries one announcement entry of the list that AnnouncementListActivity receives and passes to
 * MessageCenterAnnouncementListAdapter. Compared with the detail bean it adds summary and uses
 * topic_id, and it has no head_img, creator, isDelete or version; every field is a String.
 */
package com.selvara.gzszb.request.responsebean;

public class AnnouncementResponseBean {

    public String content_title;
    public String content_url;
    public String content_type;
    public String content;
    public String state;
    public String effective_time;
    public String failure_time;
    public String modified_time;
    public String modifier;
    public String id;
    public String created_time;
    public String topic_id;
    public String subtopic_id;
    public String summary;

    /**
     * Arguments are positional and not in field order: summary is sixth, between state and
     * effective_time, and id comes before modified_time. Swapping two adjacent String arguments
     * still compiles but stores the values in the wrong fields.
     */
    public AnnouncementResponseBean(String content_title,
                                    String content,
                                    String content_url,
                                    String content_type,
                                    String state,
                                    String summary,
                                    String effective_time,
                                    String failure_time,
                                    String id,
                                    String modified_time,
                                    String modifier,
                                    String created_time,
                                    String topic_id,
                                    String subtopic_id) {
        this.content_title = content_title;
        this.content_url = content_url;
        this.content_type = content_type;
        this.content = content;
        this.state = state;
        this.effective_time = effective_time;
        this.failure_time = failure_time;
        this.modified_time = modified_time;
        this.modifier = modifier;
        this.id = id;
        this.created_time = created_time;
        this.topic_id = topic_id;
        this.subtopic_id = subtopic_id;
        this.summary = summary;
    }

}
