package lottery.engine.utils.generator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lottery.engine.entity.AppearancePastDrawInfo;
import lottery.engine.entity.PastDrawInfo;
import lottery.engine.utils.factory.MillsItemFactory;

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
     * One info per group of groupSize parts found in the ranks: every choice of groupSize of a
     * rank's parts, in their order, made through the factory (e.g. "1-3", "1-7" and "3-7" from
     * "1-3-7"), counted once per rank; the index of a rank is its position in the list.
     */
    public static List<PastDrawInfo> generatePastDrawInfos(List<?> ranks, int groupSize, MillsItemFactory<?> factory) {
        Map<String, List<Integer>> appearances = new LinkedHashMap<>();
        for (int i = 0; i < ranks.size(); i++) {
            List<String> groups = new ArrayList<>();
            addGroups(ranks.get(i).toString().split("-"), 0, groupSize, "", groups);
            for (String group : groups) {
                // The groups belong to no one game, so no pick type is given.
                String item = factory.create(group, null).toString();
                if (!appearances.containsKey(item)) appearances.put(item, new ArrayList<Integer>());
                List<Integer> indices = appearances.get(item);
                if (!indices.contains(i)) indices.add(i);
            }
        }
        return toPastDrawInfos(appearances);
    }

    /**
     * One info per key of the appearances (each key with its ascending indices), in map order.
     */
    public static List<PastDrawInfo> toPastDrawInfos(Map<String, List<Integer>> appearances) {
        List<PastDrawInfo> infos = new ArrayList<>();
        for (Map.Entry<String, List<Integer>> entry : appearances.entrySet()) {
            PastDrawInfo info = new PastDrawInfo();
            info.number = entry.getKey();
            setAppearances(info, entry.getValue());
            infos.add(info);
        }
        return infos;
    }

    /**
     * Adds to groups every choice of left parts from parts[start..], each joined to the group
     * begun so far by "-".
     */
    private static void addGroups(String[] parts, int start, int left, String group, List<String> groups) {
        if (left == 0) {
            groups.add(group);
            return;
        }
        for (int i = start; i <= parts.length - left; i++) {
            addGroups(parts, i + 1, left - 1, group.isEmpty() ? parts[i] : group + "-" + parts[i], groups);
        }
    }

    /**
     * One info for the group of draw numbers: where any of them came out among the past draws.
     */
    public static PastDrawInfo generateGroupPastDrawInfo(List<?> drawNumbers, List<?> pastDraws) {
        List<Integer> indices = new ArrayList<>();
        for (int i = 0; i < pastDraws.size(); i++) {
            if (drawNumbers.contains(pastDraws.get(i))) indices.add(i);
        }
        PastDrawInfo info = new PastDrawInfo();
        setAppearances(info, indices);
        return info;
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
