/*
 * Passes TemplateRepository calls to the UI. The list, fetch, delete and save methods each wrap
 * their repository call in emit and return LiveData of a Resource. trackUse runs its call through
 * launch and returns nothing.
 */
package com.netease.android.flamingo.mail.template

import androidx.lifecycle.LiveData

import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.mail.template.data.TemplateRepository
import com.netease.android.flamingo.mail.template.model.CreateTemplate
import com.netease.android.flamingo.mail.template.model.TemplateDetails
import com.netease.android.flamingo.mail.template.model.TemplateTabModel

class TemplateViewModel : BaseViewModel() {
    /**
     * One repository per view model instance, created at construction.
     */
    private val repo = TemplateRepository()

    fun listTemplate(): LiveData<Resource<List<TemplateTabModel>>> {
        return emit {
            repo.listTemplate()
        }
    }

    fun fetchTemplateDetails(templateId: String): LiveData<Resource<TemplateDetails>> {
        return emit {
            repo.fetchTemplateDetails(templateId)
        }
    }

    fun deleteTemplate(templateId: String): LiveData<Resource<Boolean>> {
        return emit {
            repo.deleteTemplate(templateId)
        }
    }

    fun saveTemplate(createTemplate: CreateTemplate): LiveData<Resource<Boolean>> {
        return emit {
            repo.saveTemplate(createTemplate)
        }
    }

    /**
     * The caller gets no result back from this tracking call, since the method returns Unit.
     */
    fun trackUse(templateId: String, time: Long) {
        launch {
            repo.trackUse(templateId, time)
        }
    }
}
