package lottery.engine.utils.factory;

import lottery.engine.entity.drawitem.BoxRank;
import lottery.engine.enums.PickType;

/**
 * Makes sorted box ranks, e.g. "3-1-7" gives "1-3-7"; the game does not change a rank.
 */
public class MillsBoxRankFactory implements MillsItemFactory<BoxRank> {

    @Override
    public BoxRank create(String rank, PickType pickType) {
        BoxRank boxRank = new BoxRank(rank);
        boxRank.sort();
        return boxRank;
    }
}
