package com.netease.android.flamingo.calender.event

/**
 * @desc Event 操作类型
 */
enum class OperateStatusEnum {
    NEW,
    UPDATE,     //自己活跃动作 由自己发起事件  －－自己--状态
    CANCEL,
    JOIN,      //被动事件 自己遇上的事件/非自己组织 --状态
    NOTHING,
    DELETE,
}
