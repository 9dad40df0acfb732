/*
 * Holds one step message as a plain value: the full constructor sets every field and the getters
 * read them back, and there are no setters.
 */
package com.zalletro.harjinder.a12bead.model;

/**
 * The message of a one-point step: columns is the point the bead leaves, rows the point it steps
 * onto and beadCount the player (1 red, 2 green).
 */
public class GameSettings {
    private String playerName;
    private int columns;
    private int rows;
    /**
     * These four flags are boxed Booleans, so each can be null, and unboxing a null getter result
     * into a boolean throws NullPointerException.
     */
    private Boolean soundOn;
    private Boolean vibrateOn;
    private Boolean hintsOn;
    private Boolean aiOn;
    private int beadCount;

    /**
     * A no-argument constructor lets reflective mappers, such as the database client's, create an
     * instance.
     */
    public GameSettings() {
    }

    public GameSettings(String playerName, int columns, int rows, Boolean soundOn, Boolean vibrateOn,
                        Boolean hintsOn, Boolean aiOn, int beadCount) {
        this.playerName = playerName;
        this.columns = columns;
        this.rows = rows;
        this.soundOn = soundOn;
        this.vibrateOn = vibrateOn;
        this.hintsOn = hintsOn;
        this.aiOn = aiOn;
        this.beadCount = beadCount;
    }

    public String getPlayerName() {
        return playerName;
    }

    public int getColumns() {
        return columns;
    }

    public int getRows() {
        return rows;
    }

    public Boolean getSoundOn() {
        return soundOn;
    }

    public Boolean getVibrateOn() {
        return vibrateOn;
    }

    public Boolean getHintsOn() {
        return hintsOn;
    }

    public Boolean getAiOn() {
        return aiOn;
    }

    public int getBeadCount() {
        return beadCount;
    }
}
