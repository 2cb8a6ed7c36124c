/*
 * Read-only reward detail row: a time as text and a count. The class has no setters.
 */
package com.vallerex.model;

/**
 * 奖励明细的一行：时间与数量。
 */
public class RewardDetail {
    private String byTime;
    private int number;

    public String getByTime() {
        return byTime;
    }

    public int getNumber() {
        return number;
    }
}
