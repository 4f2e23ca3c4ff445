/*
 * Shows the draw history passed in the launching intent as a "DNA" table and, on request, as a
 * table of the most frequent digits. onCreate reads the numbers, dates and pick type from the
 * intent, then generateDNA fills five text columns by comparing each draw with its neighbours
 * through getCode, getFrontPair, getBackPair and getSplitPair, each of which returns an HTML
 * fragment. The menu's filter item opens selectDaysDialog, which sets days and size together and
 * calls generateTopBalls. That method counts digits per position over the first size draws with
 * getFrequency and writes a ranked table. Every method reads the numbers list and pickType, which
 * only onCreate sets.
 */
package lottery.gui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.engine.utils.DigitCounter;
import lottery.gui.R;
import lottery.gui.utils.generator.OddEvenGenerator;

public class PastDrawsDnaActivity extends AppCompatActivity {

    /**
     * Taken from the "state_id" extra, and kept at 0 when the extra is absent.
     */
    int stateId;
    DrawTime drawTime = null;
    /**
     * Count of draws, from the start of numbers, that generateTopBalls reads; it is changed
     * together with days so the two stay matched.
     */
    int size;
    SELECTION days;

    /**
     * Parallel lists from the intent, read by the same index i; dates must hold at least
     * numbers.size() - 1 entries.
     */
    private ArrayList<String> numbers;
    private ArrayList<String> dates;
    private PickType pickType;

