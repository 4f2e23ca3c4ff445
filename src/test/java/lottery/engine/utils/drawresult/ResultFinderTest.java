/*
 * Checks how ResultFinder.getUrl builds the results page address from a DrawInfo's path segment,
 * its version number and its four page names (pick-3 midday and evening, then pick-4 midday and
 * evening) for each pick, draw time and limit.
 */
package lottery.engine.utils.drawresult;

import org.junit.Test;

import lottery.engine.entity.DrawInfo;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ResultFinderTest {

    @Test
    public void buildsTheAddressOfEachVersion() {
        // In version 1 the address is the segment, then the page picked by pick and draw time,
        // then "year" for Limit.year or an empty tail for Limit.ten. A null page name, here pick-4
        // evening, gives a null address.
        DrawInfo texas = new DrawInfo("Texas", "texas", 1, "p3d", "p3n", "d4d", null);
        assertEquals("http://www.lotteryusa.com/texas/p3d/year",
                ResultFinder.getUrl(texas, PickType.pick3, DrawTime.midday, Limit.year));
        assertEquals("http://www.lotteryusa.com/texas/d4d/",
                ResultFinder.getUrl(texas, PickType.pick4, DrawTime.midday, Limit.ten));
        assertNull(ResultFinder.getUrl(texas, PickType.pick4, DrawTime.evening, Limit.year));

        DrawInfo newHampshire = new DrawInfo("NH", "new-hampshire", 1, "a", "b", "c", "d");
        assertEquals("http://www.lotteryusa.com/new-hampshire/b/year",
                ResultFinder.getUrl(newHampshire, PickType.pick3, DrawTime.evening, Limit.year));

        // A segment of "-1" puts the page at the site root, with a YEAR or 10 suffix and an .html
        // ending.
        DrawInfo root = new DrawInfo("Root", "-1", 1, "m3", "e3", "m4", "e4");
        assertEquals("http://www.lotteryusa.com/e4YEAR.html",
                ResultFinder.getUrl(root, PickType.pick4, DrawTime.evening, Limit.year));
        assertEquals("http://www.lotteryusa.com/m310.html",
                ResultFinder.getUrl(root, PickType.pick3, DrawTime.midday, Limit.ten));

        // A plain two-letter segment such as ca uses a lottery path with the YEAR.html ending,
        // while WI and NM get fixed named pages that ignore the DrawInfo page names.
        DrawInfo state = new DrawInfo("State", "ca", 1, "m3", "e3", "m4", "e4");
        assertEquals("https://www.lotteryusa.com/lottery/ca/e3YEAR.html",
                ResultFinder.getUrl(state, PickType.pick3, DrawTime.evening, Limit.year));
        DrawInfo wisconsin = new DrawInfo("Wisconsin", "WI", 1, "x", "x", "x", "x");
        assertEquals("https://www.lotteryusa.com/wisconsin/daily-pick-4-evening/year/",
                ResultFinder.getUrl(wisconsin, PickType.pick4, DrawTime.evening, Limit.year));
        DrawInfo newMexico = new DrawInfo("New Mexico", "NM", 1, "x", "x", "x", "x");
        assertEquals("https://www.lotteryusa.com/new-mexico/midday-pick-3/year/",
                ResultFinder.getUrl(newMexico, PickType.pick3, DrawTime.midday, Limit.year));

        // Version 2 picks its page from the same four names; with Limit.ten the address has no
        // trailing slash, unlike version 1.
        DrawInfo v2 = new DrawInfo("Florida", "florida", 2, "p3m", "p3e", "p4m", "p4e");
        assertEquals("http://www.lotteryusa.com/florida/p4m/year",
                ResultFinder.getUrl(v2, PickType.pick4, DrawTime.midday, Limit.year));
        assertEquals("http://www.lotteryusa.com/florida/p3e",
                ResultFinder.getUrl(v2, PickType.pick3, DrawTime.evening, Limit.ten));

        // The combined draw time has no single page and yields null.
        assertNull(ResultFinder.getUrl(v2, PickType.pick3, DrawTime.both, Limit.year));
    }
}
