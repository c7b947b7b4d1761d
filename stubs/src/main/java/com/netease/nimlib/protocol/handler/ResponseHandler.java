// Stand-in for the IM SDK's internal protocol ResponseHandler: what a plugin registers to handle one Response type; no IM server here, so it never runs.
package com.netease.nimlib.protocol.handler;

public abstract class ResponseHandler {
}
