package com.netease.android.flamingo.common.export.clouddiskservice.model

/**
 * Event that carries only the target BizCode of a finished cloud move.
 */
class CloudMoveFinishEvent(val targetBiz: BizCode)
