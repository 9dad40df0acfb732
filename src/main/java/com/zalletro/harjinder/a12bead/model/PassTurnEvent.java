/*
 * Holds one pass as a fixed value: the full constructor sets all four fields and the getters read
 * them back, while the empty constructor lets a reflective mapper, such as the database client's,
 * create an instance.
 */
package com.zalletro.harjinder.a12bead.model;

/**
 * A Pass button press sent through the room by player 1 (red) or 2 (green).
 */
public class PassTurnEvent {
    private String color;
    private int player;
    private boolean passed;
    private boolean turnChanged;

    public PassTurnEvent() {
    }

    public PassTurnEvent(String color, int player, boolean passed, boolean turnChanged) {
        this.color = color;
        this.player = player;
        this.passed = passed;
        this.turnChanged = turnChanged;
    }

    public String getColor() {
        return color;
    }

    public int getPlayer() {
        return player;
    }

    public boolean isPassed() {
        return passed;
    }

    public boolean isTurnChanged() {
        return turnChanged;
    }
}
