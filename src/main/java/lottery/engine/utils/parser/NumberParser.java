package lottery.engine.utils.parser;

/**
 * Turns a drawn number into its balls.
 */
public interface NumberParser {
    /**
     * One ball (0 to 9) per digit of the number.
     */
    int[] getBalls(String number);
}
