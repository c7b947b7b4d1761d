package android.support.v4.media;

public final class f_2 {

  /** A builder that starts with the given text. */
  public static StringBuilder j(String str) {
    return new StringBuilder(str);
  }
}
