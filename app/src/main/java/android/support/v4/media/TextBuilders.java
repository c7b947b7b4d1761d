package android.support.v4.media;

public final class TextBuilders {

  /** A builder that starts with the given text. */
  public static StringBuilder startingWith(String str) {
    return new StringBuilder(str);
  }
}
