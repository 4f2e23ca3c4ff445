package lottery.engine.utils;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.enums.PickType;
import lottery.engine.utils.factory.MillsItemFactory;

/**
 * Turns a list of texts into draw items through a factory.
 */
public class DrawItemConverter<T> {
    private final MillsItemFactory<T> factory;

    public DrawItemConverter(MillsItemFactory<T> factory) {
        this.factory = factory;
    }

    /**
     * One item per text, in the same order.
     */
    public ArrayList<T> convertToDrawNumber(List<String> numbers, PickType pickType) {
        ArrayList<T> items = new ArrayList<>();
        for (String number : numbers) {
            items.add(factory.create(number, pickType));
        }
        return items;
    }
}
