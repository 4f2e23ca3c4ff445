package lottery.engine.entity;

/**
 * The direction of a number's digits: High when they never rise from left to right (e.g. 741),
 * Low when they never fall (e.g. 147). A number with one repeated digit is both.
 */
public enum NumberOrientaiton {
    High, Low, None;

    public static boolean isHigh(int[] digits) {
        for (int i = 1; i < digits.length; i++) {
            if (digits[i] > digits[i - 1]) return false;
        }
        return true;
    }

    public static boolean isLow(int[] digits) {
        for (int i = 1; i < digits.length; i++) {
            if (digits[i] < digits[i - 1]) return false;
        }
        return true;
    }
}
