/*
 * Fills the routing fields of ScheduleDetailActivity from its launch intent's extras, one extra
 * key per field. Every field is read with its current value as the fallback, so fields whose
 * extras are absent keep what they held before inject.
 */
package com.netease.android.flamingo.calender.ui.detail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.netease.android.flamingo.calender.model.ScheduleRealItem
import com.netease.android.flamingo.common.globalevent.NewOrModifyScheduleEvent
import com.netease.android.flamingo.common.model.ScheduleNewImParam

/**
 * ARouter's injector for [ScheduleDetailActivity]'s @Autowired fields (ARouter finds it by this class name). A missing
 * extra keeps the field's current value.
 */
class `ScheduleDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any target other than a ScheduleDetailActivity throws ClassCastException here.
        val substitute = target as ScheduleDetailActivity
        val intent = substitute.intent
        substitute.catalogId = intent.getLongExtra("calendar_extra_catalogid", substitute.catalogId)
        substitute.scheduleId = intent.getLongExtra("calendar_extra_scheduleId", substitute.scheduleId)
        substitute.recurrenceId = intent.getLongExtra("calendar_extra_recurrenceId", substitute.recurrenceId)
        // from and range may be null; when both the field and the extra are absent the result is
        // -1, so after this line they are never null.
        substitute.from = intent.getIntExtra("calendar_extra_from", substitute.from ?: -1)
        substitute.range = intent.getIntExtra("calendar_extra_range", substitute.range ?: -1)
        // An absent extra gives null and keeps the field; a present extra of another class throws
        // ClassCastException.
        substitute.modifyEvent = intent.getSerializableExtra("calendar_extra_modify_event") as NewOrModifyScheduleEvent? ?: substitute.modifyEvent
        substitute.systemItem = intent.getSerializableExtra("calendar_extra_system_schedule_item") as ScheduleRealItem? ?: substitute.systemItem
        substitute.imParam = intent.getSerializableExtra("calendar_extra_im_param") as ScheduleNewImParam? ?: substitute.imParam
    }
}
