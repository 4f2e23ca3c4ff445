package lottery.engine.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * How many past draws a request or a calculation takes.
 */
public enum Limit {
    ten(10), skip(30), year(365);

    private final int noOfDays;

    Limit(int noOfDays) {
        this.noOfDays = noOfDays;
    }

    public int getNoOfDays() {
        return noOfDays;
    }

    /**
     * The first getNoOfDays() entries of the list (all of them when the list is shorter), as a new
     * list.
     */
    public ArrayList<String> limitList(List<String> list) {
        return new ArrayList<>(list.subList(0, Math.min(noOfDays, list.size())));
    }
}
