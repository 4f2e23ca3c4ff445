package lottery.engine.entity.drawitem;

/**
 * The ranks of a draw's balls (1 = the most frequent ball), in the order of the balls, printed
 * like "3-1-7".
 */
public class Rank {
    protected int[] ranks;

    public Rank(int[] ranks) {
        this.ranks = ranks;
    }

    /**
     * Reads a rank printed like "3-1-7".
     */
    public Rank(String rank) {
        String[] parts = rank.split("-");
        ranks = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            ranks[i] = Integer.parseInt(parts[i]);
        }
    }

    @Override
    public String toString() {
        StringBuilder rank = new StringBuilder();
        for (int i = 0; i < ranks.length; i++) {
            if (i > 0) rank.append("-");
            rank.append(ranks[i]);
        }
        return rank.toString();
    }
}
