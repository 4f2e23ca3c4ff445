/*
 * Lets a PastDrawInfo's four fields travel in an Android Parcel between screens. writeToParcel
 * writes number, totalAppeared, lastAppeared and longestGap, and the Parcel constructor reads them
 * back in the same order.
 */
package lottery.engine.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A past draw's number with its appearances, passed between screens.
 */
public class AppearancePastDrawInfo extends PastDrawInfo implements Parcelable {

    public AppearancePastDrawInfo() {
    }

    /**
     * The reads must follow the exact order of writeToParcel, or the values land in the wrong
     * fields.
     */
    protected AppearancePastDrawInfo(Parcel in) {
        number = in.readString();
        totalAppeared = in.readInt();
        lastAppeared = in.readInt();
        longestGap = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(number);
        dest.writeInt(totalAppeared);
        dest.writeInt(lastAppeared);
        dest.writeInt(longestGap);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's Parcelable contract requires a static CREATOR; it rebuilds objects through the
     * Parcel constructor.
     */
    public static final Creator<AppearancePastDrawInfo> CREATOR = new Creator<AppearancePastDrawInfo>() {
        @Override
        public AppearancePastDrawInfo createFromParcel(Parcel in) {
            return new AppearancePastDrawInfo(in);
        }

        @Override
        public AppearancePastDrawInfo[] newArray(int size) {
            return new AppearancePastDrawInfo[size];
        }
    };
}
