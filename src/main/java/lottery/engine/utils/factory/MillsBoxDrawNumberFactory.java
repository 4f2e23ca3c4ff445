package lottery.engine.utils.factory;

import java.util.Arrays;

import lottery.engine.enums.PickType;

/**
 * Makes the box form of a draw number: its digits sorted, e.g. "472" gives "247".
 */
public class MillsBoxDrawNumberFactory implements MillsItemFactory<String> {

    @Override
    public String create(String number, PickType pickType) {
        char[] digits = number.toCharArray();
        Arrays.sort(digits);
        return new String(digits);
    }
}
