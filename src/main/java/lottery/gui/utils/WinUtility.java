/*
 * Turns a history of past draws into a set of three-digit candidate tickets, scores them against
 * one draw result and returns a plain-text report. generateWinningNumbers drives the flow:
 * generatePredictionsUsingTopBottomCombo seeds master_list with 000 to 999 and narrows it in place
 * through digit-frequency and recent-draw filters, then the list is deduplicated, sorted and
 * checked for straight, box, front pair, back pair and split pair matches against draw_result.
 * Matches, winnings, cost and ROI live in instance fields that getROI and getProfit read
 * afterwards, and none of them is reset, so a second report from the same instance adds to the
 * first totals. The three pair lists appear in the report but are filled by mustWinPairs, not by
 * generateWinningNumbers. The static frequency helpers count how often each digit 0 to 9 appears
 * across a list of draws.
 */
package lottery.gui.utils;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import lottery.engine.entity.AppearancePastDrawInfo;
import lottery.engine.entity.PastDrawInfo;
import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;
import lottery.engine.utils.DigitCounter;
import lottery.engine.utils.DigitMatcher;
import lottery.engine.utils.generator.MillsPastDrawInfoGenerator;

public class WinUtility {

    Context context = null;
    /**
     * Working set of candidate tickets as zero-padded three-character strings; the generator and
     * filter methods rewrite it in place, and its final size is the ticket count that sets the
     * cost in generateWinningNumbers.
     */
    ArrayList<String> master_list = new ArrayList<>();
    ArrayList<String> front_pair_list = new ArrayList<>();
    ArrayList<String> back_pair_list = new ArrayList<>();
    ArrayList<String> split_pair_list = new ArrayList<>();
    /**
     * generatePredictionsUsingTopBottomCombo takes subList(0, 31) and subList(0, 30) of this list,
     * so generateWinningNumbers throws IndexOutOfBoundsException when it holds fewer than 31
     * entries.
     */
    ArrayList<String> past_draws = new ArrayList<>();
    ArrayList<String> past_dates = new ArrayList<>();
    ArrayList<String> front_pairs = new ArrayList<>();  // the pairs that won front pair
    ArrayList<String> back_pairs = new ArrayList<>();  // the pairs that won back pair
    ArrayList<String> split_pairs = new ArrayList<>();  // the pairs that won split pair
    ArrayList<String> box_win = new ArrayList<>();  // the pairs that won box win
    ArrayList<String> system_numbers = null;
    ArrayList<String> green_numbers = null;
    String draw_result = null;
    String past_draw_date = null;
    String today_date = null;
    /**
     * Cost per ticket in dollars; expenses is this times the final size of master_list.
     */
    double stake = 2.5;
    double expenses = 0.0;
    double roi = 0.0;
    /**
     * Running payout total; each straight, box and pair match adds its fixed amount here.
     */
    double winnings = .0;

    String FRONT_PAIR_NUMBERS = "110, 220, 330, 440, 550, 660, 770, 880, 990";
    String BACK_PAIR_NUMBERS = "011, 022, 033, 044, 055, 066, 077, 088, 099";
    String SPLIT_PAIR_NUMBERS = "000, 101, 202, 303, 404, 505, 606, 707, 808, 909";
    String WICKED_NUMBERS = "000, 111, 222, 333, 444, 555, 666, 777, 888, 999";
    PickType pickType;

    /**
     * The passed lists are kept by reference rather than copied, so changes the caller makes to
     * past_draws afterwards show up in the next report.
     */
    public WinUtility(Context _context, PickType _pickType, ArrayList<String> _system_numbers, ArrayList<String> _green_numbers, ArrayList<String> _past_draws, ArrayList<String> _past_dates, String _draw_result, String _past_draw_date, String _today_date) {
        context = _context;
        pickType = _pickType;
        system_numbers = _system_numbers;
        green_numbers = _green_numbers;
        past_draws = _past_draws;
        past_dates = _past_dates;
        draw_result = _draw_result;
        past_draw_date = _past_draw_date;
        today_date = _today_date;
    }

