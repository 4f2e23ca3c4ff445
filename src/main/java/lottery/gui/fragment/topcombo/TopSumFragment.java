package lottery.gui.fragment.topcombo;

import java.util.Collections;
import java.util.List;

import lottery.engine.utils.Utils;

/**
 * Counts each draw by the sum of its digits.
 */
public class TopSumFragment extends TopCombinationsFragment {

    @Override
    protected List<String> getKeys(String number) {
        return Collections.singletonList(String.valueOf(Utils.getSum(number)));
    }
}
