package lottery.engine.enums;

/**
 * A number by the most times one digit repeats in it: Single (all digits differ), Double, Triple,
 * and Number for four of one digit.
 */
public enum NumberType {
    Single, Double, Triple, Number;

    public static NumberType getNumberType(String number) {
        int most = 0;
        for (int i = 0; i < number.length(); i++) {
            int count = 0;
            for (int j = 0; j < number.length(); j++) {
                if (number.charAt(j) == number.charAt(i)) count++;
            }
            most = Math.max(most, count);
        }
        return values()[most - 1];
    }
}
