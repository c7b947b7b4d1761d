/*
 * Static helper that sets the people on the given ShortcutInfo builder from a Person array.
 */
package androidx.compose.ui.graphics;

import android.app.Person;
import android.content.pm.ShortcutInfo;

public final class ShortcutPersonsCalls {

    public static void setPersons(ShortcutInfo.Builder builder, Person[] personArr) {
        builder.setPersons(personArr);
    }
}
