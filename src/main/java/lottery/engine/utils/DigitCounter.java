package lottery.engine.utils;

/**
 * Splits a number into its digits.
 */
public class DigitCounter {
    private final String number;

    public DigitCounter(String number) {
        this.number = number;
    }

    /**
     * One string per digit, in order, e.g. "472" gives {"4", "7", "2"}.
     */
    public String[] convertToArray() {
        String[] digits = new String[number.length()];
        for (int i = 0; i < digits.length; i++) {
            digits[i] = String.valueOf(number.charAt(i));
        }
        return digits;
    }

    /**
     * One int per digit, in order, e.g. "472" gives {4, 7, 2}.
     */
    public static int[] convertToArray(String number) {
        int[] digits = new int[number.length()];
        for (int i = 0; i < digits.length; i++) {
            digits[i] = number.charAt(i) - '0';
        }
        return digits;
    }
}
