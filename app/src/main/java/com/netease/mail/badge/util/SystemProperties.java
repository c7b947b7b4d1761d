/*
 * An empty public class with no fields or methods.
 */
package com.netease.mail.badge.util;

public class SystemProperties {}
