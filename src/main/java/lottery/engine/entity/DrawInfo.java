package lottery.engine.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A state's draws: the page of each game and draw time (null where the state has no such draw),
 * the state code that ResultFinder puts in the address, and the version of that address.
 */
public class DrawInfo {
    /**
     * The states the app loads, by state id (the index in this list).
     */
    public static final List<DrawInfo> DRAWS = new ArrayList<>(Arrays.asList(
            new DrawInfo("Texas", "texas", 1,
                    "pick-3-day", "pick-3-night", "daily-4-day", "daily-4-night"),
            new DrawInfo("New Hampshire", "new-hampshire", 1,
                    "pick-3-day", "pick-3-evening", "pick-4-day", "pick-4-evening"),
            new DrawInfo("District of Columbia", "-1", 1,
                    "dc-3-midday", "dc-3-evening", "dc-4-midday", "dc-4-evening"),
            new DrawInfo("Florida", "florida", 2,
                    "pick-3-midday", "pick-3-evening", "pick-4-midday", "pick-4-evening"),
            new DrawInfo("Wisconsin", "WI", 1,
                    "pick-3", "pick-3-evening", "pick-4", "pick-4-evening"),
            new DrawInfo("New Mexico", "NM", 1,
                    "pick-3-midday", "pick-3", "pick-4-midday", "pick-4")
    ));

    private final String name;
    private final String stateCode;
    private final int version;
    private final String middayUrl3, eveningUrl3, middayUrl4, eveningUrl4;

    public DrawInfo(String name, String stateCode, int version, String middayUrl3,
                    String eveningUrl3, String middayUrl4, String eveningUrl4) {
        this.name = name;
        this.stateCode = stateCode;
        this.version = version;
        this.middayUrl3 = middayUrl3;
        this.eveningUrl3 = eveningUrl3;
        this.middayUrl4 = middayUrl4;
        this.eveningUrl4 = eveningUrl4;
    }

    public String getName() {
        return name;
    }

    public String getStateCode() {
        return stateCode;
    }

    public int getVersion() {
        return version;
    }

    public String getMiddayUrl3() {
        return middayUrl3;
    }

    public String getEveningUrl3() {
        return eveningUrl3;
    }

    public String getMiddayUrl4() {
        return middayUrl4;
    }

    public String getEveningUrl4() {
        return eveningUrl4;
    }

    /**
     * The state name, as the launcher's spinner shows it.
     */
    @Override
    public String toString() {
        return name;
    }
}
