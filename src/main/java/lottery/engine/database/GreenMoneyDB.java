/*
 * Saves Green Money tracker day rows in a SQLite table and reads them back as GreenMoney objects.
 * insertGreenMoney copies every field into one row, and both getGreenMoney overloads build a
 * filter with ? placeholders for the private query method. query reads the columns by their
 * position in COLUMNS and sorts by the autoincrement _id, so rows come back in the order they were
 * saved.
 */
package lottery.engine.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import lottery.engine.model.GreenMoney;

/**
 * The Green Money tracker's day rows; lists come in insertion order.
 */
public class GreenMoneyDB extends SQLiteOpenHelper {
    private static final String TABLE = "green_money";
    /**
     * The order of these names fixes the cursor positions that query reads, so adding or moving a
     * name means changing those getInt/getString indices too; _id is left out because no object
     * field holds it.
     */
    private static final String[] COLUMNS = {"GREEN_MONEY_ID", "STATE_ID", "DRAW_DATE", "DRAW_RESULT",
            "FULL_NUMBERS", "GREEN_NUMBERS", "GOLD_NUMBERS", "GROUP_TWO_TOP_RANKS", "PAST_DRAWS",
            "PAST_DRAWS_DATES"};

    public GreenMoneyDB(Context context) {
        // Database version 1; SQLiteOpenHelper calls onCreate to build the table the first time
        // the file is opened.
        super(context, "green_money.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The _id key rises with each insert, and query sorts on it to give insertion order.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "GREEN_MONEY_ID INTEGER, STATE_ID INTEGER, DRAW_DATE TEXT, DRAW_RESULT TEXT, "
                + "FULL_NUMBERS TEXT, GREEN_NUMBERS TEXT, GOLD_NUMBERS TEXT, GROUP_TWO_TOP_RANKS TEXT, "
                + "PAST_DRAWS TEXT, PAST_DRAWS_DATES TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long insertGreenMoney(GreenMoney greenMoney) {
        ContentValues values = new ContentValues();
        values.put("GREEN_MONEY_ID", greenMoney.GREEN_MONEY_ID);
        values.put("STATE_ID", greenMoney.STATE_ID);
        values.put("DRAW_DATE", greenMoney.DRAW_DATE);
        values.put("DRAW_RESULT", greenMoney.DRAW_RESULT);
        values.put("FULL_NUMBERS", greenMoney.FULL_NUMBERS);
        values.put("GREEN_NUMBERS", greenMoney.GREEN_NUMBERS);
        values.put("GOLD_NUMBERS", greenMoney.GOLD_NUMBERS);
        values.put("GROUP_TWO_TOP_RANKS", greenMoney.GROUP_TWO_TOP_RANKS);
        values.put("PAST_DRAWS", greenMoney.PAST_DRAWS);
        values.put("PAST_DRAWS_DATES", greenMoney.PAST_DRAWS_DATES);
        // SQLiteDatabase.insert returns the new row's _id, or -1 when the insert fails.
        return getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * The rows of a tracker and tracked state.
     */
    public ArrayList<GreenMoney> getGreenMoney(int trackerId, int stateRankId) {
        // The ids are passed as bound arguments rather than joined into the SQL text. For example,
        // tracker 0 and state 311 give the arguments "0" and "311".
        return query("GREEN_MONEY_ID = ? AND STATE_ID = ?",
                String.valueOf(trackerId), String.valueOf(stateRankId));
    }

    /**
     * The rows of a tracker and tracked state for one draw date.
     */
    public ArrayList<GreenMoney> getGreenMoney(String date, int trackerId, int stateRankId) {
        // The date has to equal the stored DRAW_DATE text exactly; when no row matches, the result
        // is an empty list.
        return query("DRAW_DATE = ? AND GREEN_MONEY_ID = ? AND STATE_ID = ?",
                date, String.valueOf(trackerId), String.valueOf(stateRankId));
    }

    private ArrayList<GreenMoney> query(String selection, String... args) {
        ArrayList<GreenMoney> rows = new ArrayList<>();
        // The last argument, "_id", is the ORDER BY clause.
        Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS, selection, args, null, null, "_id");
        while (cursor.moveToNext()) {
            GreenMoney greenMoney = new GreenMoney();
            // Index 0 is GREEN_MONEY_ID because it comes first in COLUMNS, and the indices that
            // follow keep that order.
            greenMoney.GREEN_MONEY_ID = cursor.getInt(0);
            greenMoney.STATE_ID = cursor.getInt(1);
            greenMoney.DRAW_DATE = cursor.getString(2);
            greenMoney.DRAW_RESULT = cursor.getString(3);
            greenMoney.FULL_NUMBERS = cursor.getString(4);
            greenMoney.GREEN_NUMBERS = cursor.getString(5);
            greenMoney.GOLD_NUMBERS = cursor.getString(6);
            greenMoney.GROUP_TWO_TOP_RANKS = cursor.getString(7);
            greenMoney.PAST_DRAWS = cursor.getString(8);
            greenMoney.PAST_DRAWS_DATES = cursor.getString(9);
            rows.add(greenMoney);
        }
        // Every row has already been copied into objects, so the cursor can be released before the
        // list is returned.
        cursor.close();
        return rows;
    }
}
