package lottery.gui;

import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.gui.activity.MainActivity;

/**
 * The start (stubs/start.sh): runs the launcher under Robolectric, presses Load for the given
 * state, pick and draw time, and prints the status line and the screen buttons.
 * Usage: StartApp STATE PICK TIME, with http.proxyHost / http.proxyPort set to the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        System.setProperty("start.state", args[0]);
        System.setProperty("start.pick", args[1]);
        System.setProperty("start.time", args[2]);
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = LauncherDriver.load(System.getProperty("start.state"),
                PickType.valueOf(System.getProperty("start.pick")),
                DrawTime.valueOf(System.getProperty("start.time")));
        System.out.println(LauncherDriver.status(activity));
        ViewGroup screens = (ViewGroup) activity.findViewById(R.id.screens);
        for (int i = 0; i < screens.getChildCount(); i++) {
            Button button = (Button) screens.getChildAt(i);
            System.out.println("[" + button.getText() + "]" + (button.isEnabled() ? "" : " (off)"));
        }
    }
}
