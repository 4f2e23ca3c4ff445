/*
 * Builds a plain ListView in code from the host activity's "numbers" intent extra. The subclass's
 * getKeys turns each draw into keys, and the draw indices for each key are gathered.
 * MillsPastDrawInfoGenerator turns these into PastDrawInfo entries, which are sorted and shown
 * through PastDrawInfoAdapter over the number of draws.
 */
package lottery.gui.fragment.topcombo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lottery.engine.entity.PastDrawInfo;
import lottery.engine.utils.generator.MillsPastDrawInfoGenerator;
import lottery.gui.adapter.PastDrawInfoAdapter;

/**
 * Lists the keys of the host's draws ("numbers", newest first), each counted once per draw that
 * holds it, most frequent first.
 */
public abstract class TopCombinationsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host's intent must carry this extra; without it this is null and the loop below
        // fails.
        ArrayList<String> numbers = getActivity().getIntent().getStringArrayListExtra("numbers");

        // Insertion order keeps keys in the order first met, starting from the newest draw.
        Map<String, List<Integer>> appearances = new LinkedHashMap<>();
        for (int i = 0; i < numbers.size(); i++) {
            for (String key : getKeys(numbers.get(i))) {
                if (!appearances.containsKey(key)) appearances.put(key, new ArrayList<Integer>());
                List<Integer> indices = appearances.get(key);
                // A draw that yields the same key twice counts once. TopPairTripleFragment turns
                // "112" into "12", "12", "11", so "12" gets index i only once. Indices go in
                // rising order because i only grows.
                if (!indices.contains(i)) indices.add(i);
            }
        }

        List<PastDrawInfo> infos = MillsPastDrawInfoGenerator.toPastDrawInfos(appearances);
        Collections.sort(infos);

        ListView list = new ListView(getActivity());
        list.setAdapter(new PastDrawInfoAdapter(getActivity(), infos, numbers.size()));
        return list;
    }

    /**
     * The keys a draw is counted under.
     */
    protected abstract List<String> getKeys(String number);

    /**
     * The digits in ascending order, e.g. "472" gives "247".
     */
    protected static String toBox(String number) {
        char[] digits = number.toCharArray();
        Arrays.sort(digits);
        return new String(digits);
    }
}
