package lottery.gui.utils.generator;

import lottery.engine.utils.DigitCounter;

/**
 * Maps the digits of a draw to odd and even.
 */
public class OddEvenGenerator {

    /**
     * One letter per digit, "O" for odd and "E" for even, e.g. "472" gives "EOE".
     */
    public static String getNumberMap(String number) {
        String map = "";
        for (int digit : DigitCounter.convertToArray(number)) {
            map += digit % 2 == 0 ? "E" : "O";
        }
        return map;
    }
}
