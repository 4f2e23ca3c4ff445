/*
 * Merges two lists that are each already in ascending natural order into one new ascending list,
 * using the classic two-index merge; neither input is changed.
 */
package lottery.engine.utils.comparator;

import java.util.ArrayList;
import java.util.List;

public class SortedListMerger<E extends Comparable<E>> {
    private List<E> firstList;
    private List<E> secondList;

    public SortedListMerger(List<E> firstList, List<E> secondList) {
        this.firstList = firstList;
        this.secondList = secondList;
    }

    /**
     * Each step takes the smaller head. On a tie the strict < 0 test takes the second list's
     * element first. The output size is the sum of both sizes.
     */
    public List<E> merge() {
        List<E> list = new ArrayList<>();

        int i = 0, j = 0;

        while (i < firstList.size() && j < secondList.size()) {
            if (firstList.get(i).compareTo(secondList.get(j)) < 0) {
                list.add(firstList.get(i));
                i++;
            } else {
                list.add(secondList.get(j));
                j++;
            }
        }

        // Once either list runs out, only one of these two trailing loops has elements left to
        // copy.
        while (i < firstList.size()) {
            list.add(firstList.get(i));
            i++;
        }

        while (j < secondList.size()) {
            list.add(secondList.get(j));
            j++;
        }

        return list;
    }
}
