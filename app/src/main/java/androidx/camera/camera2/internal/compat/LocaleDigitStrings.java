/*
 * Returns the digit strings held by an ICU DecimalFormatSymbols object, passed straight through.
 */
package androidx.camera.camera2.internal.compat;

import android.icu.text.DecimalFormatSymbols;

public final class LocaleDigitStrings {

  public static String[] digitStrings(DecimalFormatSymbols symbols) {
    return symbols.getDigitStrings();
  }
}
