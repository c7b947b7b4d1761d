package jp.wasabeef.richeditor;

import android.webkit.ValueCallback;

public final class a implements ValueCallback {
  /** Receives the numeric result of the evaluated script. */
  public interface i_2 { void a(int value); }

  public final i_2 a;

  @Override
  public void onReceiveValue(Object obj) {
    String res = (String) obj;
    try {
      // Results such as "3.0" become 3; a result that is not numeric, or null, is dropped without
      // calling the listener.
      int type = (int) Double.parseDouble(res);
      a.a(type);
    } catch (Exception ignored) {}
  }

  public a(i_2 listener) {
    this.a = listener;
  }
}
