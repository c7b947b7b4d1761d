package android.support.v4.media;

public final class c {

  /** A builder holding the three texts one after another. */
  public static StringBuilder m(String first, String second, String third) {
    StringBuilder builder = new StringBuilder();
    builder.append(first);
    builder.append(second);
    builder.append(third);
    return builder;
  }
}
