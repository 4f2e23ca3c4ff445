package lottery.engine.utils.generator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import lottery.engine.entity.BallRank;
import lottery.engine.entity.drawitem.Rank;
import lottery.engine.enums.PickType;
import lottery.engine.utils.Holder;
import lottery.engine.utils.parser.MillsNumberRankParser;
import lottery.engine.utils.parser.NumberParser;

/**
 * Ranks the balls by how often they came in a list of draws, newest first.
 */
public class MillsBallRankGenerator {
    private final NumberParser parser;
    private final List<String> numbers;

    public MillsBallRankGenerator(PickType pickType, List<String> numbers) {
        this.parser = new MillsNumberRankParser(pickType);
        this.numbers = numbers;
    }

    /**
     * The ten balls, the most frequent in the numbers first, equal counts by ball; index i holds
     * rank i + 1.
     */
    public List<BallRank> getBallRanks() {
        return rankBalls(numbers);
    }

    /**
     * The rank of each of the balls among the count numbers from position on, in the order of
     * the balls, e.g. "3-1-7".
     */
    public Rank getRank(int[] balls, int position, int count) {
        List<BallRank> ballRanks = rankBalls(numbers.subList(position, position + count));
        int[] ranks = new int[balls.length];
        for (int i = 0; i < balls.length; i++) {
            for (int rank = 0; rank < ballRanks.size(); rank++) {
                if (ballRanks.get(rank).getBall() == balls[i]) {
                    ranks[i] = rank + 1;
                }
            }
        }
        return new Rank(ranks);
    }

    private List<BallRank> rankBalls(List<String> draws) {
        final int[] counts = new int[Holder.maxBall];
        for (String number : draws) {
            for (int ball : parser.getBalls(number)) {
                counts[ball]++;
            }
        }
        List<BallRank> ballRanks = new ArrayList<>();
        for (int ball = 0; ball < Holder.maxBall; ball++) {
            ballRanks.add(new BallRank(ball));
        }
        // The sort is stable, so balls with equal counts stay in ball order.
        Collections.sort(ballRanks, new Comparator<BallRank>() {
            @Override
            public int compare(BallRank a, BallRank b) {
                return Integer.valueOf(counts[b.getBall()]).compareTo(counts[a.getBall()]);
            }
        });
        return ballRanks;
    }
}
