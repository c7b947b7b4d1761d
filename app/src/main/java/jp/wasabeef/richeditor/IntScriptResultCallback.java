/*
 * Turns a script result string into an int for a listener.
 */
package jp.wasabeef.richeditor;

import android.webkit.ValueCallback;

public final class IntScriptResultCallback implements ValueCallback {
  /** Receives the numeric result of the evaluated script. */
  public interface Listener { void onValue(int value); }

  public final Listener listener;

  @Override
  public void onReceiveValue(Object obj) {
    String res = (String) obj;
    try {
      // Parses as a double and then truncates, so "2.0" gives 2. A null or non-numeric result
      // throws, the exception is swallowed, and the listener is not called.
      int type = (int) Double.parseDouble(res);
      listener.onValue(type);
    } catch (Exception ignored) {}
  }

  public IntScriptResultCallback(Listener listener) {
    this.listener = listener;
  }
}
