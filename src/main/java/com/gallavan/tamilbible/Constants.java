/*
 * Shared string keys and integer codes for settings, buttons and difficulty levels, kept as static
 * constants so that callers compare against one definition.
 */
package com.gallavan.tamilbible;

public class Constants {
    public static final String SETTINGS = "SETTINGS";
    public static final String NUM_ROUNDS = "NUM_ROUNDS";
    public static final String DIFFICULTY = "DIFFICULTY";
    public static final String ALARM_ACTION = "in.wptrafficanalyzer.servicealarmdemo.demoactivity";

    public static final int SETTINGSBUTTON=3;
    public static final int RULESBUTTON=2;
    public static final int PLAYBUTTON=1;
    public static final int EASY = 1;
    public static final int MEDIUM = 2;
    public static final int HARD = 3;
    public static final int EXTREME = 3;
}
