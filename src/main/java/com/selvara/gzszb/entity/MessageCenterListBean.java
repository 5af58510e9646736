/*
 * Holds one message-centre entry: the constructor sets time, title and content, and getters return
 * the time and title.
 */
package com.selvara.gzszb.entity;

/**
 * 消息中心的一条消息：时间、标题、内容
 */
public class MessageCenterListBean {
    private String time;
    private String title;
    private String content;

    public MessageCenterListBean(String time, String title, String content) {
        this.time = time;
        this.title = title;
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }
}
