package lottery.engine.model;

/**
 * One day's row of the Green Money tracker: the draw of that day, the numbers generated for it
 * and the draw history (comma-joined; commas inside a date stored as '*') it was generated from.
 */
public class GreenMoney {
    /** The tracker id. */
    public int GREEN_MONEY_ID;
    /** The tracked state's id (StateTrack). */
    public int STATE_ID;
    public String DRAW_DATE;
    public String DRAW_RESULT;
    public String FULL_NUMBERS;
    public String GREEN_NUMBERS;
    public String GOLD_NUMBERS;
    public String GROUP_TWO_TOP_RANKS;
    public String PAST_DRAWS;
    public String PAST_DRAWS_DATES;
}