    /**
     * Besides returning the report, a call changes master_list, box_win, front_pairs, back_pairs,
     * split_pairs, winnings, expenses and roi. draw_result must be non-null and at least two
     * characters long, or the substring calls below throw.
     */
    public String generateWinningNumbers() {
        generatePredictionsUsingTopBottomCombo();
        // Deduplicating before any check means no ticket can be charged or paid twice even if a
        // filter appended it more than once; the sort also fixes the order of the printed list.
        removeDuplicates(master_list);

        String generatedWinningNumbers = getPredictions(master_list);
        // These three lists are joined as they stand; unless mustWinPairs filled them beforehand
        // they are empty and their report sections print an empty string.
        String frontPredictions = getPredictions(front_pair_list);
        String backPredictions = getPredictions(back_pair_list);
        String splitPredictions = getPredictions(split_pair_list);

        //get winning number
        String winning_number = "NIL";
        // Because master_list is unique at this point, at most one entry can equal draw_result, so
        // the straight payout of 250 is added at most once.
        for (int x = 0; x < master_list.size(); x++) {
            if (master_list.get(x) != null && master_list.get(x).equals(draw_result)) {
                winning_number = master_list.get(x) + " ($250)";
                winnings = winnings + 250;
            }
        }

        //get box win number
        for (int y = 0; y < master_list.size(); y++) {
            String winning = master_list.get(y);
            if (winning != null) {
                // A ticket counts as a box win when DigitMatcher reports as many common digits as
                // draw_result has characters.
                int number_of_common_digits = new DigitMatcher(winning, draw_result).getNumberOfCommonDigits();
                if (number_of_common_digits == draw_result.length()) {
                    box_win.add(winning);
                }
            }
        }

        //get front pair win
        String front_pair_win = draw_result.substring(0, draw_result.length() - 1);
        //get back pair win
        String back_pair_win = draw_result.substring(draw_result.length() - 2);
        //get split pair win
        String split_pair_win = draw_result.substring(0, draw_result.length() - 2);
        String split_pair_win2 = draw_result.substring(draw_result.length() - 1);

        // Worked example for draw_result 123: the front prefix is 12, the back suffix is 23, and
        // the split check needs a leading 1 and a trailing 3, so 120 pays front, 523 pays back and
        // 183 pays split.
        for (int x = 0; x < master_list.size(); x++) {
            String winning = master_list.get(x);
            if (winning != null) {
                if (winning.startsWith(front_pair_win)) {
                    front_pairs.add(winning);
                }
                if (winning.endsWith(back_pair_win)) {
                    back_pairs.add(winning);
                }
                if (winning.startsWith(split_pair_win) && winning.endsWith(split_pair_win2)) {
                    // The exact winner 123 also starts with 1 and ends with 3, so it is kept out
                    // of the split list here while still landing in front_pairs and back_pairs
                    // above.
                    boolean is_winning_number = winning.equalsIgnoreCase(draw_result);
                    if (!is_winning_number) {
                        split_pairs.add(winning);
                    }
                }
            }
        }

        //get winnings
        //add winnings for box win
        String box_winning_text = "";
        for (int i = 0; i < box_win.size(); i++) {
            // The payout depends on the length of the string getUniqueDigits returns: equal to
            // draw_result's length gives 40, anything else gives 80.
            int unique_digits = DigitMatcher.getUniqueDigits(this.box_win.get(i)).length();
            int win = 0;
            if (unique_digits == draw_result.length()) {
                win = 40;
            } else {
                win = 80;
            }

            winnings = winnings + win;

            box_winning_text += box_win.get(i) + " ($" + win + ")";
            if (i != box_win.size() - 1) {
                box_winning_text += "\n";
            }
        }

        if (box_winning_text.isEmpty()) {
            box_winning_text = "NIL";
        }

        //add winnings for front pair win
        String front_pair_winning_text = "";
        // Every front, back and split pair match pays a flat 25, so three matches in one category
        // add 75.
        for (int i = 0; i < front_pairs.size(); i++) {
            int win = 25;

            winnings = winnings + win;

            front_pair_winning_text += front_pairs.get(i) + " ($" + win + ")";
            if (i != front_pairs.size() - 1) {
                front_pair_winning_text += "\n";
            }
        }

        if (front_pair_winning_text.isEmpty()) {
            front_pair_winning_text = "NIL";
        }

        //add winnings for back pair win
        String back_pair_winning_text = "";
        for (int i = 0; i < back_pairs.size(); i++) {
            int win = 25;

            winnings = winnings + win;

            back_pair_winning_text += back_pairs.get(i) + " ($" + win + ")";
            if (i != back_pairs.size() - 1) {
                back_pair_winning_text += "\n";
            }
        }

        if (back_pair_winning_text.isEmpty()) {
            back_pair_winning_text = "NIL";
        }

        //add winnings for split pair win
        String split_pair_winning_text = "";
        for (int i = 0; i < split_pairs.size(); i++) {
            int win = 25;

            winnings = winnings + win;

            split_pair_winning_text += split_pairs.get(i) + " ($" + win + ")";
            if (i != split_pairs.size() - 1) {
                split_pair_winning_text += "\n";
            }
        }

        if (split_pair_winning_text.isEmpty()) {
            split_pair_winning_text = "NIL";
        }


        // Cost is ticket count times stake, e.g. 180 tickets at 2.5 give 450.0; ROI is winnings
        // minus that cost and is negative when payouts fall short.
        expenses = master_list.size() * stake;
        roi = winnings - expenses;

        // Report order is result and date, totals, the four win sections, then the predictions;
        // doubles print with Java's default text form, so a cost of 450 shows as 450.0.
        String pending_message_container = "";
        pending_message_container += "Draw Result - " + draw_result + "\n";
        pending_message_container += past_draw_date + "\n\n";
        pending_message_container += "Stake : $" + stake + " (Straight/Box/All Pair)\n";
        pending_message_container += "Tickets : " + master_list.size() + "\n";
        pending_message_container += "Cost : $" + expenses + "\n";
        pending_message_container += "Winnings : $" + winnings + "\n";
        pending_message_container += "ROI : $" + roi + "\n\n";
        pending_message_container += "Straight Win \n" + winning_number + "\n\n";
        pending_message_container += "Box Win \n" + box_winning_text + "\n\n";
        pending_message_container += "Front Pair Win (if selected)\n" + front_pair_winning_text + "\n\n";
        pending_message_container += "Back Pair Win (if selected)\n" + back_pair_winning_text + "\n\n";
        pending_message_container += "Split Pair Win (if selected)\n" + split_pair_winning_text + "\n\n";
        pending_message_container += "My Predictions (" + master_list.size() + " Total) ; \n" + today_date + "\n\n";
        pending_message_container += "Jackpot \n\n" + generatedWinningNumbers + "\n\n";
        pending_message_container += "Split Pair\n\n" + splitPredictions + "\n\n";
        pending_message_container += "Front Pair\n\n" + frontPredictions + "\n\n";
        pending_message_container += "Back Pair\n\n" + backPredictions + "\n\n";

        return pending_message_container;
    }

