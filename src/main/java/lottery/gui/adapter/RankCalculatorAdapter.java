package lottery.gui.adapter;

import android.content.Context;

import java.util.ArrayList;

import lottery.engine.entity.drawitem.Rank;
import lottery.engine.enums.PickType;
import lottery.engine.utils.Holder;
import lottery.engine.utils.generator.MillsBallRankGenerator;
import lottery.engine.utils.parser.MillsNumberRankParser;
import lottery.engine.utils.parser.NumberParser;

/**
 * Ranks each draw (newest first) that has Holder.maxBall draws after it against those draws; the
 * ranks keep the index of their draws.
 */
public class RankCalculatorAdapter {
    private final ArrayList<Rank> ranks = new ArrayList<>();
    private final ArrayList<String> rankValues = new ArrayList<>();

    public RankCalculatorAdapter(Context context, ArrayList<String> numbers, ArrayList<String> dates, PickType pickType) {
        MillsBallRankGenerator generator = new MillsBallRankGenerator(pickType, numbers);
        NumberParser parser = new MillsNumberRankParser(pickType);
        for (int i = 0; i < numbers.size() - Holder.maxBall; i++) {
            Rank rank = generator.getRank(parser.getBalls(numbers.get(i)), i + 1, Holder.maxBall);
            ranks.add(rank);
            rankValues.add(rank.toString());
        }
    }

    public ArrayList<Rank> getRanks() {
        return ranks;
    }

    /**
     * The ranks printed like "3-1-7".
     */
    public ArrayList<String> getRankValues() {
        return rankValues;
    }
}
