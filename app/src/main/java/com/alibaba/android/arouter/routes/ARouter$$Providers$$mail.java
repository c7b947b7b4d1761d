/*
 * Maps four mail-module service interface names to their implementation classes as provider
 * routes. Code that asks the router for one of these interfaces by type gets the matching
 * implementation's metadata.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.netease.android.flamingo.mail.export.MailCheckServiceImpl;
import com.netease.android.flamingo.mail.export.clientwanglai.ClientContactMailServiceImp;
import com.netease.android.flamingo.mail.medal.MedalService;
import com.netease.android.flamingo.mail.priority.PriorityService;

import java.util.Map;

public class ARouter$$Providers$$mail implements IProviderGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        // ServicePaths List
        providers.put("com.netease.android.flamingo.common.export.mail.CustomerMailService", RouteMeta.build(RouteType.PROVIDER, ClientContactMailServiceImp.class, "/mail/CONTRACT_MAILS", "mail", null, -1, Integer.MIN_VALUE));
        // Map.put replaces any earlier entry with the same key. If another provider group
        // registers the same interface name, whichever group loads last decides the
        // implementation.
        providers.put("com.netease.android.flamingo.common.export.mail.MailCheckService", RouteMeta.build(RouteType.PROVIDER, MailCheckServiceImpl.class, "/mail/mail_check_service", "mail", null, -1, Integer.MIN_VALUE));
        providers.put("com.netease.android.flamingo.common.export.mail.IMedalService", RouteMeta.build(RouteType.PROVIDER, MedalService.class, "/commend/service", "commend", null, -1, Integer.MIN_VALUE));
        // Each group string equals its path's first segment, so "/priority/service" gives
        // "priority". These groups, like "commend" above, are the names the mail root registers.
        providers.put("com.netease.android.flamingo.common.export.mail.IPriorityService", RouteMeta.build(RouteType.PROVIDER, PriorityService.class, "/priority/service", "priority", null, -1, Integer.MIN_VALUE));
    }
}
