package lottery.engine.entity;

/**
 * How a number (or a group, a pattern, a count) appeared in a list of past draws, newest first:
 * how often, where last (the index of its newest appearance, -1 for never) and its longest gap.
 * The natural order puts the most appearances first, then the most recent.
 */
public class PastDrawInfo implements Comparable<PastDrawInfo> {
    public String number;
    public int totalAppeared;
    public int lastAppeared = -1;
    public int longestGap;

    public boolean isEmpty() {
        return totalAppeared == 0;
    }

    /**
     * Draws per appearance over total draws, rounded, e.g. 30 draws with 4 appearances give 8; 0
     * when it never appeared.
     */
    public int getAverage(int total) {
        return isEmpty() ? 0 : Math.round((float) total / totalAppeared);
    }

    /**
     * Draws left until the average gap is reached since the last appearance; below 0 it is
     * overdue.
     */
    public int getDue(int total) {
        return getAverage(total) - lastAppeared;
    }

    public String getTotalAppearedStr() {
        return String.valueOf(totalAppeared);
    }

    public String getAverageStr(int total) {
        return String.valueOf(getAverage(total));
    }

    public String getDueStr(int total) {
        return String.valueOf(getDue(total));
    }

    public String getLongestGapStr() {
        return String.valueOf(longestGap);
    }

    public String getLastAppearedStr() {
        return String.valueOf(lastAppeared);
    }

    @Override
    public int compareTo(PastDrawInfo other) {
        if (totalAppeared != other.totalAppeared) {
            return Integer.valueOf(other.totalAppeared).compareTo(totalAppeared);
        }
        return Integer.valueOf(lastAppeared).compareTo(other.lastAppeared);
    }

    @Override
    public String toString() {
        return number;
    }
}