    /**
     * Appends 000 to 999 to master_list without clearing it first, then narrows it in five passes:
     * keep numbers mixing a digit from each frequency group of past_draws, keep those holding a
     * digit from the top two appearance entries, drop exact repeats of the first 31 past draws,
     * then drop numbers whose first two or last two characters match any of the first 30 past
     * draws. Every pass tests each number on its own, so the order of passes affects running time
     * but not which numbers survive.
     */
    private void generatePredictionsUsingTopBottomCombo(){
        //use past draw info to get hot and cold numbers and form predictions

        //generate all possible draws
        for (int v = 0; v < 1000; v++) {
            // Pads to three characters, e.g. 7 becomes 007 and 42 becomes 042, so every candidate
            // has the same width as a three-digit draw.
            String possible_draw = String.valueOf(v);
            if(v < 10){
                possible_draw = "00" + v;
            } else if (v < 100) {
                possible_draw = "0" + v;
            }
            master_list.add(possible_draw);
        }

        // getFrequency always has keys 0 to 9, so this ranked list has exactly ten digits and
        // indexes 0 to 9 below are always valid.
        ArrayList<Integer> past_draw_frequency_filter = getDrawFrequency(past_draws);

        // The three most and three least frequent digits, ranks 1 to 3 and 8 to 10.
        ArrayList<Integer> draw_frequency_filter_hot = new ArrayList<>();
        draw_frequency_filter_hot.add(past_draw_frequency_filter.get(0));
        draw_frequency_filter_hot.add(past_draw_frequency_filter.get(1));
        draw_frequency_filter_hot.add(past_draw_frequency_filter.get(2));
        draw_frequency_filter_hot.add(past_draw_frequency_filter.get(7));
        draw_frequency_filter_hot.add(past_draw_frequency_filter.get(8));
        draw_frequency_filter_hot.add(past_draw_frequency_filter.get(9));

        // The four middle-ranked digits, ranks 4 to 7; the two groups never share a digit because
        // each digit appears once in the ranking.
        ArrayList<Integer> draw_frequency_filter_cold = new ArrayList<>();
        draw_frequency_filter_cold.add(past_draw_frequency_filter.get(3));
        draw_frequency_filter_cold.add(past_draw_frequency_filter.get(4));
        draw_frequency_filter_cold.add(past_draw_frequency_filter.get(5));
        draw_frequency_filter_cold.add(past_draw_frequency_filter.get(6));

        ArrayList<String> new_master_list = new ArrayList<>();
        new_master_list.clear();
        //filter the master with hot numbers and cold numbers
        for (int h = 0; h < master_list.size(); h++) {
            String draw = master_list.get(h);
            boolean valid_draw = false;


            // A number survives when it contains a digit from the first group and a digit from the
            // second; the four branches try the four middle digits in turn. Example: if 5 is in
            // the first group and 2 in the second, 152 stays while 555 is dropped for lacking a
            // middle-ranked digit.
            for (int k = 0; k < 6; k++) {
                if (draw.contains(String.valueOf(draw_frequency_filter_hot.get(k))) && draw.contains(String.valueOf(draw_frequency_filter_cold.get(0)))) {
                    valid_draw = true;
                    break;
                }  else if(draw.contains(String.valueOf(draw_frequency_filter_hot.get(k))) && draw.contains(String.valueOf(draw_frequency_filter_cold.get(1)))){
                    valid_draw = true;
                    break;
                } else if(draw.contains(String.valueOf(draw_frequency_filter_hot.get(k))) && draw.contains(String.valueOf(draw_frequency_filter_cold.get(2)))){
                    valid_draw = true;
                    break;
                }  else if(draw.contains(String.valueOf(draw_frequency_filter_hot.get(k))) && draw.contains(String.valueOf(draw_frequency_filter_cold.get(3)))){
                    valid_draw = true;
                    break;
                }
            }

            if (valid_draw) {
                new_master_list.add(draw);
            }
        }

        // Survivors are gathered in a separate list and copied back, so master_list is never
        // shrunk while it is being indexed.
        master_list.clear();
        master_list.addAll(new_master_list);

        // Only the first two entries of this list are used below; which two depends on the order
        // MillsPastDrawInfoGenerator returns.
        ArrayList<AppearancePastDrawInfo> filtered_past_draws_info = MillsPastDrawInfoGenerator.generateAppearancePastDrawInfos(past_draws, true);


        ArrayList<PastDrawInfo> top_past_draw_info = new ArrayList<>();
        for (PastDrawInfo pastDrawInfo : filtered_past_draws_info) {
            top_past_draw_info.add(pastDrawInfo);
        }

        // Collects the digits of the first two entries' numbers; if the generator returns no
        // entries this list stays empty, no number passes the next filter and master_list ends up
        // empty.
        ArrayList<Integer> top_digits = new ArrayList<>();
        int limit = 0;
        for (int i = 0; i < top_past_draw_info.size(); i++) {
            int[] digits = DigitCounter.convertToArray(top_past_draw_info.get(i).number);

            for (int j = 0; j < digits.length; j++) {
                int top = digits[j];
                top_digits.add(top);
            }

            limit += 1;
            // Stops after two entries; with fewer, every entry is used.
            if (limit >= 2) {
                break;
            }
        }


        //filter top digit from master list

        ArrayList<String> new_master_list2 = new ArrayList<>();
        new_master_list2.clear();
        // Keeps a number if any collected digit appears in it; digits repeated in top_digits only
        // cost extra checks.
        for (int h = 0; h < master_list.size(); h++) {
            String draw = master_list.get(h);
            boolean valid_draw = false;
            for (int k = 0; k < top_digits.size(); k++) {
                if (draw.contains(String.valueOf(top_digits.get(k)))) {
                    valid_draw = true;
                    break;
                }
            }
            if (valid_draw) {
                new_master_list2.add(draw);
            }
        }

        master_list.clear();
        master_list.addAll(new_master_list2);


        //use 31 day straight pay

        new_master_list2.clear();
        // Copies the first 31 past draws; throws IndexOutOfBoundsException when past_draws has
        // fewer than 31 entries.
        List<String> past_draws_31_days = new ArrayList<>(past_draws.subList(0, 31));
        for (String each_master_number : master_list) {
            boolean valid_draw = true;
            for (int i = 0; i < past_draws_31_days.size(); i++) {
                // Drops a candidate that exactly repeats one of those 31 draws.
                if (each_master_number.equalsIgnoreCase(past_draws_31_days.get(i))) {
                    valid_draw = false;
                    break;
                }
            }
            if (valid_draw) {
                new_master_list2.add(each_master_number);
            }
        }

        master_list.clear();
        master_list.addAll(new_master_list2);


        //filter each master list item by the front digits
        List<String> past_draws_30_days = past_draws.subList(0, 30);
        // For each of the first 30 draws, master_list is refilled after the inner loop, so the
        // next draw filters only what the earlier ones left.
        for (String each_draw : past_draws_30_days) {
            DigitCounter digitCounter = new DigitCounter(each_draw);
            String[] front_pair = digitCounter.convertToArray();

            new_master_list2.clear();
            for (int i = 0; i < master_list.size(); i++) {
                String each_master_number = master_list.get(i);
                // The array elements are strings, so + joins them rather than adding: a draw
                // giving 4, 7, 2 removes every candidate starting with 47.
                if (!each_master_number.startsWith(front_pair[0] + front_pair[1])) {
                    new_master_list2.add(each_master_number);
                }
            }

            master_list.clear();
            master_list.addAll(new_master_list2);
        }

        //filter each master list item by the back digits
        for (String each_draw : past_draws_30_days) {
            DigitCounter digitCounter = new DigitCounter(each_draw);
            String[] back_pair = digitCounter.convertToArray();

            new_master_list2.clear();
            for (int i = 0; i < master_list.size(); i++) {
                String each_master_number = master_list.get(i);
                // The same pass on the trailing two elements, so that draw also removes every
                // candidate ending in 72.
                if (!each_master_number.endsWith(back_pair[back_pair.length - 2] + back_pair[back_pair.length - 1])) {
                    new_master_list2.add(each_master_number);
                }
            }

            master_list.clear();
            master_list.addAll(new_master_list2);
        }
    }


