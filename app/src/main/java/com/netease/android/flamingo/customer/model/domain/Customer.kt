/*
 * Models a single customer record that Gson fills from JSON, pairing each Kotlin property with its
 * JSON key through SerializedName. Many attributes come as a pair: an identifier (level, intent,
 * industry, purchase amount, scale, source, star level) plus a matching `_name` field holding its
 * display text. Related records arrive as nested lists of businesses, contacts, labels and
 * managers.
 */
package com.netease.android.flamingo.customer.model.domain

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

/**
 * Only companyId is declared non-null, so every other field must be null-checked before use. The
 * JSON keys mix snake_case with camelCase (delFlag, lastMailTime, lastUpdateTime), so renaming a
 * property is safe but changing an annotation string breaks parsing. The three time fields are
 * Longs whose unit is not set here.
 */
data class Customer(
    @SerializedName("area") val area: String?, // 区域
    @SerializedName("business_list") val businessList: List<Business>?, // 商机列表
    @SerializedName("company_domain") val companyDomain: String?, // 客户域名
    @SerializedName("company_id") val companyId: String,
    @SerializedName("company_level") val companyLevel: String?, // 等级
    @SerializedName("company_level_name") val companyLevelName: String?, // 等级名称
    @SerializedName("company_logo") val companyLogo: String?, // 客户头像地址
    @SerializedName("company_name") val companyName: String?, // 客户名称
    @SerializedName("contact_list") val contactList: List<CustomerContact>?, // 联系人列表
    @SerializedName("delFlag") val delFlag: Boolean?, // 删除标志，true被删除，false未删除
    @SerializedName("intent") val intent: String?, // 合作意愿权重
    @SerializedName("intent_name") val intentName: String?, // 合作意愿权重名称
    @SerializedName("label_list") val labelList: List<CustomerLabel>?, // 客户标签
    @SerializedName("create_time") val createTime: Long?, // 创建时间
    @SerializedName("lastMailTime") val lastMailTime: Long?, // 最新来信时间
    @SerializedName("lastUpdateTime") val lastUpdateTime: Long?, // 最近更新时间
    @SerializedName("main_industry") val mainIndustry: String?, // 所属行业id
    @SerializedName("main_industry_name") val mainIndustryName: String?, // 所属行业名称
    @SerializedName("manager_list") val managerList: List<Manager>?, // 商务经理列表
    @SerializedName("purchase_amount") val purchaseAmount: String?, // 年采购额
    @SerializedName("purchase_amount_name") val purchaseAmountName: String?, // 年采购额名称
    @SerializedName("scale") val scale: String?, // 客户规模
    @SerializedName("scale_name") val scaleName: String?, // 客户规模名称
    @SerializedName("short_name") val shortName: String?, // 客户简称
    @SerializedName("source") val source: String?, // 来源id
    @SerializedName("source_name") val sourceName: String?, // 来源名称
    @SerializedName("star_level") val starLevel: String?, // 客户星级ID
    @SerializedName("star_level_name") val starLevelName: String?, // 客户星级名称
    @SerializedName("website") val website: String?, // 客户官网
    @SerializedName("pinyin") val pinyin: List<String>?, // 拼音
) : BaseModel
