/*
 * Holds constants shared across the app: mainland mobile-number rules, request type codes for
 * verification codes and login, service URLs and hosts, marker substrings for URLs found in mail
 * content, and intent, provider and action strings. Its single method builds a password-reset link
 * for one account.
 */
package com.netease.android.flamingo.common;

import android.support.v4.media.TextBuilders;

import java.net.URLEncoder;

public class Const {
  /**
   * The private constructor means the class is never instantiated; every member is static.
   */
  private Const() {
  }

  /**
   * A mainland mobile number starts with "1", has 11 digits and goes with country calling code
   * "86".
   */
  public static final String CHINA_MAINLAND_MOBILE_PREFIX = "1";
  public static final String CHINA_MAINLAND_MOBILE_CODE = "86";
  public static final int CHINA_MAINLAND_MOBILE_LENGTH = 11;

  // 发送验证码类型：邮箱登录
  public static final int MOBILE_SEND_CODE_TYPE_MAIL = 0;
  // 手机登录
  public static final int MOBILE_SEND_CODE_TYPE_MOBILE = 1;
  // 注册企业邮
  public static final int MOBILE_SEND_CODE_TYPE_SIGN_UP = 2;

  // 登录类型：邮箱+密码登录
  public static final int LOGIN_PARAM_TYPE_MAIL = 0;
  // 手机+验证码登录
  public static final int LOGIN_PARAM_TYPE_MOBILE = 1;

  public static String getResetPsdUrlWithEmail(String email) {
    return TextBuilders.startingWith("https://mailhz.corpmail.example/static/qiyeurs/index.html?account=").append(URLEncoder.encode(email))
        .append("#/resetPwd").toString();
  }

  /**
   * The base URL and host are kept as separate constants because some callers need the
   * scheme-qualified address and others only the host name.
   */
  public static final String MAIL_BASE_URL_HZ = "https://mailhz.corpmail.example";
  public static final String MAIL_HOST_HZ = "mailhz.corpmail.example";
  public static final String MAIL_DEV_URL = "https://maildev.corpmail.example";
  public static final String MAIL_BASE_URL_BJ = "https://mail.corpmail.example";
  public static final String MAIL_HOST_BJ = "mail.corpmail.example";
  public static final String HELP_AND_FEED_BACK_URL =
      "https://helpdesk.example/client?k=YOUR_HELPDESK_APP_KEY&wp=1&gid=480713979&robotShuntSwitch=1&robotId=9091&templateId=6603268&qtype=4486188&welcomeTemplateId=1151&t=%E7%81%B5%E7%8A%80%E5%8A%9E%E5%85%AC";
  public static final String MEDAL_GUIDE_PAGE_URL = "https://lingxi" +
      ".office.example/static_html/praise_medal.html";

  public static final String BROWSER_OPEN_LX_URI = "lingxi://lx.office.example/";

  public static final String APP_TAG_PAGE_BASE_URL =
      "https://office.example/Package.html?edition=";

  /**
   * The same reset page as getResetPsdUrlWithEmail, but without an account parameter.
   */
  public static final String RESET_PSD_URL =
      "https://mailhz.corpmail.example/static/qiyeurs/index.html#/resetPwd";

  public static final String PRODUCT = "sirius";

  public static final String PROVIDER_SUFFIX = ".file_provider";

  public static final String INTENT_TYPE_INSTALL_APK =
      "application/vnd.android.package-archive";
  public static final String LOCAL_ERROR = "LOCAL__OTHER";

  /**
   * Marker substrings; a URL inside mail content that contains one of them can be told apart by
   * the request it carries.
   */
  public static final String URL_IN_MAIL_CONTENT_IDENTIFIER =
      "func=mbox:getMessageData";
  public static final String URL_IN_MAIL_CONTENT_IDENTIFIER2 =
      "func=mbox:getComposeData";
  public static final String URL_IN_TEAM_MAIL_CONTENT_IDENTIFIER =
      "/api/pub/e-team/e-msg/attach";

  public static final String URL_IN_CORE_MAIL_CONTENT_IDENTIFIER =
      "func=user:proxyGet";
  public static final String MAIL_WAIMAO_CONTENT_IDENTIFIER =
      "/api/biz/email/getMessageData";

  public static final String MAIL_SHARE_CONTENT_IDENTIFIER =
      "/api/pub/mail-share/email/attach";
  public static final String SIRIUS_JS_BRIDGE_NAME_SPACE = "sirius.lingxi.com";

  public static final String SIMPLE_MAIL_DETAIL_TYPE_SHARED_TO_WX =
      "TYPE_SHARED_TO_WX";
  public static final String SIMPLE_MAIL_DETAIL_TYPE_IN_TEAM =
      "TYPE_MAIL_IN_TEAM";

  /**
   * Action strings; a sender and a receiver must both use these constants so that the values match
   * exactly.
   */
  public static final String personConcatAction =
      "com.netease.android.flamingo.persionalconcactloaded";
  public static final String companyConcatAction =
      "com.netease.android.flamingo.companyconcactloaded";

}
