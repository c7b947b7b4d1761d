// Stand-in for the IM SDK's internal super-team AcceptInviteResponse: the protocol response the SDK's plugin registers a handler for; no IM server here, so it never arrives.
package com.netease.nimlib.superteam.response;

import com.netease.nimlib.protocol.response.Response;

public class AcceptInviteResponse extends Response {
}
