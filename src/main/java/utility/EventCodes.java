/*
 * Integer codes naming game and app events, one distinct value each, for callers that dispatch on
 * an event number.
 */
package utility;

public class EventCodes {

    public static final int USER_TURN_START = 1;
    public static final int PLACE_BID = 2;
    public static final int NEW_ROUND_BEGINS = 3;

    public static final int SHOW_WINNER = 5;

    public static final int UPDATE_SCORE_IN_GOOGLE_LEADERBOARD = 6;
    public static final int M_SHOWOFFERWALL = 7;
    public static final int M_UPDATE_PROFILE = 8;
    public static final int EVENT_START_NEW_GAME = 9;
    public static final int M_ONRESUME = 10;

    public static final int EVENT_UpdateFreeCoinTimer = 11;
}
