package lottery.engine.utils;

/**
 * Values the ranking shares.
 */
public class Holder {
    /**
     * The number of balls (0 to 9), and the number of draws a draw is ranked against.
     */
    public static final int maxBall = 10;
}
