/*
 * Exposes the mail template calls as suspend functions. Each method forwards its arguments to the
 * shared TemplateApi instance and hands that call to the inherited remoteCallResource, returning
 * its outcome as a Resource of the same payload type.
 */
package com.netease.android.flamingo.mail.template.data

import com.netease.android.core.http.BaseRepository
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.mail.template.http.TemplateApi
import com.netease.android.flamingo.mail.template.http.TemplateHttpClient
import com.netease.android.flamingo.mail.template.model.CreateTemplate
import com.netease.android.flamingo.mail.template.model.TemplateDetails
import com.netease.android.flamingo.mail.template.model.TemplateTabModel

class TemplateRepository : BaseRepository() {

  /**
   * Taken from the TemplateHttpClient singleton, so every repository instance shares one API
   * object.
   */
  private val api = TemplateHttpClient.api

  suspend fun fetchTemplateDetails(templateId: String): Resource<TemplateDetails> {
    return remoteCallResource {
      api.fetchTemplateDetails(templateId)
    }
  }

  /**
   * Passes no arguments, so the request carries the interface's default templateCategory and
   * supportNewTemplateType values.
   */
  suspend fun listTemplate(): Resource<List<TemplateTabModel>> {
    return remoteCallResource {
      api.listTemplate()
    }
  }

  suspend fun deleteTemplate(templateId: String): Resource<Boolean> {
    return remoteCallResource {
      api.deleteTemplate(templateId)
    }
  }

  suspend fun saveTemplate(createTemplate: CreateTemplate): Resource<Boolean> {
    return remoteCallResource {
      api.saveTemplate(createTemplate)
    }
  }

  suspend fun trackUse(templateId: String, time: Long): Resource<Boolean> {
    return remoteCallResource {
      api.trackUse(templateId, time)
    }
  }
}
