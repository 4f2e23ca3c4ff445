package lottery.gui.adapter;

/**
 * Holds the kinds of ranks the straight rank screens count.
 */
public class StraightRankAdapter {

    public enum RankType {
        PICK_3_ALL_RANKS, PICK_3_FRONT_2, PICK_3_BACK_2,
        PICK_4_ALL_RANKS, PICK_4_FRONT_2, PICK_4_FRONT_3, PICK_4_BACK_2, PICK_4_BACK_3
    }
}