    /**
     * Seeds master_list with 000 to 999 like the method above and keeps numbers that contain one
     * digit from the ranking of all past_draws and one from the ranking of
     * Limit.ten.limitList(past_draws).
     */
    private void generateAllPossibleDraws() {

        for (int v = 0; v < 1000; v++) {
            String possible_draw = String.valueOf(v);
            if(v < 10){
                possible_draw = "00" + v;
            } else if (v < 100) {
                possible_draw = "0" + v;
            }
            master_list.add(possible_draw);
        }

        ArrayList<Integer> top_digits = getOrderedFrequency(past_draws);
        ArrayList<Integer> top_combo = getOrderedFrequency(Limit.ten.limitList(past_draws));

        ArrayList<String> new_master_list = new ArrayList<>();
        new_master_list.clear();
        //filter the master with top combo from past draw


        for (int h = 0; h < master_list.size(); h++) {
            String draw = master_list.get(h);
            boolean valid_draw = false;

            // Both lists come from getOrderedFrequency and hold six digits each, matching k < 6
            // and indexes 0 to 5. A digit present in both lists satisfies both contains checks by
            // itself, so 333 passes whenever 3 is in both.
            for (int k = 0; k < 6; k++) {
                if (draw.contains(String.valueOf(top_digits.get(k))) && draw.contains(String.valueOf(top_combo.get(0)))) {
                    valid_draw = true;
                    break;
                }  else if(draw.contains(String.valueOf(top_digits.get(k))) && draw.contains(String.valueOf(top_combo.get(1)))){
                    valid_draw = true;
                    break;
                } else if(draw.contains(String.valueOf(top_digits.get(k))) && draw.contains(String.valueOf(top_combo.get(2)))){
                    valid_draw = true;
                    break;
                }  else if(draw.contains(String.valueOf(top_digits.get(k))) && draw.contains(String.valueOf(top_combo.get(3)))){
                    valid_draw = true;
                    break;
                }  else if(draw.contains(String.valueOf(top_digits.get(k))) && draw.contains(String.valueOf(top_combo.get(4)))){
                    valid_draw = true;
                    break;
                }  else if(draw.contains(String.valueOf(top_digits.get(k))) && draw.contains(String.valueOf(top_combo.get(5)))){
                    valid_draw = true;
                    break;
                }
            }

            if (valid_draw) {
                new_master_list.add(draw);
            }
        }

        master_list.clear();
        master_list.addAll(new_master_list);
    }

