package lottery.engine.entity.drawitem;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * A rank whose order does not matter: sorted, "3-1-7" becomes "1-3-7". Passed between screens.
 */
public class BoxRank extends Rank implements Parcelable {

    public BoxRank(String rank) {
        super(rank);
    }

    protected BoxRank(Parcel in) {
        super(in.createIntArray());
    }

    /**
     * Orders the ranks from the best (lowest) up.
     */
    public void sort() {
        Arrays.sort(ranks);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeIntArray(ranks);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BoxRank> CREATOR = new Creator<BoxRank>() {
        @Override
        public BoxRank createFromParcel(Parcel in) {
            return new BoxRank(in);
        }

        @Override
        public BoxRank[] newArray(int size) {
            return new BoxRank[size];
        }
    };
}
