/*
 * Stand-in for the RongCloud IM kit's ParcelUtils (io.rong.common; no registry here serves the kit):
 * reads and writes a message field in a Parcel.
 */
package io.rong.common;

import android.os.Parcel;

public class ParcelUtils {

    /**
     * Only the String read and write are here; RongCloud's ParcelUtils also has overloads for
     * other field types.
     */
    public static String readFromParcel(Parcel in) {
        return in.readString();
    }

    public static void writeToParcel(Parcel out, String value) {
        out.writeString(value);
    }
}
