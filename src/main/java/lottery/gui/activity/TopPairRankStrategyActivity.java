package lottery.gui.activity;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.enums.PickType;
import lottery.engine.utils.DigitMatcher;

/**
 * Rank Strategy with the top pairs of ranks: each pair's number is completed from the newest draw.
 */
public class TopPairRankStrategyActivity extends RankStrategyActivity {

    /**
     * Completes each rank number with the last digits of the newest draw up to the pick's length,
     * e.g. "47" with the newest draw "459" gives "479"; a number equal in box form to an earlier
     * one is dropped.
     */
    @Override
    public List<String> join(List<String> numbers, List<String> ranks, PickType pickType) {
        String newest = numbers.get(0);
        List<String> joined = new ArrayList<>();
        for (String rank : ranks) {
            String number = rank + newest.substring(newest.length() - (pickType.getNoOfPicks() - rank.length()));
            boolean found = false;
            for (String other : joined) {
                if (DigitMatcher.isBoxNumber(other, number)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                joined.add(number);
            }
        }
        return joined;
    }
}
