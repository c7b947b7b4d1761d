package com.netease.android.flamingo.common.export.contact;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

/**
 * 联系人信息数据源
 */
public interface IContactInfoService extends IProvider {

    /**
     * 拉取联系人信息
     * @param cidList 联系人id列表
     */
    Object fetchContactInfo(List<String> cidList, Continuation<? super Map<String, SimpleContact>> continuation);
}
