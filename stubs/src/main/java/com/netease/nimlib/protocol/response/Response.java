// Stand-in for the IM SDK's internal protocol Response: the type of a reply from the IM server; no IM server here, so none arrives.
package com.netease.nimlib.protocol.response;

public abstract class Response {
}
