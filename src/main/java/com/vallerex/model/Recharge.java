/*
 * Holds one top-up record: money, recharge_mobile, time, and a type code with its text form
 * typeStr.
 */
package com.vallerex.model;

/**
 * 充值记录。
 */
public class Recharge {
    public int id;
    public double money;
    public boolean persistent;
    public String recharge_mobile;
    public int relation_id;
    public long time;
    public int type;
    public String typeStr;
    public int user_id;
}
