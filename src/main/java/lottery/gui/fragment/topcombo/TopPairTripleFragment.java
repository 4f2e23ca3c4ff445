package lottery.gui.fragment.topcombo;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts each draw under every pair (pick3) or triple (pick4) of its digits, in box form.
 */
public class TopPairTripleFragment extends TopCombinationsFragment {

    @Override
    protected List<String> getKeys(String number) {
        // Leaving out one digit at a time gives each pair of a pick3 draw, each triple of pick4.
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < number.length(); i++) {
            keys.add(toBox(number.substring(0, i) + number.substring(i + 1)));
        }
        return keys;
    }
}