    /**
     * Keeps entries with at least two digit occurrences among the six digits getOrderedFrequency
     * picks from past_draws; a repeated digit counts each time. Example: if 1 and 8 are picked but
     * not 5, 118 scores 3 and stays, 158 scores 2 and stays, 155 scores 1 and is dropped.
     */
    private void preparePairStock() {
        ArrayList<Integer> frequency = getOrderedFrequency(past_draws);
        ArrayList<String> new_master = new ArrayList<>();


        for (int i = 0; i < master_list.size(); i++) {
            String draw = master_list.get(i);

            int[] digits = DigitCounter.convertToArray(draw);
            int frequency_count = 0;
            for (int j = 0; j < digits.length; j++) {
                int digit = digits[j];
                // The ranked digits are distinct, so each digit of the draw adds at most one.
                for (int k = 0; k < frequency.size(); k++) {
                    if (digit == frequency.get(k)) {
                        frequency_count += 1;
                    }
                }
            }

            if (frequency_count >= 2) {
                new_master.add(draw);
            }
        }

        master_list.clear();
        master_list.addAll(new_master);
    }

    /**
     * Ranks digits by count across draw, highest first, and returns those ranked 1 to 3 and 8 to
     * 10; with getFrequency's ten keys that is always six digits. The full ranking only goes to
     * the log.
     */
    private ArrayList<Integer> getOrderedFrequency(ArrayList<String> draw) {

        String message_container = "";
        HashMap<Integer, Integer> map = getFrequency(draw);

        List<Map.Entry<Integer, Integer>> capitalList = new ArrayList<>(map.entrySet());
        Collections.sort(capitalList, new Comparator<Map.Entry<Integer, Integer>>() {
            public int compare(Map.Entry<Integer, Integer> o1, Map.Entry<Integer, Integer> o2) {
                return o2.getValue().compareTo(o1.getValue());
            }
        });

        ArrayList<Integer> new_master_list = new ArrayList<>();

        // index is 1-based, so the ranks named in the comment below are index values.
        int index = 1;
        for (Map.Entry<Integer, Integer> entry : capitalList) {
            // skip the digits ranked 4 to 7
            if ((index < 4) || (index > 7)) {
                new_master_list.add(entry.getKey());
            }
            message_container += index + ".)  " + entry.getKey() + " - " + entry.getValue() + " times.\n";
            index++;

        }

        // Debug output under the tag ccccc; the returned list does not depend on it.
        Log.d("ccccc", "Frequency - " + Arrays.toString(new_master_list.toArray()));
        Log.d("ccccc", message_container);

        return new_master_list;
    }

    /**
     * Same ranking as getOrderedFrequency but with no digit dropped, so it returns all ten digits,
     * most frequent first.
     */
    public static ArrayList<Integer> getDrawFrequency(ArrayList<String> draw) {

        HashMap<Integer, Integer> map = getFrequency(draw);

        List<Map.Entry<Integer, Integer>> capitalList = new ArrayList<>(map.entrySet());
        // Collections.sort is stable, so digits with equal counts keep the HashMap's iteration
        // order relative to each other.
        Collections.sort(capitalList, new Comparator<Map.Entry<Integer, Integer>>() {
            public int compare(Map.Entry<Integer, Integer> o1, Map.Entry<Integer, Integer> o2) {
                return o2.getValue().compareTo(o1.getValue());
            }
        });

        // digits ordered from most to least frequent
        ArrayList<Integer> ordered_digits = new ArrayList<>();
        for (Map.Entry<Integer, Integer> entry : capitalList) {
            ordered_digits.add(entry.getKey());
        }

        return ordered_digits;
    }

    /**
     * Same ranking as getOrderedFrequency but keeps only indexes 1 to 5, the five highest counts.
     */
    private ArrayList<Integer> getOrderedFrequency2(ArrayList<String> draw) {

        String message_container = "";
        HashMap<Integer, Integer> map = getFrequency(draw);

        List<Map.Entry<Integer, Integer>> capitalList = new ArrayList<>(map.entrySet());
        Collections.sort(capitalList, new Comparator<Map.Entry<Integer, Integer>>() {
            public int compare(Map.Entry<Integer, Integer> o1, Map.Entry<Integer, Integer> o2) {
                return o2.getValue().compareTo(o1.getValue());
            }
        });

        ArrayList<Integer> new_master_list = new ArrayList<>();

        int index = 1;
        for (Map.Entry<Integer, Integer> entry : capitalList) {
            // keep the five most frequent digits
            if (index < 6) {
                new_master_list.add(entry.getKey());
            }
            message_container += index + ".)  " + entry.getKey() + " - " + entry.getValue() + " times.\n";
            index++;
        }

        Log.d("ccccc", "Master list - " + Arrays.toString(new_master_list.toArray()));
        Log.d("ccccc", message_container);

        return new_master_list;
    }


