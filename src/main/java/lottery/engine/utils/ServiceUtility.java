/*
 * Tells whether a service class of this app is running by scanning the running services that
 * ActivityManager reports.
 */
package lottery.engine.utils;

import android.app.ActivityManager;
import android.content.Context;

public class ServiceUtility {

    /**
     * True while a service of the given class runs in this app.
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for the whole list instead of a limited number of entries.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            // Compares the fully qualified class names, so same-named classes in other packages do
            // not match.
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
