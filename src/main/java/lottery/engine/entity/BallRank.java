package lottery.engine.entity;

/**
 * A ball (0 to 9) in a list of balls ranked by how often they came; its place in the list is its
 * rank.
 */
public class BallRank {
    private final int ball;

    public BallRank(int ball) {
        this.ball = ball;
    }

    public int getBall() {
        return ball;
    }
}
