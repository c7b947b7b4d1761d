/*
 * Names three automatic placement modes as enum constants, with no logic attached.
 */
package com.netease.android.flamingo.common.dialog.bubble;

public enum Auto {
    AROUND,
    UP_AND_DOWN,
    LEFT_AND_RIGHT
}
