package com.netease.android.flamingo.im.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies the sessionId and sessionType string extras of a MixPushActivity's launch intent into its
 * matching fields when ARouter injects it.
 */
public class MixPushActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = (SerializationService) ARouter.getInstance().navigation(SerializationService.class);
    MixPushActivity substitute = (MixPushActivity)target;
    // If there is no extras bundle, or the key is absent, the field keeps the value it already
    // had, because that value is both the fallback and the getString default.
    substitute.mSessionId = substitute.getIntent().getExtras() == null ? substitute.mSessionId : substitute.getIntent().getExtras().getString("sessionId", substitute.mSessionId);
    substitute.mSessionType = substitute.getIntent().getExtras() == null ? substitute.mSessionType : substitute.getIntent().getExtras().getString("sessionType", substitute.mSessionType);
  }
}
