// Stand-in for the IM SDK's internal CommonResponseHandler: the shared handler a plugin registers for plain acks; no IM server here, so it never runs.
package com.netease.nimlib.protocol.handler.common;

import com.netease.nimlib.protocol.handler.ResponseHandler;

public class CommonResponseHandler extends ResponseHandler {
}
