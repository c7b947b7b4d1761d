// Stand-in for the IM SDK's MsgAttachmentParser: turns a custom message's JSON back into its attachment.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachmentParser extends Serializable {
    MsgAttachment parse(String attach);
}
