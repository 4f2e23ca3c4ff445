/*
 * Checks the rules behind the pattern and combination screens on small hand-made inputs. They
 * cover how NumberType and NumberOrientaiton classify a number, how MillsPastDrawInfoGenerator
 * counts appearances straight or boxed, and how TimesStraightPatternGenerator turns a list of
 * numbers into pattern letters and per-pattern counts. counts() renders each info as
 * number:total:last:longestGap, so one string compares a whole result.
 */
package lottery.gui.utils.generator;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lottery.engine.entity.AppearancePastDrawInfo;
import lottery.engine.entity.NumberOrientaiton;
import lottery.engine.entity.PastDrawInfo;
import lottery.engine.enums.NumberType;
import lottery.engine.utils.generator.MillsPastDrawInfoGenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules the pattern and combination screens rest on.
 */
public class PatternRulesTest {

    private static String counts(List<? extends PastDrawInfo> infos) {
        StringBuilder text = new StringBuilder();
        for (PastDrawInfo info : infos) {
            text.append(info.number + ":" + info.totalAppeared + ":" + info.lastAppeared + ":" + info.longestGap + " ");
        }
        return text.toString().trim();
    }

    @Test
    public void numberTypeIsTheMostTimesOneDigitRepeats() {
        assertEquals(NumberType.Single, NumberType.getNumberType("472"));
        assertEquals(NumberType.Double, NumberType.getNumberType("121"));
        // Two digits each repeat twice, and the type follows the highest repeat count, here 2.
        assertEquals(NumberType.Double, NumberType.getNumberType("1221"));
        assertEquals(NumberType.Triple, NumberType.getNumberType("1211"));
        assertEquals(NumberType.Number, NumberType.getNumberType("7777"));
    }

    @Test
    public void orientationFollowsTheDigitsLeftToRight() {
        assertTrue(NumberOrientaiton.isHigh(new int[]{7, 4, 4, 1}));
        assertFalse(NumberOrientaiton.isLow(new int[]{7, 4, 4, 1}));
        assertTrue(NumberOrientaiton.isLow(new int[]{1, 4, 7}));
        assertFalse(NumberOrientaiton.isHigh(new int[]{1, 4, 7}));
        // Equal digits count as both high and low, while 472 rises then falls and so is neither.
        assertTrue(NumberOrientaiton.isHigh(new int[]{5, 5, 5}) && NumberOrientaiton.isLow(new int[]{5, 5, 5}));
        assertFalse(NumberOrientaiton.isHigh(new int[]{4, 7, 2}) || NumberOrientaiton.isLow(new int[]{4, 7, 2}));
    }

    @Test
    public void appearancesAreCountedPerNumberStraightOrBox() {
        ArrayList<String> draws = new ArrayList<>(Arrays.asList("472", "112", "274", "121", "472", "742"));
        // Draws are newest first, so last is the index of the newest hit and the gap is the index
        // distance between hits. 472 sits at 0 and 4, giving 472:2:0:4.
        assertEquals("472:2:0:4 112:1:1:0 274:1:2:0 121:1:3:0 742:1:5:0",
                counts(MillsPastDrawInfoGenerator.generateAppearancePastDrawInfos(draws, false)));
        // Boxed, 472, 274 and 742 all sort to 247 at indexes 0, 2, 4 and 5, so the widest step is
        // 2. 112 and 121 meet at 1 and 3.
        assertEquals("247:4:0:2 112:2:1:2",
                counts(MillsPastDrawInfoGenerator.generateAppearancePastDrawInfos(draws, true)));
    }

    @Test
    public void patternsClassifyTheNumbersInListOrder() {
        List<AppearancePastDrawInfo> infos = new ArrayList<>();
        for (String number : new String[]{"472", "741", "112", "555", "1111"}) {
            AppearancePastDrawInfo info = new AppearancePastDrawInfo();
            info.number = number;
            infos.add(info);
        }
        TimesStraightPatternGenerator generator = new TimesStraightPatternGenerator(infos);
        generator.generate();

        assertEquals("SSDTN", generator.getTimesPatternAsString());
        // 555 and 1111 are both high and low yet show as H, so high wins when both hold.
        assertEquals("NHLHH", generator.getStraightPatternAsString());
        assertEquals("Single:2:0:1 Triple:1:3:0", counts(Arrays.asList(
                generator.getTimesPatternInfo(NumberType.Single), generator.getTimesPatternInfo(NumberType.Triple))));
        // The high numbers sit at 1, 3 and 4, giving a total of 3, the newest at 1 and a widest
        // step of 2.
        assertEquals("High:3:1:2 Low:1:2:0", counts(Arrays.asList(
                generator.getStraightPatternInfo(NumberOrientaiton.High), generator.getStraightPatternInfo(NumberOrientaiton.Low))));
    }
}
