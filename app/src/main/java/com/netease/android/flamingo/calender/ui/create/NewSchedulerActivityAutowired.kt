package com.netease.android.flamingo.calender.ui.create

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.netease.android.flamingo.calender.model.NewScheduleModel
import com.netease.android.flamingo.calender.model.UpdateScheduleModel
import com.netease.android.flamingo.common.model.ActionEnum
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.model.ScheduleNewImParam
import org.joda.time.DateTime

// ARouter locates this class by name, so it keeps the generated name.
class `NewSchedulerActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    /**
     * Copies the route's extras onto the activity's fields. The target must be a
     * NewSchedulerActivity, or the cast throws ClassCastException.
     */
    override fun inject(`target`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `target` as NewSchedulerActivity
        // Each serializable extra is assigned unconditionally, so a missing key sets that field to
        // null; the action alone is not nullable and keeps its default when the key is missing.
        substitute.actionEnum =
            substitute.intent.getSerializableExtra("calendar_extra_action_enum") as ActionEnum? ?: substitute.actionEnum
        substitute.bundleMailList =
            substitute.intent.getSerializableExtra("calendar_extra_invited_list") as ArrayList<MailAddress>?
        val bundle = substitute.intent.extras
        // With no extras bundle, or no summary key in it, the summary keeps its current value.
        substitute.bundleAtMeSummary =
            if (null == bundle) substitute.bundleAtMeSummary else bundle.getString(
                "calendar_extra_summary",
                substitute.bundleAtMeSummary
            )
        substitute.extraTime =
            substitute.intent.getSerializableExtra("calendar_extra_datetime") as DateTime?
        substitute.newScheduleModel =
            substitute.intent.getSerializableExtra("calendar_extra_new_schedule_model") as NewScheduleModel?
        substitute.updateScheduleModel =
            substitute.intent.getSerializableExtra("calendar_extra_update_schedule_model") as UpdateScheduleModel?
        substitute.imParam =
            substitute.intent.getSerializableExtra("calendar_extra_im_param") as ScheduleNewImParam?
    }
}
