package lottery.engine.utils.generator;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import lottery.engine.enums.PickType;
import lottery.engine.utils.DigitCounter;

/**
 * Builds a number from the digits that come most often at each position of past draws.
 */
public class MostProbableNumberGenerator {
    private final List<String> numbers;
    private final PickType pickType;

    public MostProbableNumberGenerator(List<String> numbers, PickType pickType) {
        this.numbers = numbers;
        this.pickType = pickType;
    }

    /**
     * For each position the digit of the given rank there (0 = the most frequent, ties to the
     * smaller digit), e.g. rank 0 of "472", "471", "372" gives "472".
     */
    public String generate(int rank) {
        String number = "";
        for (int position = 0; position < pickType.getNoOfPicks(); position++) {
            final int[] counts = new int[10];
            for (String draw : numbers) {
                counts[DigitCounter.convertToArray(draw)[position]]++;
            }
            // Sorting the digits by count, most first; ties keep the smaller digit first.
            Integer[] digits = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
            Arrays.sort(digits, new Comparator<Integer>() {
                @Override
                public int compare(Integer a, Integer b) {
                    return counts[b] - counts[a];
                }
            });
            number += digits[rank];
        }
        return number;
    }
}
