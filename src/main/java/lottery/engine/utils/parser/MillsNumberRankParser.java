package lottery.engine.utils.parser;

import lottery.engine.enums.PickType;

/**
 * Reads the balls of a draw of the given game, and writes balls back as a number.
 */
public class MillsNumberRankParser implements NumberParser {
    private final PickType pickType;

    public MillsNumberRankParser(PickType pickType) {
        this.pickType = pickType;
    }

    /**
     * One ball per digit, for the first getNoOfPicks() digits, e.g. "472" gives {4, 7, 2}.
     */
    @Override
    public int[] getBalls(String digits) {
        int[] balls = new int[Math.min(digits.length(), pickType.getNoOfPicks())];
        for (int i = 0; i < balls.length; i++) {
            balls[i] = digits.charAt(i) - '0';
        }
        return balls;
    }

    /**
     * The balls joined in order, e.g. {4, 7, 2} gives "472".
     */
    public String toNumber(int[] balls) {
        StringBuilder number = new StringBuilder();
        for (int ball : balls) {
            number.append(ball);
        }
        return number.toString();
    }
}
