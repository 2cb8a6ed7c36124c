/*
 * Holds one rental posting: the address, a status code and the posting time as text.
 */
package com.vallerex.model;

/**
 * 出租发布记录（状态 1 审核中，2 已通过，其它未通过）。
 */
public class RentalRecord {
    public int id;
    public int entityId;
    public String owner_address;
    public boolean persistent;
    public int status;
    public String rental_time;
}
