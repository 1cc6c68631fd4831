/*
 * Converts dp to whole pixels by the system density; for example, 10 dp at density 1.5 gives 15.
 */
package cn.com.homedoor.util;

import android.content.res.Resources;

public class DensityUtil {
    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
