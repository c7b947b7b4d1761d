/*
 * Forwards a duplex mode value unchanged to a PrintAttributes builder.
 */
package android.support.v4.media;

import android.print.PrintAttributes;

public final class PrintAttributesCalls {

  public static void setDuplexMode(
      PrintAttributes.Builder builder,
      int mode) {
    builder.setDuplexMode(mode);  }
}
