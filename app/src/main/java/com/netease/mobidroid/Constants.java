/*
 * Holds the tracking SDK's fixed values. These are server endpoints built from
 * BuildConfig.DA_API_HOST, JSON field names for device, session and event records, short event
 * type codes, and reserved event names. They also include A/B test and scheme keys, auto-track
 * view types, user profile keys, profile operation types and preference names. Values made only of
 * literals and BuildConfig constants are compile-time constants, so classes that read them copy
 * the value in at compile time. The String.format endpoints are instead computed when this class
 * initializes.
 */
package com.netease.mobidroid;

import androidx.annotation.RestrictTo;

/**
 * This AndroidX annotation makes lint report uses from outside the library. It does not block
 * access at runtime.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class Constants {

    /**
     * Joining a literal with the compile-time constant DA_API_HOST gives a constant expression.
     * Code that reads this value holds a copy of it and keeps the old host until it is recompiled.
     */
    public final static String MAIN_SERVER_URL = "https://" + BuildConfig.DA_API_HOST + "/api/pub/event/tracking/a";
    public static final String CAMPAIGN_SERVER_URL = "http://campaign.example/receiver";
    /**
     * String.format is not a constant expression, so this and the next five values are computed
     * during class initialization. Calling getSecurityProtocolSuffix before its declaration is
     * legal because a static method call has no forward-reference limit. With suffix "s", "http%s"
     * becomes "https".
     */
    public static final String REMOTE_DEBUG_SERVER = String.format("http%s://%s/debug/track", getSecurityProtocolSuffix(), BuildConfig.DA_API_HOST);
    public static final String ABTEST_SERVER_EXPERIMENT = String.format("http%s://%s/cc/a_exp", getSecurityProtocolSuffix(), BuildConfig.DA_API_HOST);
    /**
     * The value ends with "?appKey=" and an empty parameter value, so the key itself is not part
     * of this constant.
     */
    public static final String ABTEST_SERVER_CONFIG = String.format("http%s://%s/cc/a_conf?appKey=", getSecurityProtocolSuffix(), BuildConfig.DA_API_HOST);
    /**
     * Here "ws%s" becomes "wss". The three WebSocket endpoints differ only in path: abtest_sdk,
     * abtest_visual_sdk and visual_sdk.
     */
    public static final String VTRACK_SERVER_URL = String.format("ws%s://%s/debug/abtest_sdk", getSecurityProtocolSuffix(), BuildConfig.DA_API_HOST);
    public static final String VTRACK_SERVER_URL_2 = String.format("ws%s://%s/debug/abtest_visual_sdk", getSecurityProtocolSuffix(), BuildConfig.DA_API_HOST);
    public static final String VTRACK_SERVER_URL_3 = String.format("ws%s://%s/debug/visual_sdk", getSecurityProtocolSuffix(), BuildConfig.DA_API_HOST);
    /**
     * All six formatted endpoints take their scheme from this method. Returning "" would turn the
     * two HTTP ones into plain http and the three WebSocket ones into ws. MAIN_SERVER_URL has
     * https written in and CAMPAIGN_SERVER_URL has http written in, so neither would change.
     */
    private static String getSecurityProtocolSuffix() {
        return "s";
    }

    public static final String EMPTY_STRING = "";
    public static final String DATABASE_NAME = "mobidroid.sqlite";
    public static final int MAX_DATABASE_SIZE = 5000000;

    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";

    /**
     * Field names for per-event records. RECORDS is the key that holds a group of them.
     */
    public static final String EVENT_ID = "eventId";
    public static final String OCCUR_TIME = "occurTime";
    public static final String SESSION_UUID = "sessionUuid";
    public static final String EVENT_CATEGORY = "category";
    public static final String EVENT_LABEL = "label";
    public static final String TIME = "time";
    public static final String RECORDS = "records";

    /**
     * Field names for describing the device and app. SDK_VERSION and SDK_TYPE pair with the
     * sdkVersion and sdkType values at the end of this class.
     */
    public static final String SCREEN_WIDTH = "screenWidth";
    public static final String SCREEN_HEIGHT = "screenHeight";
    public static final String DEVICE_PLATFORM = "devicePlatform";
    public static final String DEVICE_MANUFACTURER = "deviceManufacturer";
    public static final String DEVICE_MAC_ADDR = "deviceMacAddr";
    public static final String DEVICE_ANDROID_ID = "deviceAndroidId";
    public static final String DEVICE_IMEI = "deviceIMEI";
    public static final String DEVICE_UDID = "deviceUdid";
    public static final String CUSTOM_UUID = "customUDID";
    public static final String DEVICE_ADID = "deviceAdid";
    public static final String DEVICE_MODEL = "deviceModel";
    public static final String DEVICE_CARRIER = "deviceCarrier";
    public static final String DEVICE_OS_VERSION = "deviceOsVersion";
    public static final String DEVICE_OS = "deviceOs";
    public static final String DEVICE_NETWORK = "deviceNetwork";
    public static final String DEVICE_RESOLUTION = "deviceResolution";
    public static final String WIFI_BSSID = "wifiBssid";
    public static final String WIFI_SSID = "wifiSsid";
    public static final String LOCALE_LANGUAGE = "localeLanguage";
    public static final String LOCALE_COUNTRY = "localeCountry";
    public static final String TIME_ZONE = "timeZone";
    public static final String APP_KEY = "appKey";
    public static final String APP_CHANNEL = "appChannel";
    public static final String APP_VERSION = "appVersion";
    public static final String SDK_VERSION = "sdkVersion";
    public static final String SDK_TYPE = "sdkType";
    public static final String NETWORK_TYPE = "networkType";

    /**
     * Short type codes e, s, c, h, ie and pv. Each value in this group differs from the others, so
     * a single code tells the types apart.
     */
    public static final String EVENT_TYPE = "e";
    public static final String OPEN_EVENT_TYPE = "s";
    public static final String CLOSE_EVENT_TYPE = "c";
    public static final String METRICS_TYPE = "h";
    public static final String INNER_EVENT_TYPE = "ie";
    public static final String PAGEVIEW_TYPE = "pv";
    /**
     * Session field names for start, close, total length, count and interval.
     */
    public static final String SESSION_START_TIME = "sessionStartTime";
    public static final String SESSION_CLOSE_TIME = "sessionCloseTime";
    public static final String SESSION_TOTAL_LENGTH = "sessionTotalLength";
    public static final String SESSION_NUM = "sessionNum";
    public static final String SESSION_INTERVAL = "sessionInterval";

    /**
     * Account events share the da_u_ prefix. The other reserved event names below use the shorter
     * da_ prefix.
     */
    public static final String LOGIN_USER = "da_u_login";
    public static final String LOGOUT_USER = "da_u_logout";
    public static final String SIGN_UP = "da_u_signup";

    public static final String UPLOAD_TIME = "uploadTime";
    public static final String UPLOAD_NUMBER = "uploadNum";
    public static final String COST_TIME = "costTime";
    public static final String PERSISTED_TIME = "persistedTime";
    public static final String EXECEPT_EVENT = "da_except";
    public static final String SCREEN_EVENT = "da_screen";
    public static final String FAVORITE_EVENT = "da_favorite";
    public static final String COMMENT_EVENT = "da_comment";
    public static final String SEARCH_EVENT = "da_search";
    public static final String SHARE_EVENT = "da_share";
    public static final String ORDER_EVENT = "da_orderPay";
    public static final String LOCATION_EVENT = "da_location";
    /**
     * The three mission events differ only in one letter after da_: s, f or c.
     */
    public static final String MISSION_BEGAN = "da_s_mission";
    public static final String MISSION_FAILED = "da_f_mission";
    public static final String MISSION_ACCOMPLISHED = "da_c_mission";
    public static final String ABTEST_EVENT = "da_abtest";
    public static final String CRASH_EVENT = "da_crash";
    public static final String APP_ACTIVATION = "da_activate";
    public static final String USER_PROFILE = "da_user_profile";


    // 页面浏览事件相关属性
    public static final String SCREEN_NAME = "$screenName";
    /**
     * Page view property keys carry a "$" prefix, which sets them apart from the unprefixed field
     * names above.
     */
    public static final String SCREEN_TITLE = "$screenTitle";
    public static final String SCREEN_REFERRER = "$referrer";
    public static final String SCREEN_URL = "$url";
    public static final String DEFAULT_CACHE_DIR = "mobidroid.abtest";


    // AB test相关
    public static final String AB_EXPERIMENTS = "experiments";
    /**
     * Keys for reading experiment data. AB_VARIABLE_NAME is the plain "name" and AB_VARIABLE_VALUE
     * is "varValue".
     */
    public static final String AB_EXPERIMENT_ID = "experimentId";
    public static final String AB_VERSION_ID = "versionId";
    public static final String AB_VARIABLES = "variables";
    public static final String AB_VARIABLE = "variable";
    public static final String AB_VARIABLE_NAME = "name";
    public static final String AB_VARIABLE_VALUE = "varValue";
    /**
     * Both values begin with the full package and class name. This keeps them distinct from
     * identical short strings used by other packages.
     */
    public static final String DA_ACTION_ON_VAR_VERSION_CHANGED = "com.netease.mobidroid.Constants.DA_ACTION_ON_VAR_VERSION_CHANGED";
    public static final String DA_CLOSE_ACTION = "com.netease.mobidroid.Constants.DA_CLOSE_ACTION";

    /**
     * Values for the scheme data type. SCHEME_ACTION_TYPE_CONFIG and SCHEME_ACTION_TYPE_DEBUG are
     * a separate set for the action type.
     */
    public static final String SCHEME_DATA_TYPE_ABTEST = "abtest";
    public static final String SCHEME_DATA_TYPE_VISUAL = "visual";
    public static final String SCHEME_DATA_TYPE_ABTEST_VISUAL = "abtest_visual";
    // 上传debug服务器日志的接口
    public static final String SCHEME_DATA_TYPE_LOG = "log";
    public static final String SCHEME_ACTION_TYPE_CONFIG = "config";
    public static final String SCHEME_ACTION_TYPE_DEBUG = "debug";


    public static final String IS_DEBUG = "isDebug";

    // 标识abtest通过sdk内部启动，来区别通过scheme的启动
    public static final String WAKEUP_TYPE_AB_EXPERIMENT = "abtest";
    // sdk debug log tag
    public static final String TAG_REMOTE_DEBUG = "DA.RemoteDebug";
    /**
     * Like TAG_REMOTE_DEBUG and the LOGTAG "DA.AppWebViewInterface" in AppWebViewInterface, this
     * tag starts with "DA.", so one log filter catches all of them.
     */
    public static final String TAG_AB_EXPERIMENT = "DA.Experiment";


    // auto track
    public static final String CODELESS_TRACK_TYPE = "auto";
    /**
     * Names for each kind of auto-tracked interaction. Each one ends in "Click" except itemClick's
     * siblings, which all still share that suffix.
     */
    public static final String VIEW_TYPE_ITEMCLICK = "itemClick";
    public static final String VIEW_TYPE_GROUPCLICK = "groupClick";
    public static final String VIEW_TYPE_CHILDCLICK = "childClick";
    public static final String VIEW_TYPE_CLICK = "viewClick";
    public static final String VIEW_TYPE_RATING = "ratingBarClick";
    public static final String VIEW_TYPE_SWITCH = "switchClick";
    public static final String VIEW_TYPE_SEARCH = "searchBarClick";

    /**
     * Property keys for listener arguments. ExpandableListView_ID and AdapterView_ID both map to
     * the same key, "id".
     */
    public static final String ExpandableListView_GROUP_POSITION = "groupPosition";
    public static final String ExpandableListView_CHILD_POSITION = "childPosition";
    public static final String ExpandableListView_ID = "id";
    public static final String AdapterView_ID = "id";
    public static final String AdapterView_POSITION = "position";
    public static final String RadioGroup_CHECKED_ID = "checkedId";
    public static final String RatingBar_RATING_VALUE = "ratingValue";
    public static final String RatingBar_FROMUSER = "fromUser";
    public static final String AlertDialog_WHICH = "which";
    public static final String Checkable_SWITCH_STATE = "switchState";
    public static final String SearchView_SEARCH_TEXT = "searchTextEdit";

    /**
     * Property keys attached to auto-tracked events.
     */
    public static final String AUTO_PROPERTY_PATH = "path";
    public static final String AUTO_PROPERTY_PAGE = "page";
    public static final String AUTO_PROPERTY_TEXT = "text";
    public static final String AUTO_PROPERTY_TYPE = "type";
    public static final String AUTO_PROPERTY_FRAME = "frame";


    /**
     * hubbledata_call_app in AppWebViewInterface writes the resolved user ID under this key before
     * returning the JSON to JavaScript.
     */
    public static final String USER_ID = "userId";
    public static final String PROPERTY = "property";
    public static final String DATA_TYPE = "dataType";
    public static final String ATTRIBUTES = "attributes";

    // 一些公共profile，也可以使用自定义
    public static final String POPULATION_GENDER = "$gender";
    /**
     * Profile keys use the same "$" prefix as the page view keys.
     */
    public static final String POPULATION_BIRTHDAY = "$birthday";
    public static final String POPULATION_REALNAME = "$realName";
    public static final String POPULATION_ACCOUNT = "$account";
    public static final String POPULATION_COUNTRY = "$country";
    public static final String POPULATION_CITY = "$city";
    public static final String POPULATION_REGION = "$region";

    /**
     * Profile operation types share the "profile_" prefix. TYPE_PROFILE_COMMON follows the same
     * pattern.
     */
    public static final String TYPE_SET = "profile_set";
    public static final String TYPE_SET_ONCE = "profile_set_once";
    public static final String TYPE_UNSET = "profile_unset";
    public static final String TYPE_CHARGE = "profile_charges";
    public static final String TYPE_CHARGE_CLEAR = "profile_charges_clear";
    public static final String TYPE_DELETE = "profile_delete";

    public static final String TYPE_PROFILE_COMMON = "profile_common";
    /**
     * Structural profile keys, each prefixed with "$".
     */
    public static final String KEY_TYPE = "$type";
    public static final String KEY_TOTAL_VALUE = "$totalValue";
    public static final String KEY_USER_PROFILE = "$userProfile";

    // charge数值类型特殊字段
    public static final String KEY_CHARGE_AMOUNT = "$amount"; // 充值金额
    /**
     * Charge fields use the same "$" prefix as KEY_CHARGE_AMOUNT.
     */
    public static final String KEY_CHARGE_TIME = "$time";
    public static final String KEY_CURRENCY = "$currency";

    public static final int BACKGROUND_SESSION_TIMEOUT = 60; // 1 mins

    public static final String HUBBLEDATA_APP_JS_BRIDGE = "HubbleData_APP_JS_Bridge";
    /**
     * Follows the same da_ prefix as the reserved event names.
     */
    public static final String DB_FULL = "da_db_full";

    // sharedPreferecnes key.
    public static final String PREF_UDID = "da_pref_udid";

    // 自定义的sharedPreferences名称
    public static final String DA_PREFERENCE = "da_pref_config";

    /**
     * os and sdkType hold the same string, "Android", but are separate constants, so either can
     * change without the other.
     */
    public static final String os = "Android";
    public static final String sdkType = "Android"; // 按[操作系统类型,WEB,BACKEND]的语义来拆分。
    /**
     * This copies BuildConfig.VERSION_NAME. Both are compile-time constants, so the version string
     * is fixed into every class that reads sdkVersion when that class is compiled.
     */
    public static final String sdkVersion = BuildConfig.VERSION_NAME;
}
