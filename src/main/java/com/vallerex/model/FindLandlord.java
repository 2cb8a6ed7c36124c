/*
 * Holds one house row in the landlord search list: content text, an image URL and ids. entityId
 * and persistent have only setters, so this class never reads them back. type has only a getter
 * and is never assigned here.
 */
package com.vallerex.model;

/**
 * 找房东列表中的一套房屋。
 */
public class FindLandlord {
    private String content;
    private String imageUrl;
    private int entityId;
    private int id;
    private boolean persistent;
    private int type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    public int getType() {
        return type;
    }
}
