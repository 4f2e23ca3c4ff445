package lottery.engine.utils;

import java.util.Collection;

public class StringUtils {

    /**
     * The characters in reverse order, e.g. "472" gives "274".
     */
    public static String reverseString(String str) {
        return new StringBuilder(str).reverse().toString();
    }

    /**
     * The items' texts joined by the separator, with none after the last one.
     */
    public static String getCollectionAsString(Collection<?> items, String separator) {
        StringBuilder text = new StringBuilder();
        String before = "";
        for (Object item : items) {
            text.append(before).append(item);
            before = separator;
        }
        return text.toString();
    }
}
