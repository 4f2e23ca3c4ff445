/*
 * Static helpers for digit strings and lists: digit sums, in-place de-duplication, per-string
 * reversal, separator insertion, boxed-to-primitive list conversion, a brace-and-quote text form
 * of a list, dumping an object's text to a file in external storage, and a plural suffix.
 */
package lottery.engine.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Utils {

    /**
     * Adds each character's offset from '0', so "4071" gives 4+0+7+1 = 12; characters other than
     * 0-9 add their own offset, e.g. '-' adds -3.
     */
    public static int getSum(String number) {
        int sum = 0;

        char[] digit = number.toCharArray();
        for (char aDigit : digit) {
            sum += (aDigit - '0');
        }

        return sum;
    }

    /**
     * The LinkedHashSet keeps the first occurrence of each element in its original order, so [3,
     * 1, 3, 2] becomes [3, 1, 2]. The caller's list is changed in place and must support clear and
     * addAll.
     */
    public static <E> void removeDuplicates(List<E> list) {
        Set<E> set = new LinkedHashSet<E>(list);

        list.clear();

        list.addAll(set);
    }

    /**
     * Reverses the characters of each string, not the order of the elements, so ["123", "45"]
     * becomes ["321", "54"]. The reversed copies are built first because the collection is emptied
     * before they are added back.
     */
    public static void reverseList(Collection<String> collection) {
        Collection<String> temp = new ArrayList<String>();

        for (String aCollection : collection) {
            temp.add(StringUtils.reverseString(aCollection));
        }

        collection.clear();

        collection.addAll(temp);
    }

    /**
     * Puts ins between each pair of characters, so ("123", "-") gives "1-2-3". An empty or
     * one-character str gets no separator.
     */
    public static String insertIn(String str, String ins) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (char c : str.toCharArray()) {
            if (first) {
                first = false;
            } else {
                // Not first, add the separator
                sb.append(ins);
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Each element is unboxed, so a null element throws NullPointerException.
     */
    public static int[] toIntArray(List<Integer> list) {
        int[] ret = new int[list.size()];
        for (int i = 0; i < list.size(); i++)
            ret[i] = list.get(i);
        return ret;
    }

    /**
     * Every value, the last included, is quoted and followed by ", ", so ["a", "b"] gives {"a",
     * "b", }; an empty list gives {}.
     */
    public static String getAsStringVariableList(List<String> values) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        for (String value : values) {
            sb.append('"');
            sb.append(value);
            sb.append('"');
            sb.append(", ");
        }
        sb.append("}");
        return sb.toString();
    }

    /**
     * FileWriter opened without the append flag truncates, so each call replaces the file's
     * contents. A failure is only logged, never rethrown.
     */
    public static void logToFile(String fileName, Object data){
        File pathToExternalStorage = Environment.getExternalStorageDirectory();
        //create a file with the given name in the external storage
        File fileOnExternalStorage = new File(pathToExternalStorage, fileName);
        try {
            FileWriter out = new FileWriter(fileOnExternalStorage);
            out.append(data.toString());
            out.close();
        } catch (Exception e) {
            Log.e("Logging Error", e.getMessage());
        }
    }

    public static String getPrural(int size) {
        // Only sizes above 1 get "s", so both 0 and 1 give "".
        return size > 1 ? "s" : "";
    }
}
