/*
 * Holds one package: price, num, a type code with its text typeStr, and timestamps.
 */
package com.vallerex.model;

/**
 * 套餐。
 */
public class SetMeal {
    public int add_time;
    public int entityId;
    public int id;
    public int num;
    public boolean persistent;
    public double price;
    public long time;
    public int supervisor_id;
    public int type;
    public String typeStr;
}
