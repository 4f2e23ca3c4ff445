/*
 * Checks ball ranking, group counting and the turning of ranks back into numbers on small inputs
 * traced by hand. The shared generator ranks the balls of three pick-3 draws and also feeds the
 * converter check. Robolectric is needed because one check builds TopPairRankStrategyActivity.
 */
package lottery.engine.utils.generator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import lottery.engine.entity.BallRank;
import lottery.engine.entity.PastDrawInfo;
import lottery.engine.enums.PickType;
import lottery.engine.utils.MillsRankToNumberConverter;
import lottery.engine.utils.factory.MillsBoxRankFactory;
import lottery.gui.activity.TopPairRankStrategyActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rules the rank screens rest on: ranking balls, counting groups of ranks, and turning ranks
 * back into numbers.
 */
@RunWith(RobolectricTestRunner.class)
public class RankRulesTest {
    /**
     * Balls 4 (three times) and 7 (twice) lead, the rest follow by ball.
     */
    private final MillsBallRankGenerator generator =
            new MillsBallRankGenerator(PickType.pick3, Arrays.asList("447", "470", "123"));

    @Test
    public void ballsRankByCountThenBallAndADrawRanksAgainstItsWindowOnly() {
        List<Integer> balls = new ArrayList<>();
        for (BallRank ballRank : generator.getBallRanks()) {
            balls.add(ballRank.getBall());
        }
        // Higher counts come first; among equal counts the smaller ball leads. So 0, 1, 2 and 3,
        // seen once, precede 5, 6, 8 and 9, never seen.
        assertEquals(Arrays.asList(4, 7, 0, 1, 2, 3, 5, 6, 8, 9), balls);
        // Over "470" and "123" all six balls came once: 0 1 2 3 4 7 rank 1 to 6.
        assertEquals("5-6-4", generator.getRank(new int[]{4, 7, 3}, 1, 2).toString());
        // Box ranks sort as numbers, so rank 10 goes last.
        assertEquals("2-7-10", new MillsBoxRankFactory().create("10-2-7", PickType.pick3).toString());
    }

    @Test
    public void groupsCountOncePerRankInBoxFormAndGroupInfosCountAnyMember() {
        // Each draw counts a pair once in box form: 2-2-5 yields 2-2 and 2-5 once each. The
        // described fields are number, total, last appearance and longest gap, so 2-5, seen in
        // draws 0 and 1, reads 2 0 1.
        List<PastDrawInfo> pairs = MillsPastDrawInfoGenerator.generatePastDrawInfos(
                Arrays.asList("2-2-5", "5-1-2", "3-4-6"), 2, new MillsBoxRankFactory());
        Collections.sort(pairs);
        assertEquals(Arrays.asList("2-5 2 0 1", "2-2 1 0 0", "1-5 1 1 0", "1-2 1 1 0", "3-4 1 2 0",
                "3-6 1 2 0", "4-6 1 2 0"), describe(pairs));
        // A group of four ranks cannot come from a three-rank draw, so no infos are produced.
        assertTrue(MillsPastDrawInfoGenerator.generatePastDrawInfos(
                Arrays.asList("2-2-5"), 4, new MillsBoxRankFactory()).isEmpty());

        // The group counts a draw matching any member: 123 at index 1 and 456 at index 4 give a
        // total of 2, a last appearance of 1 and a longest gap of 3.
        List<String> pastDraws = Arrays.asList("999", "123", "888", "888", "456");
        PastDrawInfo group = MillsPastDrawInfoGenerator.generateGroupPastDrawInfo(Arrays.asList("456", "123"), pastDraws);
        group.number = "group";
        assertEquals(Arrays.asList("group 2 1 3"), describe(Collections.singletonList(group)));
        // A group none of whose members was drawn yields an empty info.
        assertTrue(MillsPastDrawInfoGenerator.generateGroupPastDrawInfo(Arrays.asList("777"), pastDraws).isEmpty());
    }

    @Test
    public void ranksTurnIntoBallsAndPairsAreCompletedFromTheNewestDraw() {
        // A rank r maps to the ball at 1-based place r in the ranking: 1 gives 4 and 3 gives 0, so
        // "1-3" becomes 40; 2 gives 7 and 10 gives 9, so "2-10" becomes 79.
        MillsRankToNumberConverter converter = new MillsRankToNumberConverter(generator.getBallRanks());
        assertEquals("40", converter.convert("1-3"));
        assertEquals("79", converter.convert("2-10"));

        // The activity is only built, not set up, so its lifecycle does not run and only join is
        // exercised.
        TopPairRankStrategyActivity strategy = Robolectric.buildActivity(TopPairRankStrategyActivity.class).get();
        // 749 is 479 in box form, so it is dropped.
        assertEquals(Arrays.asList("479", "459"),
                strategy.join(Arrays.asList("459", "000"), Arrays.asList("47", "74", "45"), PickType.pick3));
        // Only the newest draw completes the pairs: for pick 4, 47 takes the first two places and
        // 4591 supplies its last two digits, 91.
        assertEquals(Arrays.asList("4791"), strategy.join(Arrays.asList("4591"), Arrays.asList("47"), PickType.pick4));
    }

    /**
     * Each info as "number total lastAppeared longestGap".
     */
    private static List<String> describe(List<PastDrawInfo> infos) {
        List<String> described = new ArrayList<>();
        for (PastDrawInfo info : infos) {
            described.add(info.number + " " + info.totalAppeared + " " + info.lastAppeared + " " + info.longestGap);
        }
        return described;
    }
}
