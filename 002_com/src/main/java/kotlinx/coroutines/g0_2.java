package kotlinx.coroutines;

import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/** The file types the ValviVel reader jars open, one set per jar, by lower-case extension. */
public final class g0_2 {

  /** Opened by XLSXReader.jar. */
  public static final Set<String> b = Collections.singleton("xlsx");

  /** Opened by DOCXReader.jar. */
  public static final Set<String> c = Collections.singleton("docx");

  /** Opened by PPTXReader.jar. */
  public static final Set<String> d = Collections.singleton("pptx");

  private static final Set<String> ALL = new HashSet<>();

  static {
    ALL.addAll(b);
    ALL.addAll(c);
    ALL.addAll(d);
  }

  private g0_2() {
  }

  /** Whether one of the reader jars opens files with this extension (any case). */
  public static boolean h(String extension) {
    return extension != null && ALL.contains(extension.toLowerCase(Locale.ROOT));
  }
}
