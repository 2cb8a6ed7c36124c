/*
 * Holds one bonus entry: the amount num, its kind num_type and a time.
 */
package com.vallerex.model;

/**
 * 奖励记录（纠错、发布、邀请）。
 */
public class ReleaseBonus {
    public int entityId;
    public int id;
    public int num;
    public int num_type;
    public long time;
    public boolean persistent;
}