    /**
     * Narrows each of the three pair lists to entries containing at least one of the first three
     * elements of draw, which must have at least three elements; the break keeps an entry from
     * being added twice. Example: with 4, 1, 7 first, 307 and 440 stay and 000 goes.
     */
    private void filterAllPairs(ArrayList draw) {

        ArrayList<String> new_master_list = null;
        new_master_list = new ArrayList<>();
        for (int i = 0; i < split_pair_list.size(); i++) {
            String draw_number = split_pair_list.get(i);
            for (int j = 0; j < 3; j++) {
                if (draw_number.contains(String.valueOf(draw.get(j)))) {
                    new_master_list.add(draw_number);
                    break;
                }
            }
        }
        split_pair_list.clear();
        split_pair_list.addAll(new_master_list);

        new_master_list = new ArrayList<>();
        for (int i = 0; i < front_pair_list.size(); i++) {
            String draw_number = front_pair_list.get(i);
            for (int j = 0; j < 3; j++) {
                if (draw_number.contains(String.valueOf(draw.get(j)))) {
                    new_master_list.add(draw_number);
                    break;
                }
            }
        }
        front_pair_list.clear();
        front_pair_list.addAll(new_master_list);

        new_master_list = new ArrayList<>();
        for (int i = 0; i < back_pair_list.size(); i++) {
            String draw_number = back_pair_list.get(i);
            for (int j = 0; j < 3; j++) {
                if (draw_number.contains(String.valueOf(draw.get(j)))) {
                    new_master_list.add(draw_number);
                    break;
                }
            }
        }
        back_pair_list.clear();
        back_pair_list.addAll(new_master_list);
    }

    /**
     * Appends, without clearing, ten entries per pattern for each digit in draw. For digit 4:
     * split 400 to 409, front 400, 410 up to 490, back 040 to 049.
     */
    private void generateAllPairsFromNumberFrequency(ArrayList draw) {

        //prepare split pairs (d0x)
        for (int i = 0; i < draw.size(); i++) {
            // The cast unboxes an Integer element; any other element type throws
            // ClassCastException.
            int digit = (int) draw.get(i);
            for (int j = 0; j < 10; j++) {
                split_pair_list.add(digit + "0" + j);
            }
        }

        //prepare front pairs (dx0)
        for (int i = 0; i < draw.size(); i++) {
            int digit = (int) draw.get(i);
            for (int j = 0; j < 10; j++) {
                front_pair_list.add("" + digit + j + "0");
            }
        }

        //prepare back pairs (0dx)
        for (int i = 0; i < draw.size(); i++) {
            int digit = (int) draw.get(i);
            for (int j = 0; j < 10; j++) {
                back_pair_list.add("0" + digit + j);
            }
        }
    }

