/*
 * Value kinds whose names AuthorityProvider compares against each access entry's type string.
 */
package com.netease.android.flamingo.common.account.authority

enum class AccessValueType {
    BOOL, INT, DOUBLE, STRING, JSON;
}
