package lottery.engine.model;

import java.util.ArrayList;

/**
 * A tracker's rebuilt draw history (newest first) and its day rows.
 */
public class Result {
    public ArrayList<String> system_numbers;
    public ArrayList<String> system_dates;
    public ArrayList<GreenMoney> green_numbers;
    public ArrayList<PlatinumCash> platinum_cash;
}
