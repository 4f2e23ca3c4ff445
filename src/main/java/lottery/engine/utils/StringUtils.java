package lottery.engine.utils;

public class StringUtils {

    /**
     * The characters in reverse order, e.g. "472" gives "274".
     */
    public static String reverseString(String str) {
        return new StringBuilder(str).reverse().toString();
    }
}
