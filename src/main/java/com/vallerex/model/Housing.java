/*
 * Holds one listing in the housing search list, with its address, default photo, grade and time.
 */
package com.vallerex.model;

/**
 * 找房源列表中的一套房源。
 */
public class Housing {
    public String address;
    public boolean persistent;
    public int entityId;
    public String default_photo;
    public int grade;
    public int id;
    public long time;
}
