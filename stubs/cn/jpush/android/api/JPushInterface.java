// Stand-in for the JPush push SDK: no push service is here; setAlias keeps the alias.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static String sAlias;

    /**
     * This only stores the alias. JPush registers it with its server.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        sAlias = alias;
    }

    /** The stand-in's own accessor: the alias last set. */
    public static String getAlias() {
        return sAlias;
    }
}
