package lottery.engine.entity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One loaded draw: its number and its date text, e.g. "WED, DEC 16, 2026 EVE". Results order
 * newest first, by the date part alone, so a midday and an evening draw of one day compare equal.
 */
public class Result implements Comparable<Result> {
    public String number;
    public String date;

    public Result(String number, String date) {
        this.number = number;
        this.date = date;
    }

    /**
     * The date part (the text before " MID" / " EVE"); null when it is not a date.
     */
    private Date getDay() {
        String day = date.replaceFirst("\\s+(MID|EVE)$", "");
        try {
            return new SimpleDateFormat("EEE, MMM d, yyyy", Locale.US).parse(day);
        } catch (ParseException e) {
            return null;
        }
    }

    @Override
    public int compareTo(Result other) {
        Date day = getDay(), otherDay = other.getDay();
        if (day == null || otherDay == null) return date.compareTo(other.date);
        return otherDay.compareTo(day);
    }

    @Override
    public String toString() {
        return number + " " + date;
    }
}
