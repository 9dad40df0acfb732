package com.zalletro.harjinder.a12bead.model;

/**
 * A turn ended by tapping the bead that landed last, sent through the room by player 1 (red) or
 * 2 (green).
 */
public class PickerReleaseEvent {
    private String color;
    private int player;
    private boolean released;

    /**
     * Firebase needs this no-arg constructor to rebuild the event from the database.
     */
    public PickerReleaseEvent() {
    }

    public PickerReleaseEvent(String color, int player, boolean released) {
        this.color = color;
        this.player = player;
        this.released = released;
    }

    public String getColor() {
        return color;
    }

    public int getPlayer() {
        return player;
    }

    public boolean isReleased() {
        return released;
    }
}
