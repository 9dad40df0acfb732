package com.zalletro.harjinder.a12bead.model;

/**
 * A jump sent through the room: the bead on source jumps over middle onto target. Player 1 is
 * red and player 2 green; chained marks a further jump in the same turn.
 */
public class GameMove {
    /**
     * Target, middle and source are board point numbers.
     */
    private int target;
    private int middle;
    private int source;
    private String color;
    private int player;
    /**
     * Chained is false for the last jump of a turn.
     */
    private boolean chained;

    /**
     * Firebase needs this public no-arg constructor to read a stored move back into the class.
     */
    public GameMove() {
    }

    public GameMove(int target, int middle, int source, String color, int player, boolean chained) {
        this.target = target;
        this.middle = middle;
        this.source = source;
        this.color = color;
        this.player = player;
        this.chained = chained;
    }

    public int getTarget() {
        return target;
    }

    public int getMiddle() {
        return middle;
    }

    public int getSource() {
        return source;
    }

    public String getColor() {
        return color;
    }

    public int getPlayer() {
        return player;
    }

    public boolean isChained() {
        return chained;
    }
}
