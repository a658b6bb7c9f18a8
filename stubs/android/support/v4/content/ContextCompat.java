// Stand-in for the support library's ContextCompat: hands on to Context.checkSelfPermission.
package android.support.v4.content;

import android.content.Context;

/** Permission check helper. */
public class ContextCompat {

    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED. */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
