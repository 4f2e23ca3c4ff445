package lottery.engine.utils.generator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lottery.engine.entity.AppearancePastDrawInfo;
import lottery.engine.entity.PastDrawInfo;

/**
 * Counts how numbers and groups appear in lists of past draws, newest first.
 */
public class MillsPastDrawInfoGenerator {

    /**
     * One info per distinct number of the draws (its digits sorted when box), most appearances
     * first.
     */
    public static ArrayList<AppearancePastDrawInfo> generateAppearancePastDrawInfos(ArrayList<String> pastDraws, boolean box) {
        Map<String, List<Integer>> appearances = new LinkedHashMap<>();
        for (int i = 0; i < pastDraws.size(); i++) {
            String number = pastDraws.get(i);
            if (box) {
                char[] digits = number.toCharArray();
                Arrays.sort(digits);
                number = new String(digits);
            }
            if (!appearances.containsKey(number)) appearances.put(number, new ArrayList<Integer>());
            appearances.get(number).add(i);
        }

        ArrayList<AppearancePastDrawInfo> infos = new ArrayList<>();
        for (Map.Entry<String, List<Integer>> entry : appearances.entrySet()) {
            AppearancePastDrawInfo info = new AppearancePastDrawInfo();
            info.number = entry.getKey();
            setAppearances(info, entry.getValue());
            infos.add(info);
        }
        Collections.sort(infos);
        return infos;
    }

    /**
     * Sets the counts of the info from the ascending indices where it appears: their number, the
     * first one, and the largest step between neighbours.
     */
    public static void setAppearances(PastDrawInfo info, List<Integer> indices) {
        info.totalAppeared = indices.size();
        info.lastAppeared = indices.isEmpty() ? -1 : indices.get(0);
        info.longestGap = 0;
        for (int i = 1; i < indices.size(); i++) {
            info.longestGap = Math.max(info.longestGap, indices.get(i) - indices.get(i - 1));
        }
    }
}
