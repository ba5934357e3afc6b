/*
 * Two timing constants whose getValue returns 0 for end and 1 for beginning.
 */
package com.taldaza.calculator.model;

public enum DueDate {
    EndOfPeriod(0),BegOfPeriod(1);

    private final int value;
    private DueDate(int value) {
        this.value = value;
    }
    public int getValue() {
        return value;
    }
}
