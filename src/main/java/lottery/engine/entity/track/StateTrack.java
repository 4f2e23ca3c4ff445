package lottery.engine.entity.track;

import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;

/**
 * A tracked state: the state id (index in DrawInfo.DRAWS), its pick type and draw time. Its id is
 * made from the three and read back by fromId, so no table is needed for it.
 */
public class StateTrack {
    public final int stateId;
    public final PickType pickType;
    public final DrawTime drawTime;

    public StateTrack(int stateId, PickType pickType, DrawTime drawTime) {
        this.stateId = stateId;
        this.pickType = pickType;
        this.drawTime = drawTime;
    }

    /**
     * e.g. state 3, pick4, evening gives 311.
     */
    public long getId() {
        return stateId * 100L + pickType.ordinal() * 10 + drawTime.ordinal();
    }

    public static StateTrack fromId(long id) {
        return new StateTrack((int) (id / 100), PickType.values()[(int) (id / 10 % 10)],
                DrawTime.values()[(int) (id % 10)]);
    }
}
