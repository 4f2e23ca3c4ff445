package lottery.gui.fragment.topcombo;

import java.util.Collections;
import java.util.List;

/**
 * Counts each draw in box form.
 */
public class TopNumberFragment extends TopCombinationsFragment {

    @Override
    protected List<String> getKeys(String number) {
        return Collections.singletonList(toBox(number));
    }
}
