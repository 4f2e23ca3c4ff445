/*
 * Saves Platinum Cash tracker day rows in their own SQLite file and reads them back as
 * PlatinumCash objects. It uses the same column scheme as the Green Money table but has no
 * GOLD_NUMBERS column. Inserts copy each field, and both lookups pass a ? filter to query, which
 * reads columns by their position in COLUMNS and sorts by the autoincrement _id.
 */
package lottery.engine.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import lottery.engine.model.PlatinumCash;

/**
 * The Platinum Cash tracker's day rows; lists come in insertion order.
 */
public class PlatinumCashDB extends SQLiteOpenHelper {
    private static final String TABLE = "platinum_cash";
    /**
     * Without GOLD_NUMBERS, every name after GREEN_NUMBERS sits one position earlier than in the
     * Green Money list, and query's indices follow this array.
     */
    private static final String[] COLUMNS = {"GREEN_MONEY_ID", "STATE_ID", "DRAW_DATE", "DRAW_RESULT",
            "FULL_NUMBERS", "GREEN_NUMBERS", "GROUP_TWO_TOP_RANKS", "PAST_DRAWS",
            "PAST_DRAWS_DATES"};

    public PlatinumCashDB(Context context) {
        // Version 1 of a separate file; onCreate builds the table when the file is first opened.
        super(context, "platinum_cash.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The autoincrement _id records insertion order for query to sort on.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "GREEN_MONEY_ID INTEGER, STATE_ID INTEGER, DRAW_DATE TEXT, DRAW_RESULT TEXT, "
                + "FULL_NUMBERS TEXT, GREEN_NUMBERS TEXT, GROUP_TWO_TOP_RANKS TEXT, "
                + "PAST_DRAWS TEXT, PAST_DRAWS_DATES TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long insertPlatinumCash(PlatinumCash platinumCash) {
        ContentValues values = new ContentValues();
        values.put("GREEN_MONEY_ID", platinumCash.GREEN_MONEY_ID);
        values.put("STATE_ID", platinumCash.STATE_ID);
        values.put("DRAW_DATE", platinumCash.DRAW_DATE);
        values.put("DRAW_RESULT", platinumCash.DRAW_RESULT);
        values.put("FULL_NUMBERS", platinumCash.FULL_NUMBERS);
        values.put("GREEN_NUMBERS", platinumCash.GREEN_NUMBERS);
        values.put("GROUP_TWO_TOP_RANKS", platinumCash.GROUP_TWO_TOP_RANKS);
        values.put("PAST_DRAWS", platinumCash.PAST_DRAWS);
        values.put("PAST_DRAWS_DATES", platinumCash.PAST_DRAWS_DATES);
        // Returns the new row's _id, or -1 when SQLiteDatabase.insert fails.
        return getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * The rows of a tracker and tracked state.
     */
    public ArrayList<PlatinumCash> getPlatinumCash(int trackerId, int stateRankId) {
        // The ids go in as bound string arguments.
        return query("GREEN_MONEY_ID = ? AND STATE_ID = ?",
                String.valueOf(trackerId), String.valueOf(stateRankId));
    }

    /**
     * The rows of a tracker and tracked state for one draw date.
     */
    public ArrayList<PlatinumCash> getPlatinumCash(String date, int trackerId, int stateRankId) {
        // Only rows whose DRAW_DATE text equals the given date exactly are returned; no match
        // gives an empty list.
        return query("DRAW_DATE = ? AND GREEN_MONEY_ID = ? AND STATE_ID = ?",
                date, String.valueOf(trackerId), String.valueOf(stateRankId));
    }

    private ArrayList<PlatinumCash> query(String selection, String... args) {
        ArrayList<PlatinumCash> rows = new ArrayList<>();
        // Sorting by "_id" returns rows oldest-inserted first.
        Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS, selection, args, null, null, "_id");
        while (cursor.moveToNext()) {
            PlatinumCash platinumCash = new PlatinumCash();
            platinumCash.GREEN_MONEY_ID = cursor.getInt(0);
            platinumCash.STATE_ID = cursor.getInt(1);
            platinumCash.DRAW_DATE = cursor.getString(2);
            platinumCash.DRAW_RESULT = cursor.getString(3);
            platinumCash.FULL_NUMBERS = cursor.getString(4);
            platinumCash.GREEN_NUMBERS = cursor.getString(5);
            // Index 6 here is GROUP_TWO_TOP_RANKS, not GOLD_NUMBERS as in the Green Money table.
            platinumCash.GROUP_TWO_TOP_RANKS = cursor.getString(6);
            platinumCash.PAST_DRAWS = cursor.getString(7);
            platinumCash.PAST_DRAWS_DATES = cursor.getString(8);
            rows.add(platinumCash);
        }
        // The rows are already copied, so the cursor is released here.
        cursor.close();
        return rows;
    }
}
