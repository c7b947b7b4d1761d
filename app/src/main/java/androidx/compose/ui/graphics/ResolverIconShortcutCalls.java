/*
 * Static wrappers that each forward to one framework call: querying a content resolver, creating
 * an adaptive-bitmap icon, and asking a ShortcutManager whether pinned shortcuts can be requested.
 */
package androidx.compose.ui.graphics;

import android.content.ContentResolver;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Bundle;

public final class ResolverIconShortcutCalls {

    /**
     * A null projection returns every column, and the Bundle carries the query arguments; no
     * cancellation signal is passed.
     */
    public static Cursor queryAllColumns(ContentResolver contentResolver, Uri uri, Bundle bundle) {
        return contentResolver.query(uri, null, bundle, null);
    }

    public static Icon createWithAdaptiveBitmap(Bitmap bitmap) {
        return Icon.createWithAdaptiveBitmap(bitmap);
    }

    public static boolean isRequestPinShortcutSupported(ShortcutManager shortcutManager) {
        return shortcutManager.isRequestPinShortcutSupported();
    }
}