    /**
     * Defaults of 30 and THIRTY_DAYS match the second dialog choice, so the dialog opens with that
     * item checked.
     */
    public PastDrawsDnaActivity() {
        stateId = 0;
        size = 30;
        days = SELECTION.THIRTY_DAYS;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_past_draw_dna);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Past Draws DNA");
        }

        // Extras are read before generateDNA because every comparison method depends on numbers
        // and pickType.
        stateId = getIntent().getIntExtra("state_id", stateId);
        drawTime = (DrawTime) getIntent().getSerializableExtra("drawTime");
        pickType = (PickType) getIntent().getSerializableExtra("pickType");
        numbers = getIntent().getStringArrayListExtra("numbers");
        dates = getIntent().getStringArrayListExtra("dates");

        // Both list extras must be present; a missing one gives null and the size() call here
        // throws.
        Log.d("ccccc", ""+ dates.size() + numbers.size());

        ((TextView) findViewById(R.id.title)).setVisibility(View.GONE);

        generateDNA();

    }

    /**
     * Each row is appended with HTML bold and color tags, and the five columns stay aligned
     * because every row adds exactly one line break to each column.
     */
    private String generateDNA(){
        String showDates = "";

        // Reset the textviews
        ((TextView) findViewById(R.id.data_1)).setText("");
        ((TextView) findViewById(R.id.data_2)).setText("");
        ((TextView) findViewById(R.id.data_3)).setText("");
        ((TextView) findViewById(R.id.data_4)).setText("");
        ((TextView) findViewById(R.id.data_4)).setText("");

        ((TextView) findViewById(R.id.data_1)).append(Html.fromHtml("<b>Draw</b><br/>"));
        ((TextView) findViewById(R.id.data_2)).append(Html.fromHtml("<b>Code</b><br/>"));
        ((TextView) findViewById(R.id.data_3)).append(Html.fromHtml("<b>Front Pair</b><br/>"));
        ((TextView) findViewById(R.id.data_4)).append(Html.fromHtml("<b>Back Pair</b><br/>"));
        ((TextView) findViewById(R.id.data_5)).append(Html.fromHtml("<b>Split Pair</b><br/>"));

        // The last number gets no row of its own and only serves as nextNum for the row before it;
        // the first row has no previousNum.
        for (int i=0; i < numbers.size() - 1; i++){
            String previousNum = null;
            if (i > 0){
                previousNum = numbers.get(i - 1);
            }
            String date = dates.get(i);
            // Strips the MID and EVE markers, so an entry like "X,Y EVE" becomes "Y " after the
            // comma step below.
            if (date.contains("MID")){
                date = date.replace("MID", "");
            }if (date.contains("EVE")) {
                date = date.replace("EVE", "");
            }

            // Keeps only the text after the first comma.
            if (date.contains(",")){
                date = date.substring(date.indexOf(",") + 1);
            }
            String num = numbers.get(i);
            String nextNum = numbers.get(i + 1);

            ((TextView) findViewById(R.id.data_1)).append(Html.fromHtml(date + "<b>&nbsp;&nbsp;&nbsp;&nbsp;" + num + "</b><br/>"));
            ((TextView) findViewById(R.id.data_2)).append(Html.fromHtml(getCode(num, nextNum, previousNum) + "<br/>"));
            ((TextView) findViewById(R.id.data_3)).append(Html.fromHtml(getFrontPair(num, nextNum, previousNum) + "<br/>"));
            ((TextView) findViewById(R.id.data_4)).append(Html.fromHtml(getBackPair(num, nextNum, previousNum) + "<br/>"));
            ((TextView) findViewById(R.id.data_5)).append(Html.fromHtml(getSplitPair(num, nextNum, previousNum) + "<br/>"));

        }
        return showDates;
    }

    /**
     * Highlights the current code when it equals the next or the previous draw's code, ignoring
     * case, and uses the green color otherwise. For the first row previousNum is null, so only the
     * next draw is compared. The code strings themselves come from OddEvenGenerator.getNumberMap.
     */
    private String getCode(String curNum, String nextNum, String previousNum){
        String strPreviousCode = null;

        String strCurrentCode = OddEvenGenerator.getNumberMap(curNum);
        String strNextCode = OddEvenGenerator.getNumberMap(nextNum);
        if (previousNum != null && !previousNum.isEmpty()){
            strPreviousCode = OddEvenGenerator.getNumberMap(previousNum);
        }

        if (strCurrentCode.equalsIgnoreCase(strNextCode)){
            strCurrentCode = "<b><font color='#FF0000'>" + strCurrentCode + "</font></b>";
        }
        else if (strPreviousCode != null) {
            if (strCurrentCode.equalsIgnoreCase(strPreviousCode)) {
                strCurrentCode = "<b><font color='#FF0000'>" + strCurrentCode + "</font></b>";
            }
            else{
                strCurrentCode = "<b><font color='#279524'>" + strCurrentCode + "</font></b>";
            }
        }else{
            strCurrentCode = "<b><font color='#279524'>" + strCurrentCode + "</font></b>";
        }
        return strCurrentCode;

    }


    /**
     * Compares the first two elements of each draw's array. For pick3 "123" against next "129",
     * "12" matches, so the result is the highlighted "12" followed by a green "F" ("FF" for
     * pick4). With no match on either side, the whole cell is green "FFF". Any pick type other
     * than pick3 gets "FFFF" in that case.
     */
    private String getFrontPair(String curNum, String nextNum, String previousNum){
        String msg = "";
        String strPattern = "<b><font color='#279524'>F</font></b>";
        if (pickType == PickType.pick4){
            strPattern = "<b><font color='#279524'>FF</font></b>";
        }
        String[] currentNumArray = new DigitCounter(curNum).convertToArray();
        String[] nextNumArray = new DigitCounter(nextNum).convertToArray();
        String[] previousNumArray = null;
        if (previousNum != null && !previousNum.isEmpty()){
            previousNumArray = new DigitCounter(previousNum).convertToArray();
        }

        if ((currentNumArray[0] + currentNumArray[1]).equalsIgnoreCase(nextNumArray[0] + nextNumArray[1])){
            msg ="<b><font color='#FF0000'>" + currentNumArray[0] + currentNumArray[1] + "</font></b>" +strPattern;
        }else if (previousNumArray != null) {
            if ((currentNumArray[0] + currentNumArray[1]).equalsIgnoreCase(previousNumArray[0] + previousNumArray[1])) {
                msg = "<b><font color='#FF0000'>" + currentNumArray[0] + currentNumArray[1] + "</font></b>" + strPattern;
            } else {
                //add repetitive like FFF
                if (pickType == PickType.pick3) {
                    msg += "<b><font color='#279524'>FFF</font></b>";
                } else {
                    msg += "<b><font color='#279524'>FFFF</font></b>";
                }
            }
        }else{ // if previous pair is not available, then also make sure rep of f like FFF is added
            if (pickType == PickType.pick3){
                msg += "<b><font color='#279524'>FFF</font></b>";
            }else{
                msg += "<b><font color='#279524'>FFFF</font></b>";
            }

        }
        return msg;
    }

    /**
     * Same scheme as getFrontPair but on the last two elements, with the pattern placed before the
     * digits. For "123" against next "723", "23" matches, giving a green "B" and then the
     * highlighted "23".
     */
    private String getBackPair(String curNum, String nextNum, String previousNum){
        String msg = "";
        /*<font color='#279524'>  this is green </font>*/
        String strPattern = "<b><font color='#279524'>B</font></b>";
        if (pickType == PickType.pick4){
            strPattern = "<b><font color='#279524'>BB</font></b>";
        }
        String[] currentNumArray = new DigitCounter(curNum).convertToArray();
        String[] nextNumArray = new DigitCounter(nextNum).convertToArray();
        String[] previousNumArray = null;
        if (previousNum != null && !previousNum.isEmpty()){
            previousNumArray = new DigitCounter(previousNum).convertToArray();
        }

        if ((currentNumArray[currentNumArray.length - 2] + currentNumArray[currentNumArray.length - 1]).equalsIgnoreCase(nextNumArray[nextNumArray.length - 2] + nextNumArray[nextNumArray.length - 1])){
            msg +=strPattern + "<b><font color='#FF0000'>" + currentNumArray[currentNumArray.length - 2] + currentNumArray[currentNumArray.length - 1] + "</font></b>";
        }else if (previousNumArray != null) {
            if ((currentNumArray[currentNumArray.length - 2] + currentNumArray[currentNumArray.length - 1]).equalsIgnoreCase(previousNumArray[previousNumArray.length - 2] + previousNumArray[previousNumArray.length - 1])) {
                msg += strPattern + "<b><font color='#FF0000'>" + currentNumArray[currentNumArray.length - 2] + currentNumArray[currentNumArray.length - 1] + "</font></b>";
            } else {
                //add repetitive like BBB
                if (pickType == PickType.pick3) {
                    msg += "<b><font color='#279524'>BBB</font></b>";
                } else {
                    msg += "<b><font color='#279524'>BBBB</font></b>";
                }
            }
        }else{
            //add repetitive like BBB
            if (pickType == PickType.pick3){
                msg += "<b><font color='#279524'>BBB</font></b>";
            }else{
                msg += "<b><font color='#279524'>BBBB</font></b>";
            }

        }
        return msg;
    }

    /**
     * Compares the first and last elements. strPattern closes the highlight tags, inserts a green
     * "S" and reopens them, so "123" matched with "183" renders as "1", a green "S", then "3".
     * With no match the cell is green "SSS", or "SSSS" for any type other than pick3.
     */
    private String getSplitPair(String curNum, String nextNum, String previousNum){
        String msg = "";
        String strPattern = "</font></b><b><font color='#279524'>S</font></b><b><font color='#FF0000'>";
        if (pickType == PickType.pick4){
            strPattern = "</font></b><b><font color='#279524'>SS</font></b><b><font color='#FF0000'>";
        }
        String[] currentNumArray = new DigitCounter(curNum).convertToArray();
        String[] nextNumArray = new DigitCounter(nextNum).convertToArray();
        String[] previousNumArray = null;
        if (previousNum != null && !previousNum.isEmpty()){
            previousNumArray = new DigitCounter(previousNum).convertToArray();
        }

        if ((currentNumArray[0] + currentNumArray[currentNumArray.length - 1]).equalsIgnoreCase(nextNumArray[0] + nextNumArray[nextNumArray.length - 1])){
            msg +="<b><font color='#FF0000'>" + currentNumArray[0] + strPattern + currentNumArray[currentNumArray.length - 1] + "</font></b>";
        }else if (previousNumArray != null) {
            if ((currentNumArray[0] + currentNumArray[currentNumArray.length - 1]).equalsIgnoreCase(previousNumArray[0] + previousNumArray[previousNumArray.length - 1])) {
                msg += "<b><font color='#FF0000'>" + currentNumArray[0] + strPattern + currentNumArray[currentNumArray.length - 1] + "</font></b>";
            } else {
                //add repetitive like SSS
                if (pickType == PickType.pick3) {
                    msg += "<b><font color='#279524'>SSS</font></b>";
                } else {
                    msg += "<b><font color='#279524'>SSSS</font></b>";
                }
            }
        }else{
            //add repetitive like SSS
            if (pickType == PickType.pick3){
                msg += "<b><font color='#279524'>SSS</font></b>";
            }else{
                msg += "<b><font color='#279524'>SSSS</font></b>";
            }

        }
        return msg;
    }

    /////////////////////////////////////////////////////////////////////
    //                         Filter Menu
    /////////////////////////////////////////////////////////////////////
    public enum SELECTION {
        /**
         * Order matches the dialog labels and the index mapping in selectDaysDialog; changing one
         * requires changing the others.
         */
        FIFTEEN_DAYS,
        THIRTY_DAYS,
        SIXTY_DAYS,
        NINETY_DAYS,
        YEAR
    }

    /**
     * Each tap on a choice immediately updates days and size and redraws through generateTopBalls;
     * the OK button only closes the dialog.
     */
    private void selectDaysDialog() {
        int selectedItem = 0;
        switch (days){
            case FIFTEEN_DAYS: selectedItem = 0; break;
            case THIRTY_DAYS: selectedItem = 1; break;
            case SIXTY_DAYS: selectedItem = 2; break;
            case NINETY_DAYS: selectedItem = 3; break;
            case YEAR: selectedItem = 4; break;
        }
        final String Days[] = {"15 days", "30 days", "60 days", "90 days", "Year"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setSingleChoiceItems(Days, selectedItem, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        days = SELECTION.FIFTEEN_DAYS;
                        size = 15;
                        generateTopBalls();
                        break;
                    case 1:
                        days = SELECTION.THIRTY_DAYS;
                        size = 30;
                        generateTopBalls();
                        break;
                    case 2:
                        days = SELECTION.SIXTY_DAYS;
                        size = 60;
                        generateTopBalls();
                        break;
                    case 3:
                        days = SELECTION.NINETY_DAYS;
                        size = 90;
                        generateTopBalls();
                        break;
                    case 4:
                        days = SELECTION.YEAR;
                        // Year uses every draw but the last, so the subList in generateTopBalls
                        // stays within the list.
                        size = numbers.size() - 1;
                        generateTopBalls();
                        break;
                }
            }
        }).setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                d.dismiss();
            }
        });

        Dialog d = builder.create();
        // Places the dialog at the bottom of the screen; getWindow is available because create()
        // has already built the dialog.
        d.getWindow().setGravity(Gravity.BOTTOM);
        d.show();
    }

    /**
     * Builds one ranked list per digit position, then transposes them. Block k of the output
     * lists, for every position, the digit with the k-th highest count.
     */
    private void generateTopBalls(){

        // subList needs size to be no larger than numbers.size(), otherwise it throws
        // IndexOutOfBoundsException.
        ArrayList<String> lastNinetyDays = new ArrayList<>(numbers.subList(0, size));

        String ballsData = ""; // STORES HTML and numbers

        ArrayList<int[]> dataPerPick = new ArrayList<>();
        ArrayList<ArrayList<String>> list1 = new ArrayList<ArrayList<String>>();
        ArrayList<String> newList = null;

        for (int i = 0; i < lastNinetyDays.size(); i++){
            // Turns each draw into an int array, so dataPerPick.get(j)[i] is the digit at position
            // i of draw j.
            dataPerPick.add(DigitCounter.convertToArray(lastNinetyDays.get(i)));
        }

        /*Store each pick like, all the values of pick 1, then all values of pick 2,3  and 4, in seperate list*/
        for (int i = 0; i < pickType.getNoOfPicks(); i++){
            ArrayList<Integer> digits = new ArrayList<Integer>();
            for(int j=0; j<dataPerPick.size(); j++){
                digits.add(dataPerPick.get(j)[i]);
            }
            newList = getFrequency(digits); //get the max occurance of all the values for a pick.
            list1.add(newList);

        }
        //we now have one list per pick, and each row contains the max occurance list of 10 elements.
        //the row is one pick. Below code prepares the data to be shown in the list.

        ArrayList<StringBuilder> result = new ArrayList<>();

        // Ten builders, one per rank, because getFrequency always returns ten entries for digits 0
        // to 9.
        for (int i = 0; i < 10 ; i++){
            result.add(new StringBuilder());
        }

        for(int row = 0; row < list1.size(); row++){
            ArrayList<String> row1 = list1.get(row);

            for(int counter= 0 ; counter < row1.size(); counter++) {

                String num = row1.get(counter);
                // "-1" marks a digit that never appeared. A white "9" keeps the line the same
                // width, except at rank 10, where the entry is left empty.
                if (num.equalsIgnoreCase("-1")){
                    num = "<font color='#FFFFFF'>9</font>";
                    if(counter == 9){
                        num = "";
                    }
                }
                // Example: pick3 draws "123", "143", "723" give position 0 the digits 1, 1, 7, so
                // rank 1 shows "1 (2 times)", rank 2 shows "7 (1 times)" and ranks 3 to 10 show
                // placeholders.
                String eachHtmlRow = "<b>" + (counter + 1) + ".</b> " + num +"<br>";
                result.get(counter).append(eachHtmlRow);

            }
        }
        for (int i = 0 ; i < result.size(); i++){
            ballsData += result.get(i).toString() + "<br>";
        }
        // The title reports size as days, although size counts draws taken from the list.
        getSupportActionBar().setTitle("Top Balls ("+ size + " days)");
        ((TextView) findViewById(R.id.title)).setVisibility(View.GONE);

        ((TextView) findViewById(R.id.data)).setText(Html.fromHtml(ballsData));
    }

    private String getColorCode(String single) {
        return single;
    }

    /**
     * Seeds all ten digits with zero, so the result always has ten entries. Input values outside 0
     * to 9 have no seeded key, so freq.get returns null and unboxing throws. The list is sorted by
     * count, highest first, and zero counts become "-1", which lands them at the end. For example,
     * [1,1,7] gives "1 (2 times)", "7 (1 times)" and then eight "-1" entries. The order among
     * equal counts follows the map's iteration order, because the sort is stable.
     */
    public static ArrayList<String> getFrequency(ArrayList<Integer> digitList){
        Map<Integer, Integer> freq = new HashMap<Integer, Integer>();

        for (int i = 0; i < 10; i++){
            freq.put(i, 0);
        }
        for (int nt : digitList) {
            freq.put(nt, freq.get(nt) + 1);
        }
        List<Map.Entry<Integer, Integer>> list = new ArrayList<>(freq.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<Integer, Integer>>() {
            @Override
            public int compare(Map.Entry<Integer, Integer> o1, Map.Entry<Integer, Integer> o2) {
                return o2.getValue().compareTo(o1.getValue());
            }
        });

        ArrayList<String> frequencyResult = new ArrayList<>();

        for (Map.Entry<Integer, Integer> entry : list) {
            if(entry.getValue() != 0) {
                frequencyResult.add(entry.getKey() + "&nbsp;&nbsp;&nbsp;(" + entry.getValue() + " times)");
            }else{
                frequencyResult.add("-1");
            }
        }
        return frequencyResult;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the activity. The filter item opens the range dialog, and any other
        // item is passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }else if (item.getItemId() == R.id.filter){
            selectDaysDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
