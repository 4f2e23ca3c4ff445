package lottery.engine.utils;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * The draws a screen received ("numbers" and "dates", newest first), and their midday and evening
 * parts when midday and evening were loaded together (dates ending " MID" / " EVE").
 */
public class NumberDateHolder {
    public ArrayList<String> numbers;
    public ArrayList<String> middayNumbers = new ArrayList<>();
    public ArrayList<String> eveningNumbers = new ArrayList<>();

    public NumberDateHolder(Bundle extras) {
        numbers = extras.getStringArrayList("numbers");
        ArrayList<String> dates = extras.getStringArrayList("dates");
        for (int i = 0; i < numbers.size(); i++) {
            if (dates.get(i).endsWith(" MID")) {
                middayNumbers.add(numbers.get(i));
            } else if (dates.get(i).endsWith(" EVE")) {
                eveningNumbers.add(numbers.get(i));
            }
        }
    }
}
