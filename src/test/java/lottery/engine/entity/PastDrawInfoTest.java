/*
 * Checks how PastDrawInfo turns a number's total appearances and the draws since its last
 * appearance into an average gap, a due count and a sort order, using infos built by one small
 * helper.
 */
package lottery.engine.entity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PastDrawInfoTest {

    /**
     * Sets only the fields these checks read; a total of 0 with a last appearance of -1 is the
     * never-drawn case.
     */
    private static PastDrawInfo info(String number, int total, int last) {
        PastDrawInfo info = new PastDrawInfo();
        info.number = number;
        info.totalAppeared = total;
        info.lastAppeared = last;
        return info;
    }

    @Test
    public void averageIsTheRoundedGapAndDueCountsDownFromTheLastAppearance() {
        // 30 draws, 4 appearances: 7.5 rounds to 8; last seen 10 draws ago, so 2 overdue.
        assertEquals("8", info("1", 4, 10).getAverageStr(30));
        // Due is the rounded average minus the draws since the last appearance: 8 - 10 = -2, and
        // the string form keeps the sign.
        assertEquals(-2, info("1", 4, 10).getDue(30));
        assertEquals("-2", info("1", 4, 10).getDueStr(30));
        // 7 appearances: 4.29 rounds to 4, just seen.
        assertEquals("4", info("1", 7, 0).getDueStr(30));
        // With no appearances the info reports itself empty and its average string reads 0.
        PastDrawInfo never = info("1", 0, -1);
        assertTrue(never.isEmpty());
        assertEquals("0", never.getAverageStr(30));
    }

    @Test
    public void mostAppearancesComeFirstThenTheMostRecent() {
        List<PastDrawInfo> infos = new ArrayList<>(Arrays.asList(
                info("a", 2, 5), info("b", 3, 9), info("c", 2, 1)));
        // b leads with 3 appearances; a and c tie at 2, and c, last seen 1 draw ago, goes ahead of
        // a, last seen 5 ago.
        Collections.sort(infos);
        assertEquals("[b, c, a]", infos.toString());
    }
}
