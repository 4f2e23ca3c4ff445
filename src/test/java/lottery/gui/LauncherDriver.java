package lottery.gui;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import lottery.engine.entity.DrawInfo;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.gui.activity.MainActivity;
import stubs.ResultsServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the launcher the way a user does, against the stand-in results server.
 */
public class LauncherDriver {

    /**
     * Starts the stand-in on a free loopback port with the given CSV lines and points the JVM's
     * http requests at it.
     */
    public static ResultsServer startServer(List<String> csvLines) throws IOException {
        Path csv = Files.createTempFile("draws", ".csv");
        csv.toFile().deleteOnExit();
        Files.write(csv, csvLines, StandardCharsets.UTF_8);
        ResultsServer server = new ResultsServer(csv);
        int port = server.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return server;
    }

    /**
     * CSV lines of one draw a day for a page, the newest on 2026-12-16; the number of a day is
     * derived from its index so that tests can tell draws apart.
     */
    public static List<String> days(String page, int count, int seed) {
        List<String> lines = new ArrayList<>();
        java.time.LocalDate day = java.time.LocalDate.of(2026, 12, 16);
        for (int i = 0; i < count; i++) {
            lines.add(page + "," + day.minusDays(i) + "," + String.format("%03d", (i * 37 + seed) % 1000));
        }
        return lines;
    }

    /**
     * Runs the main looper until the condition holds (background loads finish on other threads).
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Creates the launcher, selects the state (by name), pick and time, presses Load and waits
     * until the status line tells the outcome.
     */
    public static MainActivity load(String state, PickType pick, DrawTime time) throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int stateId = -1;
        for (int i = 0; i < DrawInfo.DRAWS.size(); i++) {
            if (DrawInfo.DRAWS.get(i).getName().equalsIgnoreCase(state)) stateId = i;
        }
        ((Spinner) activity.findViewById(R.id.state)).setSelection(stateId);
        ((Spinner) activity.findViewById(R.id.pickType)).setSelection(pick.ordinal());
        ((Spinner) activity.findViewById(R.id.drawTime)).setSelection(time.ordinal());
        activity.findViewById(R.id.load).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String status = status(activity);
                return status.endsWith("draws loaded") || status.startsWith("Network error");
            }
        });
        return activity;
    }

    /**
     * Clicks the launcher's screen button with the given label and returns the intent it started.
     */
    public static Intent press(MainActivity activity, String label) {
        ViewGroup screens = (ViewGroup) activity.findViewById(R.id.screens);
        for (int i = 0; i < screens.getChildCount(); i++) {
            Button button = (Button) screens.getChildAt(i);
            if (button.getText().toString().equals(label)) {
                if (!button.isEnabled()) throw new AssertionError(label + " is off");
                button.performClick();
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        throw new AssertionError("no button " + label);
    }

    public static String status(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.status)).getText().toString();
    }
}
