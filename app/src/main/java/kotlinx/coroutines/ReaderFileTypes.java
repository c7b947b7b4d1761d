package kotlinx.coroutines;

import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/** The file types the ValviVel reader jars open, one set per jar, by lower-case extension. */
public final class ReaderFileTypes {

  /** Opened by XLSXReader.jar. */
  public static final Set<String> XLSX = Collections.singleton("xlsx");

  /** Opened by DOCXReader.jar. */
  public static final Set<String> DOCX = Collections.singleton("docx");

  /** Opened by PPTXReader.jar. */
  public static final Set<String> PPTX = Collections.singleton("pptx");

  private static final Set<String> ALL = new HashSet<>();

  static {
    ALL.addAll(XLSX);
    ALL.addAll(DOCX);
    ALL.addAll(PPTX);
  }

  private ReaderFileTypes() {
  }

  /** Whether one of the reader jars opens files with this extension (any case). */
  public static boolean isSupported(String extension) {
    return extension != null && ALL.contains(extension.toLowerCase(Locale.ROOT));
  }
}
