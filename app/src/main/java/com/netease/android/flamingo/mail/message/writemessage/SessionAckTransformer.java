/*
 * Implements two library callback interfaces through one transform method. The method casts the
 * stored session id to String, the stored session type to SessionTypeEnum and the incoming value
 * to SessionAckInfo. It then returns whatever a static library method produces from those three.
 */
package com.netease.android.flamingo.mail.message.writemessage;

import com.netease.nimlib.r.e_2;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.SessionAckInfo;

import java.io.Serializable;

import jp.wasabeef.richeditor.RichEditor;

public final class SessionAckTransformer implements RichEditor.b_2, e_2.a {

  /**
   * Held as Serializable, but it must be a String when transform runs.
   */
  public final Serializable sessionId;
  public final Object sessionType;

  public SessionAckTransformer(Serializable serializable, Object object) {
    this.sessionId = serializable;
    this.sessionType = object;
  }

  @Override
  public final Object transform(Object object) {
    return com.netease.nimlib.d.b.h.k_2.e(
        (String) this.sessionId,
        (SessionTypeEnum) this.sessionType,
        (SessionAckInfo) object);
  }
}
