package lottery.gui.utils.generator;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import lottery.engine.entity.PastDrawInfo;
import lottery.engine.entity.drawitem.BoxRank;
import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;
import lottery.engine.utils.DigitCounter;
import lottery.engine.utils.DigitMatcher;
import lottery.engine.utils.Holder;
import lottery.engine.utils.MillsRankToNumberConverter;
import lottery.engine.utils.factory.MillsBoxRankFactory;
import lottery.engine.utils.generator.MillsBallRankGenerator;
import lottery.engine.utils.generator.MillsPastDrawInfoGenerator;
import lottery.engine.utils.parser.MillsNumberRankParser;

/**
 * A day's Green Money numbers from the draws before it (newest first): the seven best group-two
 * box ranks, as Rank Strategy finds them; the full numbers, every box number holding both balls
 * of one of those ranks (ball ranks of the newest ten draws); the green numbers, the full numbers
 * holding a digit of the newest draw; and the gold numbers, the green numbers not drawn (box) in
 * the last 31 draws.
 */
public class GreenMoneyGenerator {
    private static final int TOP_RANKS = 7;
    private static final int GOLD_DRAWS = 31;

    private final ArrayList<String> pastDraws;
    private final List<String> topRanks = new ArrayList<>();
    private final ArrayList<String> fullNumbers;

    public GreenMoneyGenerator(Context context, ArrayList<String> pastDraws, ArrayList<String> pastDates, PickType pickType) {
        this.pastDraws = pastDraws;

        int maxBall = Holder.maxBall;
        List<BoxRank> ranks = new ArrayList<>();
        MillsBoxRankFactory factory = new MillsBoxRankFactory();
        MillsBallRankGenerator generator = new MillsBallRankGenerator(pickType, pastDraws);
        MillsNumberRankParser parser = new MillsNumberRankParser(pickType);
        for (int i = 0; i < pastDraws.size() - maxBall; i++) {
            int[] balls = parser.getBalls(pastDraws.get(i));
            ranks.add(factory.create(generator.getRank(balls, i + 1, maxBall).toString(), pickType));
        }
        List<PastDrawInfo> infos = MillsPastDrawInfoGenerator.generatePastDrawInfos(ranks, 2, factory);
        Collections.sort(infos);
        for (int i = 0; i < infos.size() && i < TOP_RANKS; i++) {
            topRanks.add(infos.get(i).number);
        }

        MillsRankToNumberConverter converter = new MillsRankToNumberConverter(
                new MillsBallRankGenerator(pickType, Limit.ten.limitList(pastDraws)).getBallRanks());
        TreeSet<String> full = new TreeSet<>();
        for (String rank : topRanks) {
            String[] pair = new DigitCounter(converter.convert(rank)).convertToArray();
            for (String number : boxNumbers(pickType.getNoOfPicks())) {
                if (DigitMatcher.getCommonDigits(new DigitCounter(number).convertToArray(), pair).size() == pair.length) {
                    full.add(number);
                }
            }
        }
        fullNumbers = new ArrayList<>(full);
    }

    /**
     * Every number of the given length in box form (digits in rising order), e.g. 000, 001 … 999.
     */
    private static List<String> boxNumbers(int length) {
        List<String> numbers = new ArrayList<>();
        numbers.add("");
        for (int position = 0; position < length; position++) {
            List<String> longer = new ArrayList<>();
            for (String number : numbers) {
                int from = number.isEmpty() ? 0 : number.charAt(number.length() - 1) - '0';
                for (int digit = from; digit <= 9; digit++) {
                    longer.add(number + digit);
                }
            }
            numbers = longer;
        }
        return numbers;
    }

    /**
     * The full numbers that hold a digit of the newest draw (holding = true) or none of its digits
     * (holding = false).
     */
    protected ArrayList<String> withNewestDigits(boolean holding) {
        ArrayList<String> numbers = new ArrayList<>();
        String[] newest = new DigitCounter(pastDraws.get(0)).convertToArray();
        for (String number : fullNumbers) {
            boolean holds = !DigitMatcher.getCommonDigits(new DigitCounter(number).convertToArray(), newest).isEmpty();
            if (holds == holding) {
                numbers.add(number);
            }
        }
        return numbers;
    }

    public String getGroupTwoTopRanks() {
        return TextUtils.join(", ", topRanks);
    }

    public ArrayList<String> getFullNumbers() {
        return fullNumbers;
    }

    public ArrayList<String> getGreenNumbers() {
        return withNewestDigits(true);
    }

    public ArrayList<String> getGoldNumbers() {
        ArrayList<String> gold = new ArrayList<>();
        for (String number : getGreenNumbers()) {
            boolean drawn = false;
            for (int i = 0; i < pastDraws.size() && i < GOLD_DRAWS; i++) {
                drawn |= DigitMatcher.isBoxNumber(number, pastDraws.get(i));
            }
            if (!drawn) {
                gold.add(number);
            }
        }
        return gold;
    }
}
