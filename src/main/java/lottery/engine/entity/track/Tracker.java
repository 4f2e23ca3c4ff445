package lottery.engine.entity.track;

/**
 * The trackers; a tracker's id is its type's ordinal.
 */
public class Tracker {

    public enum Type {
        GreenMoney, PlatinumCash
    }
}
