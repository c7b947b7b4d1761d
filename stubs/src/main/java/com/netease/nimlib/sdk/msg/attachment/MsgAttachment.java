// Stand-in for the IM SDK's MsgAttachment: the attached content of a message, packed as JSON.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
