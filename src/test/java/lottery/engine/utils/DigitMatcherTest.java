/*
 * Checks that each digit is matched as many times as the smaller of its counts in the two numbers,
 * whatever their lengths: for 1112 and 1211 the 1 counts min(3,3)=3 and the 2 counts min(1,1)=1,
 * giving 4.
 */
package lottery.engine.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DigitMatcherTest {

    @Test
    public void repeatedDigitsCountAsOftenAsBothNumbersHoldThem() {
        assertEquals(2, new DigitMatcher("112", "215").getNumberOfCommonDigits());
        assertEquals(1, new DigitMatcher("111", "123").getNumberOfCommonDigits());
        assertEquals(4, new DigitMatcher("1112", "1211").getNumberOfCommonDigits());
        assertEquals(3, new DigitMatcher("123", "1234").getNumberOfCommonDigits());
        assertEquals(0, new DigitMatcher("1234", "5678").getNumberOfCommonDigits());
    }
}
