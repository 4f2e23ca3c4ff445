package lottery.engine.utils;

import java.util.List;

import lottery.engine.entity.BallRank;

/**
 * Turns ranks back into balls with a list of ranked balls.
 */
public class MillsRankToNumberConverter {
    private final List<BallRank> ballRanks;

    /**
     * Index i of ballRanks holds the ball of rank i + 1.
     */
    public MillsRankToNumberConverter(List<BallRank> ballRanks) {
        this.ballRanks = ballRanks;
    }

    /**
     * The balls of the ranks joined, e.g. "1-3" gives "47" when 4 ranks first and 7 third.
     */
    public String convert(String rank) {
        StringBuilder number = new StringBuilder();
        for (String part : rank.split("-")) {
            number.append(ballRanks.get(Integer.parseInt(part) - 1).getBall());
        }
        return number.toString();
    }
}
