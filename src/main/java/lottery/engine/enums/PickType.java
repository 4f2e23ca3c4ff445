package lottery.engine.enums;

/**
 * The game: a Pick 3 draw has three digits, a Pick 4 draw four.
 */
public enum PickType {
    pick3(3), pick4(4);

    private final int noOfPicks;

    PickType(int noOfPicks) {
        this.noOfPicks = noOfPicks;
    }

    /**
     * Number of digits in one draw of this game.
     */
    public int getNoOfPicks() {
        return noOfPicks;
    }
}
