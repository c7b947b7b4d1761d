/*
 * Adds ComposeInterceptor to the interceptor map under the integer key 1; another put with key 1
 * into the same map would replace it.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.netease.android.flamingo.router.intercepter.ComposeInterceptor;

import java.util.Map;

public class ARouter$$Interceptors$$app implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    interceptors.put(1, ComposeInterceptor.class);
  }
}
