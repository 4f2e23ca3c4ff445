package lottery.engine.model;

/**
 * One day's row of the Platinum Cash tracker, as GreenMoney; GREEN_NUMBERS holds the grey
 * numbers.
 */
public class PlatinumCash {
    /** The tracker id. */
    public int GREEN_MONEY_ID;
    /** The tracked state's id (StateTrack). */
    public int STATE_ID;
    public String DRAW_DATE;
    public String DRAW_RESULT;
    public String FULL_NUMBERS;
    public String GREEN_NUMBERS;
    public String GROUP_TWO_TOP_RANKS;
    public String PAST_DRAWS;
    public String PAST_DRAWS_DATES;
}
