/*
 * Defers a message-changed check for the compose screen by holding a state object and an HTML
 * string until run is called.
 */
package jp.wasabeef.richeditor;

import com.netease.android.flamingo.mail.message.writemessage.EditableMailModel;
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeActivity;
import com.netease.android.flamingo.mail.message.writemessage.SessionAckTransformer;

import kotlin.jvm.functions.Function1;

public final class CheckMsgChangedRunnable implements Runnable {
  public final RichEditor.b_2 state;
  public final String html;

  @Override
  public void run() {
    RichEditor.b_2 state2 = state;
    String val = html;
    // The state must be a SessionAckTransformer at runtime. Its sessionId and sessionType fields
    // are cast to EditableMailModel and Function1 and passed along with the HTML.
    MessageComposeActivity.checkMsgChanged(
      (EditableMailModel) ((SessionAckTransformer) state2).sessionId,
      (Function1) ((SessionAckTransformer) state2).sessionType,
      val
    );
  }

  public CheckMsgChangedRunnable(RichEditor.b_2 state, String html) {
    this.state = state;
    this.html = html;
  }
}
