package lottery.engine.utils.factory;

import lottery.engine.enums.PickType;

/**
 * Makes a draw item (a rank, a number) from its text.
 */
public interface MillsItemFactory<T> {
    T create(String item, PickType pickType);
}
