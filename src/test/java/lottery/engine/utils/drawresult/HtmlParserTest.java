/*
 * Runs HtmlParser against a local results server that serves generated CSV draw lines, and checks
 * through a recording callback what the parser delivers. A single draw time comes back newest
 * first and cut to a year, both draw times are merged with the evening draw ahead of the same
 * day's midday, and a state whose page is not served ends in a network error with no numbers.
 */
package lottery.engine.utils.drawresult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import lottery.engine.enums.DrawTime;
import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;
import lottery.gui.LauncherDriver;
import stubs.ResultsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HtmlParserTest {
    /**
     * Passed as the parser's state argument; no line for NEW_HAMPSHIRE is served, so its load
     * fails.
     */
    private static final int TEXAS = 0, NEW_HAMPSHIRE = 1;
    private ResultsServer server;
    private HtmlParser parser;

    /** Records what the parser reports. */
    static class Recorder implements HtmlParser.DataLoaderCallback {
        List<String> numbers, dates;
        boolean networkError;

        public void beforeLoading() {
        }

        public void afterLoading(List<String> numbersList, List<String> dates) {
            this.numbers = numbersList;
            this.dates = dates;
        }

        public void onNetworkError() {
            networkError = true;
        }

        public void publishProgress(String message) {
        }
    }

    /**
     * Serves 400 daily midday lines (seed 1) and 400 evening lines (seed 2), creates the parser
     * and runs the main looper until the callback has delivered numbers or reported an error.
     * Nothing after the constructor starts the load, so the parser must begin loading on its own.
     */
    private Recorder load(int state, DrawTime time) throws Exception {
        List<String> csv = new ArrayList<>(LauncherDriver.days("texas/pick-3-day", 400, 1));
        csv.addAll(LauncherDriver.days("texas/pick-3-night", 400, 2));
        // Kept in a field so the @After method can stop the server even when an assertion fails.
        server = LauncherDriver.startServer(csv);
        final Recorder recorder = new Recorder();
        parser = new HtmlParser(state, PickType.pick3, time, Limit.year, recorder);
        LauncherDriver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return recorder.numbers != null || recorder.networkError;
            }
        });
        return recorder;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void loadsOneDrawTimeNewestFirstWithinTheYear() throws Exception {
        Recorder recorder = load(TEXAS, DrawTime.midday);
        // Limit.year keeps 365 of the 400 daily lines. Numbers come from (i * 37 + 1) % 1000, so
        // the newest is 001 and the next 038.
        assertEquals(365, recorder.numbers.size());
        assertEquals("001", recorder.numbers.get(0));
        assertEquals("038", recorder.numbers.get(1));
        assertEquals("WED, DEC 16, 2026", recorder.dates.get(0));
        assertEquals("TUE, DEC 15, 2026", recorder.dates.get(1));
        assertEquals("WED, DEC 17, 2025", recorder.dates.get(364));
    }

    @Test
    public void mergesBothDrawTimesEveningFirst() throws Exception {
        Recorder recorder = load(TEXAS, DrawTime.both);
        // Two draw times of 365 days each give 730 entries. The newest evening number, (0 * 37 +
        // 2) % 1000 = 002, sits ahead of the same day's midday 001, and the list ends with the
        // oldest midday of the year.
        assertEquals(730, recorder.numbers.size());
        assertEquals("WED, DEC 16, 2026 EVE", recorder.dates.get(0));
        assertEquals("WED, DEC 16, 2026 MID", recorder.dates.get(1));
        assertEquals("TUE, DEC 15, 2026 EVE", recorder.dates.get(2));
        assertEquals("002", recorder.numbers.get(0));
        assertEquals("001", recorder.numbers.get(1));
        assertEquals("WED, DEC 17, 2025 MID", recorder.dates.get(729));
        // The parser's own results and last number agree with the merged list the callback
        // received.
        assertEquals(730, parser.getResults().size());
        assertEquals("002", parser.getLastNumber());
    }

    @Test
    public void missingPageIsANetworkError() throws Exception {
        // afterLoading never runs for a failed load, so the recorder's numbers stay null.
        Recorder recorder = load(NEW_HAMPSHIRE, DrawTime.evening);
        assertTrue(recorder.networkError);
        assertNull(recorder.numbers);
    }
}
