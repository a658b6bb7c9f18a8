// Stand-in for the support library's ContextCompat (shrunk name v4.b.a_2): hands on to Context.checkSelfPermission.
package android.support.v4.b;

import android.content.Context;

/** Permission check helper. */
public class a_2 {

    /** checkSelfPermission: PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED. */
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
