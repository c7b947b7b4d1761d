/*
 * Classifies a touch gesture as a horizontal move, a vertical move or a click from the stream of
 * MotionEvents passed to dispatch. Each ACTION_DOWN resets the start point and state, ACTION_MOVE
 * updates the deltas and locks a direction once travel passes the touch slop, and ACTION_UP marks
 * a click if no move was detected. Callers feed every event to dispatch, then read direction, the
 * deltas or isMove.
 */
package com.netease.android.flamingo.calender.utils

import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration
import kotlin.math.abs

class MotionHelper constructor(
    val context: Context
) {
    private var mDownX: Float = 0.0f
    private var mDownY: Float = 0.0f
    private var mDeltaX: Float = 0.0f
    private var mDeltaY: Float = 0.0f
    private var mCurX: Float = 0.0f
    private var mCurY: Float = 0.0f

    private var mDeltaAbsX: Float = 0.0f
    private var mDeltaAbsY: Float = 0.0f
    var NO_MODE: Int = 0
        private set
    val MODE_HORIZONTAL_MOVE: Int = 1 //水平移动
    val MODE_VERTICAL_MOVE: Int = 2 //垂直移动
    private var mIsMove: Boolean = false
    private var mMoveDirection: Int = NO_MODE
    /**
     * System touch slop in pixels; travel along the dominant axis must exceed it before a move is
     * recognised.
     */
    private var mTouchSlop: Float = ViewConfiguration.get(context).scaledTouchSlop.toFloat()

    fun dispatch(ev: MotionEvent?) {
        if (ev == null) return
        mCurX = ev.x
        mCurY = ev.y

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                this.mDownX = this.mCurX
                this.mDownY = this.mCurY
                this.mDeltaX = 0F
                this.mDeltaY = 0F
                this.mDeltaAbsX = 0F
                this.mDeltaAbsY = 0F

                this.mIsMove = false
                this.mMoveDirection = NO_MODE
            }

            MotionEvent.ACTION_MOVE -> {
                this.mDeltaX = this.mCurX - this.mDownX
                this.mDeltaY = this.mCurY - this.mDownY
                // Once a direction is locked it stays for the rest of the gesture, while the
                // deltas keep tracking the finger.
                if (!mIsMove) {
                    mDeltaAbsX = abs(this.mDeltaX)
                    mDeltaAbsY = abs(this.mDeltaY)

                    // Equal absolute deltas, such as 10 by 10, choose no direction, so the check
                    // waits for a later event.
                    if (mDeltaAbsX > mDeltaAbsY) {
                        if (mDeltaAbsX > this.mTouchSlop) {
                            this.mIsMove = true
                            this.mMoveDirection = MODE_HORIZONTAL_MOVE
                        }
                    } else if (mDeltaAbsY > mDeltaAbsX) {
                        if (mDeltaAbsY > this.mTouchSlop) {
                            this.mIsMove = true
                            this.mMoveDirection = MODE_VERTICAL_MOVE
                        }
                    }
                }
            }

            MotionEvent.ACTION_UP -> {
                if (!this.mIsMove) {
                    this.mMoveDirection = MODE_CLICK
                }
            }
        }
    }

    fun direction(): Int {
        return this.mMoveDirection
    }

    fun getDeltaX(): Float {
        return this.mDeltaX
    }

    fun getDeltaY(): Float {
        return this.mDeltaY
    }

    fun isMove(): Boolean {
        return this.mIsMove
    }

    companion object {
        val MODE_CLICK = 3 //点击
    }
}
