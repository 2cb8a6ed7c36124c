/*
 * Holds a house's details; mobileList keeps a raw JSON array alongside the single mobile string.
 */
package com.vallerex.model;

import net.sf.json.JSONArray;

/**
 * 房屋详情。
 */
public class HousingDetails {
    public String address;
    public String master_name;
    public String mobile;
    public int office;
    public int houseId;
    public String remark;
    public int room;
    public int toilet;
    public JSONArray mobileList;
    public String village_name;
    public int space;
}
