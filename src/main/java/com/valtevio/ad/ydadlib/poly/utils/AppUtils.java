package com.valtevio.ad.ydadlib.poly.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * App and device facts the ads need.
 */
public class AppUtils {

    /** The app's label. */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** The current orientation, a Configuration.ORIENTATION_* value. */
    public static int getOrientation() {
        return Resources.getSystem().getConfiguration().orientation;
    }
}
