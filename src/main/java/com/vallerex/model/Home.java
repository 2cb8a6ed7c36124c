/*
 * One row of the home list: type -1 marks the advertising header, and any other type is a notice
 * with a title, html content and time. The three-argument constructor builds a header row and
 * parses persistent from text. getNew_content is what CrashApplication reads when a notice is
 * opened. Several fields have setters but no getters.
 */
package com.vallerex.model;

/**
 * 首页列表的一行：type 为 -1 是广告头部，其它为公告。
 */
public class Home {
    private int type;
    private boolean persistent;
    private String head_photo;
    private String entityId;
    private int id;
    private boolean is_show;
    private String new_content;
    private String supervisor_id;
    private String title;
    private long time;

    public Home() {
    }

    public Home(int type, String persistent, String photo) {
        this.type = type;
        // Only "true", ignoring case, gives true: "TRUE" gives true, while "yes", "1" or null give
        // false.
        this.persistent = Boolean.parseBoolean(persistent);
        this.head_photo = photo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    public String getHead_photo() {
        return head_photo;
    }

    public void setHead_photo(String head_photo) {
        this.head_photo = head_photo;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_show(boolean is_show) {
        this.is_show = is_show;
    }

    public String getNew_content() {
        return new_content;
    }

    public void setNew_content(String new_content) {
        this.new_content = new_content;
    }

    public void setSupervisor_id(String supervisor_id) {
        this.supervisor_id = supervisor_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