    /**
     * Appends all 100 entries of each pattern without clearing, so a second call leaves every
     * entry in twice.
     */
    private void generateAllPairs() {

        //prepare split pairs (000, 001, ... 909)
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                split_pair_list.add(i + "0" + j);
            }
        }


        //prepare front pairs (000, 010, ... 990)
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                front_pair_list.add("" + i + j + "0");
            }
        }

        //prepare back pairs (000, 001, ... 099)
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                back_pair_list.add("0" + i + j);
            }
        }
    }

    /**
     * Keeps numbers containing any of the first five elements of draw, which must have at least
     * five; there is no break, so a number is added once per matching element, e.g. 123 twice when
     * both 1 and 2 are among them.
     */
    private void filterMasterList(ArrayList draw) {
        ArrayList<String> new_master_list = new ArrayList<>();


        for (int i = 0; i < master_list.size(); i++) {
            String draw_number = master_list.get(i);
            for (int j = 0; j < 5; j++) {
                if (draw_number.contains(String.valueOf(draw.get(j)))) {
                    new_master_list.add(draw_number);
                }
            }
        }

        master_list.clear();
        master_list.addAll(new_master_list);
    }

    /**
     * Ranks digits across master_list for the log, while the filter itself uses the fixed digits
     * 6, 0, 1, 3 and 9 listed below; a number stays if it holds any of them, added once thanks to
     * the break.
     */
    private void filterMasterList() {
        String message_container = "";

        HashMap<Integer, Integer> map = getFrequency(master_list);

        List<Map.Entry<Integer, Integer>> capitalList = new ArrayList<>(map.entrySet());
        Collections.sort(capitalList, new Comparator<Map.Entry<Integer, Integer>>() {
            public int compare(Map.Entry<Integer, Integer> o1, Map.Entry<Integer, Integer> o2) {
                return o2.getValue().compareTo(o1.getValue());
            }
        });

        ArrayList<Integer> frequency_filter = new ArrayList<>();
        frequency_filter.add(6);
        frequency_filter.add(0);
        frequency_filter.add(1);
        frequency_filter.add(3);
        frequency_filter.add(9);

        // The loop breaks when index reaches 6, so five ranking lines are logged.
        int index = 1;
        for (Map.Entry<Integer, Integer> entry : capitalList) {

            message_container += index + ".)  " + entry.getKey() + " - " + entry.getValue() + " times.\n";
            index++;
            if (index == 6) {
                break;
            }

        }
        // The array logged here is the fixed filter list, not the ranking.
        Log.d("ccccc", "Master list - " + Arrays.toString(frequency_filter.toArray()));
        Log.d("ccccc", message_container);


        ArrayList<String> new_master_list = new ArrayList<>();

        //filter the master with hot numbers
        for (int i = 0; i < master_list.size(); i++) {
            String draw = master_list.get(i);
            for (int j = 0; j < frequency_filter.size(); j++) {
                if (draw.contains(String.valueOf(frequency_filter.get(j)))) {
                    new_master_list.add(draw);
                    break;
                }
            }
        }

        master_list.clear();
        master_list.addAll(new_master_list);


    }

    /**
     * Resets the three pair lists to every pattern: 100 split pairs a0c, 100 front pairs ab0 and
     * 100 back pairs 0bc. generateWinningNumbers prints these lists and getJackpot reads them.
     */
    public void mustWinPairs() {
        split_pair_list.clear();
        front_pair_list.clear();
        back_pair_list.clear();

        //prepare split pairs (000, 001, ... 909)

        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                split_pair_list.add(i + "0" + j);

            }
        }

        //prepare front pairs (000, 010, ... 990)


        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                front_pair_list.add("" + i + j + "0");

            }
        }

        //prepare back pairs (000, 001, ... 099)


        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                back_pair_list.add("0" + i + j);

            }
        }
    }

    /**
     * Builds numbers from three pair lists: a split pair gives the first and last digit, a back
     * pair ending in that last digit gives the middle, and a front pair starting with the first
     * two digits must exist. Example: split 305 with back 075 gives 375, kept if some front pair
     * starts with 37 such as 370. With the lists mustWinPairs builds, every number 000 to 999
     * comes out once.
     */
    public ArrayList<String> getJackpot() {

        ArrayList<String> jackpot = new ArrayList<>();
        for (int i = 0; i < split_pair_list.size(); i++) {
            String number = split_pair_list.get(i).trim();

            int[] digits = DigitCounter.convertToArray(number);
            ArrayList<String> complimentary_back_pair = getComplimentaryBackPairs(digits[2]);

            for (int j = 0; j < complimentary_back_pair.size(); j++) {
                String back = complimentary_back_pair.get(j).trim();
                int[] back_digits = DigitCounter.convertToArray(back);

                String jackpotNumber = "" + digits[0] + back_digits[1] + digits[2];

                // A number is dropped when no front pair shares its first two digits, so an empty
                // front_pair_list gives an empty result.
                if (isAComplimentaryFrontPairs("" + digits[0] + back_digits[1])) {
                    jackpot.add(jackpotNumber);
                }
            }
        }

        return jackpot;
    }

    /**
     * Returns true on the first front pair starting with front and false when none does, including
     * when the list is empty.
     */
    private boolean isAComplimentaryFrontPairs(String front) {
        boolean valid = false;

        for (int i = 0; i < front_pair_list.size(); i++) {
            String number = front_pair_list.get(i);
            if (number.startsWith(front)) {
                return true;
            }
        }

        return valid;
    }

    /**
     * key is one digit, so this matches back pairs on their last character only; with the full
     * list, key 5 matches 005, 015 and so on up to 095.
     */
    private ArrayList<String> getComplimentaryBackPairs(int key) {


        ArrayList<String> complimentaryPairs = new ArrayList<>();
        for (int i = 0; i < back_pair_list.size(); i++) {
            String back_number = back_pair_list.get(i).trim();

            if (back_number.endsWith(String.valueOf(key))) {
                complimentaryPairs.add(back_number);
            }
        }

        return complimentaryPairs;
    }

    /**
     * Adds to master_list every number that differs from winning_number in one position, skipping
     * ones already there; the returned list stays empty. For 123 that is 30 substitutions, of
     * which 28 are distinct because 123 itself comes up once per position.
     */
    private ArrayList<String> getCombo(String winning_number) {
        ArrayList<String> combos = new ArrayList<>();

        // adds every single-digit variation of the number to the master list
        for (int i = 0; i < winning_number.length(); i++) {
            for (int j = 0; j < 10; j++) {
                String number = replaceNumber(winning_number, j, i);
                if (!master_list.contains(number)) {
                    master_list.add(number);
                }
            }
        }

        return combos;
    }


    /**
     * Ranks digits in system_numbers and takes the count values, not the digit keys, of the first
     * five entries as text; a draw stays when it contains one of those strings. Example: a count
     * of 12 keeps only draws containing the substring 12.
     */
    private void refinePredictions() {
        HashMap<Integer, Integer> map = getFrequency(system_numbers);

        List<Map.Entry<Integer, Integer>> capitalList = new ArrayList<>(map.entrySet());
        Collections.sort(capitalList, new Comparator<Map.Entry<Integer, Integer>>() {
            public int compare(Map.Entry<Integer, Integer> o1, Map.Entry<Integer, Integer> o2) {
                return o2.getValue().compareTo(o1.getValue());
            }
        });

        ArrayList<String> filter_list = new ArrayList<>();
        int index = 1;
        for (Map.Entry<Integer, Integer> entry : capitalList) {
            filter_list.add(String.valueOf(entry.getValue()));

            index++;
            if (index == 6) {
                break;
            }

        }

        ArrayList<String> new_master_list = new ArrayList<>();

        //remove all draws that does not contain trained numbers
        for (int i = 0; i < master_list.size(); i++) {
            String draw = master_list.get(i);
            for (int j = 0; j < filter_list.size(); j++) {
                // There is no break, so a draw matching two of the strings is added twice.
                if (draw.contains(filter_list.get(j))) {
                    new_master_list.add(draw);
                }
            }
        }

        master_list.clear();
        master_list.addAll(new_master_list);

    }

    /**
     * Replaces master_list with every number sharing its last two characters with some current
     * entry: one entry per trailing pair is picked and its first digit cycled 0 to 9. Example:
     * 123, 523 and 456 become 023 to 923 plus 056 to 956, 20 numbers.
     */
    private void maximizePredictionPotential() {
        ArrayList<String> new_master_list = new ArrayList<>();
        ArrayList<String> excluded_list = new ArrayList<>();


        for (int i = 0; i < master_list.size(); i++) {
            ArrayList<String> front_number = new ArrayList<>();
            String draw = master_list.get(i);
            String last_pair = draw.substring(draw.length() - 2);
            // Entries already grouped under an earlier trailing pair are skipped, so each pair is
            // expanded once; the contains checks keep the result free of repeats.
            if (!excluded_list.contains(draw)) {
                for (int j = 0; j < master_list.size(); j++) {
                    String draw2 = master_list.get(j);
                    if (draw2.endsWith(last_pair) && !front_number.contains(draw2)) {
                        front_number.add(draw2);
                    }
                }
            }

            excluded_list.addAll(front_number);
            if (front_number.size() > 0) {
                String sample_number = front_number.get(0);
                //add front number
                for (int x = 0; x < 10; x++) {
                    // Position 0 is the first character, so only the leading digit changes.
                    String number = replaceNumber(sample_number, x, 0);
                    if (!new_master_list.contains(number)) {
                        new_master_list.add(number);
                    }
                }

            }
        }

        master_list.clear();
        master_list.addAll(new_master_list);

    }

    /**
     * Same descending ranking as getDrawFrequency, written out for all ten digits as HTML-style
     * text with bold rank labels and <br> line breaks.
     */
    public static String getFrequencyData(ArrayList<String> draw) {

        String message_container = "";
        HashMap<Integer, Integer> map = getFrequency(draw);

        List<Map.Entry<Integer, Integer>> capitalList = new ArrayList<>(map.entrySet());
        Collections.sort(capitalList, new Comparator<Map.Entry<Integer, Integer>>() {
            public int compare(Map.Entry<Integer, Integer> o1, Map.Entry<Integer, Integer> o2) {
                return o2.getValue().compareTo(o1.getValue());
            }
        });

        int index = 1;
        for (Map.Entry<Integer, Integer> entry : capitalList) {

            message_container += "<b>" + index + ".)</b>  " + entry.getKey() + " - " + entry.getValue() + " times.<br>";
            index++;

        }

        message_container += "<br>";

        return message_container;
    }

    /**
     * Counts digit occurrences over every trimmed number; the ten keys are seeded with 0 so digits
     * that never appear still rank. Example: 112 and 305 give 1 twice and 0, 2, 3 and 5 once each.
     */
    public static HashMap<Integer, Integer> getFrequency(ArrayList<String> draw) {

        HashMap<Integer, Integer> map = new HashMap<>();
        for (int i = 0; i < 10; i++) {
            map.put(i, 0);
        }

        for (int i = 0; i < draw.size(); i++) {
            String number = draw.get(i);
            number = number.trim();

            int[] digits = DigitCounter.convertToArray(number);
            for (int j = 0; j < digits.length; j++) {
                int key = digits[j];
                // A key outside 0 to 9 would make map.get return null and the unboxing throw
                // NullPointerException.
                map.put(key, (map.get(key) + 1));
            }
        }

        return map;
    }

    /**
     * Overwrites one character with the first character of new_number's decimal text, so 0 to 9
     * become that digit; replaceNumber("123", 7, 1) gives 173. position must lie inside original
     * or StringIndexOutOfBoundsException is thrown.
     */
    private String replaceNumber(String original, int new_number, int position) {

        StringBuilder sb = new StringBuilder(original);
        sb.setCharAt(position, Integer.toString(new_number).charAt(0));
        return sb.toString();
    }

    public double getROI() {
        return roi;
    }

    /**
     * Adds roi to the given balance, e.g. roi -450.0 and balance 1000 give 550.0; roi stays 0.0
     * until generateWinningNumbers has run.
     */
    public double getProfit(double balance) {
        return roi + balance;
    }

    /**
     * Builds the set from master_list whatever list is passed, then clears and refills the
     * argument; generateWinningNumbers passes master_list itself, which makes this a deduplication
     * of that list.
     */
    private ArrayList<String> removeDuplicates(ArrayList<String> arrayList) {

        HashSet<String> set = new HashSet<>(master_list);
        arrayList.clear();
        arrayList.addAll(set);
        // Every entry is zero-padded to three characters, so string order matches numeric order,
        // e.g. 007 before 042 before 100.
        Collections.sort(arrayList);

        return arrayList;
    }

    /**
     * Joins entries with ", " and no trailing separator, and an empty list gives an empty string;
     * the first element is cast to String, so a non-String there throws ClassCastException.
     */
    private String getPredictions(ArrayList draws) {
        String predictions = "";
        for (int i = 0; i < draws.size(); i++) {
            if (predictions.isEmpty()) {
                predictions = (String) draws.get(i);
            } else {
                predictions += ", " + draws.get(i);
            }
        }


        return predictions;
    }
}
