/*
 * Holds one correction record, pairing the old and new phone numbers with a status code.
 */
package com.vallerex.model;

/**
 * 纠错记录（状态 0 审核中，1 已通过，其它未通过）。
 */
public class ErrorCorrection {
    public int id;
    public int entityId;
    public String address;
    public boolean persistent;
    public String new_mobile;
    public String old_mobile;
    public int status;
    public String time;
}
