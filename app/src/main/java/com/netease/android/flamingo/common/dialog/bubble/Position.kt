/*
 * Placement choices passed to CustomDialog.setPosition; IKnowBubble.show defaults to TOP.
 */
package com.netease.android.flamingo.common.dialog.bubble

enum class Position {
    LEFT, TOP, RIGHT, BOTTOM, UP_AND_DOWN, LEFT_AND_RIGHT
}
