/*
 * Fills the "mail" group map with five activity routes and two provider routes. Two routes declare
 * parameter maps of name to integer code, and the rest pass null. The map key and the stored meta
 * path match in every entry except the contract mails provider.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.netease.android.flamingo.mail.export.MailCheckServiceImpl;
import com.netease.android.flamingo.mail.export.clientwanglai.ClientContactMailServiceImp;
import com.netease.android.flamingo.mail.message.detail.EMLPreviewActivity;
import com.netease.android.flamingo.mail.message.detail.MessageDetailActivity;
import com.netease.android.flamingo.mail.message.mailsearch.WanglaiSearchActivity;
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeActivity;
import com.netease.android.flamingo.mail.setting.BridgeMailSettingActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$mail implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps upper case while the meta's path is lower case, and String keys compare
    // case-sensitively, so a lookup must use "/mail/CONTRACT_MAILS" exactly.
    atlas.put("/mail/CONTRACT_MAILS", RouteMeta.build(RouteType.PROVIDER, ClientContactMailServiceImp.class, "/mail/contract_mails", "mail", null, -1, -2147483648));
    atlas.put("/mail/compose", RouteMeta.build(RouteType.ACTIVITY, MessageComposeActivity.class, "/mail/compose", "mail", null, -1, -2147483648));
    atlas.put("/mail/detail", RouteMeta.build(RouteType.ACTIVITY, MessageDetailActivity.class, "/mail/detail", "mail", new HashMap<String, Integer>() {{put("mailId", 8); put("pageFrom", 8); }}, -1, -2147483648));
    atlas.put("/mail/eml_preview", RouteMeta.build(RouteType.ACTIVITY, EMLPreviewActivity.class, "/mail/eml_preview", "mail", null, -1, -2147483648));
    atlas.put("/mail/mail_check_service", RouteMeta.build(RouteType.PROVIDER, MailCheckServiceImpl.class, "/mail/mail_check_service", "mail", null, -1, -2147483648));
    // "/mail/mailsetting" is a separate key from "/app/mailsetting" in the app group, and each
    // names a different activity class.
    atlas.put("/mail/mailsetting", RouteMeta.build(RouteType.ACTIVITY, BridgeMailSettingActivity.class, "/mail/mailsetting", "mail", null, -1, -2147483648));
    // search_mode is mapped to code 3 while the two relation fields use 8, so the codes are set
    // per parameter rather than from one default.
    atlas.put("/mail/search_mail", RouteMeta.build(RouteType.ACTIVITY, WanglaiSearchActivity.class, "/mail/search_mail", "mail", new HashMap<String, Integer>() {{put("search_mode", 3); put("relation_name", 8); put("relation_address", 8); }}, -1, -2147483648));
  }
}
