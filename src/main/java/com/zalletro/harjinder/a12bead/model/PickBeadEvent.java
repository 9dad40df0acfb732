package com.zalletro.harjinder.a12bead.model;

/**
 * A bead picked on the board, sent through the room; reselect marks a pick that replaces an
 * earlier one.
 */
public class PickBeadEvent {
    private int number;
    private String color;
    private boolean reselect;

    /**
     * Firebase needs this no-arg constructor to rebuild the pick from the database.
     */
    public PickBeadEvent() {
    }

    public PickBeadEvent(int number, String color, boolean reselect) {
        this.number = number;
        this.color = color;
        this.reselect = reselect;
    }

    public int getNumber() {
        return number;
    }

    public String getColor() {
        return color;
    }

    public boolean isReselect() {
        return reselect;
    }
}
