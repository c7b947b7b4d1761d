/*
 * Source-only annotation whose constants are comma-separated search field lists; SearchModel takes
 * ALL_FIELD as its default fts.fields.
 */
package com.netease.android.flamingo.mail.data.model.post

@Retention(AnnotationRetention.SOURCE)
annotation class SearchFiled {

    companion object {
        const val FORM_AND_TO = "from,to"
        const val ALL_FIELD = "from,to,subj,cont,aname"
        const val FIELD_SUBJECT = "subj"
        const val FIELD_CONTENT = "cont"
        const val FIELD_FROM = "from"
        const val FIELD_TO = "to"
    }

}
