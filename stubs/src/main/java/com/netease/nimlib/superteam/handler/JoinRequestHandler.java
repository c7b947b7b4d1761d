// Stand-in for the IM SDK's internal super-team JoinRequestHandler: the protocol handler the SDK's plugin registers; no IM server here, so it never runs.
package com.netease.nimlib.superteam.handler;

import com.netease.nimlib.protocol.handler.ResponseHandler;

public class JoinRequestHandler extends ResponseHandler {
}
