/*
 * Declares MsgListReadStatus as a class with no fields, constructors or methods.
 */
package com.netease.android.flamingo.mail.data.model.post;

public class MsgListReadStatus {
}
