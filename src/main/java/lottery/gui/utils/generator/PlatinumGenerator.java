package lottery.gui.utils.generator;

import android.content.Context;

import java.util.ArrayList;

import lottery.engine.enums.PickType;

/**
 * A day's Platinum Cash numbers: the Green Money ranks and full numbers, and the grey numbers,
 * the full numbers holding none of the newest draw's digits.
 */
public class PlatinumGenerator extends GreenMoneyGenerator {

    public PlatinumGenerator(Context context, ArrayList<String> pastDraws, ArrayList<String> pastDates, PickType pickType) {
        super(context, pastDraws, pastDates, pickType);
    }

    public ArrayList<String> getGreyNumbers() {
        return withNewestDigits(false);
    }
}
