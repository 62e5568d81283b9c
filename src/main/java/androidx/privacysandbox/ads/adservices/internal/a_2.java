package androidx.privacysandbox.ads.adservices.internal;

import android.app.ActivityManager;
import android.os.ext.SdkExtensions;
import android.view.WindowInsetsController;

import java.util.List;

public abstract class a_2 {
    public static int a() {
        return SdkExtensions.getExtensionVersion(1000000);
    }

    public static List i(ActivityManager activityManager) {
        // Passing null, 0, 0 asks for the calling app's own records, with no pid filter and no
        // limit on the count.
        return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
    }

    public static void k(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsBehavior(2);
    }

    public static int n() {
        return SdkExtensions.getExtensionVersion(30);
    }
}
