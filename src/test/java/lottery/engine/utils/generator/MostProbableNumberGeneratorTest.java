/*
 * Checks that the most probable number takes, at each digit position, the digit of the given rank
 * by count among the draws, with tied counts going to the smaller digit.
 */
package lottery.engine.utils.generator;

import org.junit.Test;

import java.util.Arrays;

import lottery.engine.enums.PickType;

import static org.junit.Assert.assertEquals;

public class MostProbableNumberGeneratorTest {

    @Test
    public void eachPositionTakesItsDigitOfTheGivenRankTiesToTheSmallerDigit() {
        MostProbableNumberGenerator pick3 = new MostProbableNumberGenerator(
                Arrays.asList("472", "471", "372", "905"), PickType.pick3);
        assertEquals("472", pick3.generate(0));
        // Rank 1 trace: the first position has 4 three times and 3 and 9 once each, and the tie
        // goes to 3; the second position has 7 three times and then 0; the third has 2 twice and
        // then 1 before 5. That gives 301.
        assertEquals("301", pick3.generate(1));

        MostProbableNumberGenerator pick4 = new MostProbableNumberGenerator(
                Arrays.asList("1239", "1234", "5234"), PickType.pick4);
        assertEquals("1234", pick4.generate(0));
    }
}
