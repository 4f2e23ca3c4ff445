package lottery.engine.model;

/**
 * A ranked value (a draw, a digit pair, a rank string) with its count and the index of its first
 * appearance in the draws (-1 for none); DATE and NUMBER name the draw it came from.
 */
public class StraightRank {
    public String RANK_VALUE;
    public int COUNT;
    public int APPEARANCE = -1;
    public String DATE;
    public String NUMBER;
}
