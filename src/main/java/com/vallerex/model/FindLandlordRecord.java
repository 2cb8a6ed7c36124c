/*
 * Holds one record of viewing an owner: the view time as a long, the house address and ids.
 * entityId and persistent can be written but not read through this class.
 */
package com.vallerex.model;

/**
 * 查看业主（找房东 / 找房源）记录。
 */
public class FindLandlordRecord {
    private long byTime;
    private int entityId;
    private String hs_address;
    private int id;
    private boolean persistent;

    public long getByTime() {
        return byTime;
    }

    public void setByTime(long byTime) {
        this.byTime = byTime;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public String getHs_address() {
        return hs_address;
    }

    public void setHs_address(String hs_address) {
        this.hs_address = hs_address;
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
}
