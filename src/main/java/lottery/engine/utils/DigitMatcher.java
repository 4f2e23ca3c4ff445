package lottery.engine.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Compares the digits of numbers regardless of their order; a repeated digit counts as often as
 * both numbers hold it.
 */
public class DigitMatcher {
    private final String first, second;

    public DigitMatcher(String first, String second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Digits the two numbers share, e.g. "112" and "215" share 2 ("1" once, "2").
     */
    public int getNumberOfCommonDigits() {
        return getCommonDigits(new DigitCounter(first).convertToArray(),
                new DigitCounter(second).convertToArray()).size();
    }

    /**
     * The digits of a that b holds too, each matched once, in the order of a.
     */
    public static List<String> getCommonDigits(String[] a, String[] b) {
        List<String> rest = new ArrayList<>(Arrays.asList(b));
        List<String> common = new ArrayList<>();
        for (String digit : a) {
            if (rest.remove(digit)) {
                common.add(digit);
            }
        }
        return common;
    }

    /**
     * True when both numbers have the same digits in any order, e.g. "472" and "247".
     */
    public static boolean isBoxNumber(String a, String b) {
        char[] first = a.toCharArray(), second = b.toCharArray();
        Arrays.sort(first);
        Arrays.sort(second);
        return Arrays.equals(first, second);
    }

    /**
     * Each digit once, in the order of its first appearance, e.g. "4474" gives "47".
     */
    public static String getUniqueDigits(String number) {
        StringBuilder unique = new StringBuilder();
        for (char digit : number.toCharArray()) {
            if (unique.indexOf(String.valueOf(digit)) < 0) {
                unique.append(digit);
            }
        }
        return unique.toString();
    }
}
