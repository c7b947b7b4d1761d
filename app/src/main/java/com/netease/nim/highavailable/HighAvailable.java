/*
 * Wraps a native high-availability library. The static initializer loads the library, and the
 * constructor first starts a native environment from HighAvailableEnvironmentSettings, then sets
 * up LBS from HighAvailableLBSSettings that fixSettings has checked and trimmed. LBS setup runs
 * only if the environment started. A runtime exception during LBS setup exits the environment
 * before the exception leaves the constructor. Native code reports back through nativeCallback,
 * which forwards errors, logs and account queries to the HighAvailableCallback given at
 * construction. Address queries hand native code a fresh HighAvailableAddress, and AddressFamily
 * values cross the boundary as ordinals.
 */
package com.netease.nim.highavailable;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.LinkedList;
import java.util.List;

/**
 * Each instance keeps its own callback and init flag, while the library-load flag is static and
 * shared by all instances.
 */
public class HighAvailable {

    public enum AddressFamily {
        /**
         * 未知地址类型
         */
        kUnknown,
        /**
         * ipv4
         */
        kIPV4,
        /**
         * ipv6
         */
        kIPV6;

        /**
         * Maps by declaration order, 0 kUnknown, 1 kIPV4, 2 kIPV6; any other value gives kUnknown.
         * Ordinals are also what the native calls receive, so the order of the constants must not
         * change.
         */
        public static AddressFamily getAddressFamily(int addressFamily) {
            // A linear scan over the three constants, e.g. 2 matches kIPV6 on the third pass,
            // while 5 or -1 matches nothing and falls through to the return below.
            for (AddressFamily af : values()) {
                if (af.ordinal() == addressFamily) {
                    return af;
                }
            }
            return kUnknown;
        }
    }

    /**
     * Has no getters; fixSettings and initLbs read and write its private fields directly, which
     * Java allows inside the enclosing class. The fields are not final, so fixSettings can fill in
     * a blank copy.
     */
    public static class HighAvailableLBSSettings {
        /**
         * 主lbs地址
         */
        private String lbsMain;

        /**
         * 备用lbs地址
         */
        private List<String> lbsBackup;

        /**
         * 默认首选命令连接地址
         */
        private String defaultLink;

        /**
         * 默认首选命令连接地址(ipv6)
         */
        private String defaultLinkIpv6;

        /**
         * 备用命令连接地址列表
         */
        private List<String> linkList;

        /**
         * 是否使用私有云, 默认为false
         */
        private boolean usingPrivate;

        /**
         * 地址类型
         */
        private AddressFamily addressFamily;

        /**
         * @param usingPrivate   是否使用私有云
         * @param lbsMain        主lbs地址
         * @param defaultLink    默认命令连接地址
         * @param addressFamily  ipv4 or ipv6
         */
        public HighAvailableLBSSettings(boolean usingPrivate, String lbsMain, String defaultLink, @NonNull AddressFamily addressFamily) {
            // No backup or link lists; the IPv6 link is "" rather than null because fixSettings
            // reads its length.
            this(usingPrivate, lbsMain, null, defaultLink, "", null, addressFamily);
        }

        /**
         * Stores the arguments with no checks. Lists are kept by reference until fixSettings
         * copies their valid entries. A null defaultLinkIpv6 is accepted here but makes
         * fixSettings fail with NullPointerException at its length check.
         */
        public HighAvailableLBSSettings(boolean usingPrivate,
                                        String lbsMain,
                                        List<String> lbsBackup,
                                        String defaultLink,
                                        String defaultLinkIpv6,
                                        List<String> linkList,
                                        @NonNull AddressFamily addressFamily) {
            this.usingPrivate = usingPrivate;
            this.lbsMain = lbsMain;
            this.lbsBackup = lbsBackup;
            this.defaultLink = defaultLink;
            this.defaultLinkIpv6 = defaultLinkIpv6;
            this.linkList = linkList;
            this.addressFamily = addressFamily;
        }

        /**
         * Blank target for fixSettings, which overwrites every field.
         */
        private HighAvailableLBSSettings() {
            // Goes through the four-argument constructor, so the blank starts as non-private and
            // kIPV4, with empty main and default links and null lists.
            this(false, "", "", AddressFamily.kIPV4);
        }

    }

    /**
     * Settings handed to the native environment at start; string limits are counted in UTF-16
     * chars by String.length().
     */
    public static class HighAvailableEnvironmentSettings {
        /**
         * The limits are inclusive: a length equal to the limit passes and one char more throws,
         * e.g. a 32-char businessType is accepted and a 33-char one is rejected.
         */
        private static final int BUSINESS_TYPE_LENGTH = 32;
        private static final int BUSINESS_TOKEN_LENGTH = 128;
        private static final int BUSINESS_PUBLIC_VERSION_LENGTH = 128;
        private static final int DATA_PATH_LENGTH = 1024;
        private static final int LOG_PATH_LENGTH = 1024;

        /**
         * http dns状态
         */
        public interface HttpDnsState {
            /**
             * 关闭http dns功能
             */
            int DISABLE = -1;
            /**
             * http dns功能状态未设置
             */
            int UNDEFINE = 0;
            /**
             * 启用http dns功能
             */
            int ENABLE = 1;
        }

        /**
         * 是否启用httpdns
         */
        private final int enableHttpDns;

        /**
         * 业务类型
         */
        private final String businessType;

        /**
         * 密钥(IM:appKey)
         */
        private final String businessToken;

        /**
         * 业务对外版本号
         */
        private final String businessPublicVersion;

        /**
         * 内部校验版本号
         */
        private final int internalVersion;

        /**
         * 发送协议版本号
         */
        private final int protocolVersion;

        /**
         * 客户端类型
         */
        private final int clientType;

        /**
         * 数据存储路径
         */
        private final String appdataPath;

        /**
         * log路径
         */
        private final String logPath;

        /**
         * All checks run before any field is set, and each exception message names the rejected
         * value. Empty strings pass, because only null and over-length values are rejected.
         * HttpDnsState lists -1, 0 and 1 for enableHttpDns, but any int is accepted, as are any
         * version and client-type numbers.
         */
        public HighAvailableEnvironmentSettings(int enableHttpDns,
                                                String businessType,
                                                String businessToken,
                                                String businessPublicVersion,
                                                int internalVersion,
                                                int protocolVersion,
                                                int clientType,
                                                String appdataPath,
                                                String logPath) {

            // businessType, businessToken, businessPublicVersion and appdataPath are required;
            // only logPath may be null.
            if (businessType == null || businessType.length() > BUSINESS_TYPE_LENGTH) {
                throw new IllegalArgumentException("businessType length invalid: " + businessType);
            }
            if (businessToken == null || businessToken.length() > BUSINESS_TOKEN_LENGTH) {
                throw new IllegalArgumentException("businessToken length invalid: " + businessToken);
            }
            if (businessPublicVersion == null || businessPublicVersion.length() > BUSINESS_PUBLIC_VERSION_LENGTH) {
                throw new IllegalArgumentException("businessPublicVersion length invalid: " + businessPublicVersion);
            }
            if (appdataPath == null || appdataPath.length() > DATA_PATH_LENGTH) {
                throw new IllegalArgumentException("appdataPath length invalid: " + appdataPath);
            }
            if (logPath != null && logPath.length() > LOG_PATH_LENGTH) {
                throw new IllegalArgumentException("logPath length invalid: " + logPath);
            }

            // The fields are final, so the settings cannot change after construction;
            // startHighAvailableEnvironment passes them straight into the native start call.
            this.enableHttpDns = enableHttpDns;
            this.businessType = businessType;
            this.businessToken = businessToken;
            this.businessPublicVersion = businessPublicVersion;
            this.internalVersion = internalVersion;
            this.protocolVersion = protocolVersion;
            this.clientType = clientType;
            this.appdataPath = appdataPath;
            this.logPath = logPath;
        }
    }

    /**
     * 上报策略
     */
    public static class HighAvailableUploadTag {
        /**
         * 上传策略id
         */
        private String name;

        /**
         * 上传tag的过期时间
         */
        private long ttl;

        /**
         * Stores both values without checks; the class declares no getters.
         */
        public HighAvailableUploadTag(String name, long ttl) {
            this.name = name;
            this.ttl = ttl;
        }
    }

    /**
     * 网络通信地址信息
     */
    public static class HighAvailableAddress {
        /**
         * Filled in by native code; the address family is kept as the raw ordinal.
         */
        private String ip;
        private int port;
        private int addressFamily;

        @Override
        public String toString() {
            // Prints the family as its enum name, e.g. a raw value of 2 prints as
            // addressFamily=kIPV6, and an unfilled object prints ip='null', port=0,
            // addressFamily=kUnknown.
            return "HighAvailableAddress{" +
                    "ip='" + ip + '\'' +
                    ", port=" + port +
                    ", addressFamily=" + getAddressFamily() +
                    '}';
        }

        /**
         * Returns kUnknown when native code left the field at 0 or set an unknown value.
         */
        public AddressFamily getAddressFamily() {
            return AddressFamily.getAddressFamily(addressFamily);
        }

        /**
         * Stores the raw value as given; values outside 0 to 2 are kept but read back as kUnknown.
         */
        public void setAddressFamily(int addressFamily) {
            this.addressFamily = addressFamily;
        }

        public String getIp() {
            return ip;
        }

        public int getPort() {
            return port;
        }
    }

    /**
     * Declares only getters, so from Java the fields stay false and null unless something outside
     * these methods writes them; nativeGetMessageDelayStaticsInfo takes an instance of this class.
     */
    public static class MessageDelayStaticsInfo {
        private boolean enable;
        private String host;
        private String api;
        private String desc;

        @Override
        public String toString() {
            // The string fields are quoted, so a null field prints as 'null'.
            return "MessageDelayStaticsInfo{" +
                    "enable=" + enable +
                    ", host='" + host + '\'' +
                    ", api='" + api + '\'' +
                    ", desc='" + desc + '\'' +
                    '}';
        }

        public String getApi() {
            return api;
        }

        public String getDesc() {
            return desc;
        }

        public String getHost() {
            return host;
        }

        public boolean isEnable() {
            return enable;
        }
    }
    /**
     * Tag used by every LogUtils call in this class.
     */
    private static final String TAG = "high_available";

    /**
     * Given to System.loadLibrary, which maps the name to the platform file name, lib<name>.so on
     * Android.
     */
    private static final String LIB_NAME = "high_available_android";

    /**
     * Limits applied by fixSettings before anything is passed to native code.
     */
    private static final int LBS_BACKUP_ADDR_COUNT = 5;

    /**
     * Applies both to lbsMain and to each backup: a 513-char lbsMain throws, while a 513-char
     * backup is only dropped.
     */
    private static final int LBS_ADDR_LENGTH = 512;

    /**
     * Counted after filtering, so at most ten links reach native code however many invalid entries
     * come first.
     */
    private static final int LINK_ADDR_COUNT = 10;

    /**
     * Shared by defaultLink, which throws when too long, and each list link, which is skipped when
     * too long.
     */
    private static final int LINK_ADDR_LENGTH = 128;

    /**
     * Checked only against defaultLinkIpv6; an empty value passes.
     */
    private static final int LINK_IPV6_ADDR_LENGTH = 128;

    /**
     * Set once in the static initializer below.
     */
    private static boolean isLoadLibSuccess = false;

    /**
     * Set in init before any native call. Each nativeCallback forward dereferences it.
     */
    private HighAvailableCallback highAvailableCallback;

    /**
     * Written only by init; it stays false after a failed environment start, a false nativeInit
     * result or a runtime exception from LBS setup.
     */
    private boolean isInitSuccess = false;

    /**
     * Builds a checked copy and leaves the caller's settings untouched. Required fields throw
     * IllegalArgumentException, while bad list entries are dropped silently.
     */
    private HighAvailableLBSSettings fixSettings(HighAvailableLBSSettings settings) {
        HighAvailableLBSSettings highAvailableLBSSettings = new HighAvailableLBSSettings();

        highAvailableLBSSettings.usingPrivate = settings.usingPrivate;

        // Checks run in field order, so when both lbsMain and defaultLink are empty, the lbsMain
        // error is the one thrown.
        if (TextUtils.isEmpty(settings.lbsMain)) {
            throw new IllegalArgumentException("lbsMain is empty");
        }

        if (settings.lbsMain.length() > LBS_ADDR_LENGTH) {
            throw new IllegalArgumentException(String.format("lbsMain %s is too long", settings.lbsMain));
        }

        highAvailableLBSSettings.lbsMain = settings.lbsMain;

        // Keeps the first five valid backups in their given order; empty entries and ones over 512
        // chars are skipped, not counted.
        highAvailableLBSSettings.lbsBackup = new LinkedList<>();
        if (settings.lbsBackup != null) {
            for (String lbs : settings.lbsBackup) {
                // Filters without throwing, e.g. backups ["", a, b of 600 chars, c] become [a, c].
                if (TextUtils.isEmpty(lbs) || lbs.length() > LBS_ADDR_LENGTH) {
                    continue;
                }

                highAvailableLBSSettings.lbsBackup.add(lbs);

                // The size check comes after the add, so the loop stops right after the fifth kept
                // entry and never looks at later ones.
                if (highAvailableLBSSettings.lbsBackup.size() >= LBS_BACKUP_ADDR_COUNT) {
                    break;
                }
            }
        }

        if (TextUtils.isEmpty(settings.defaultLink)) {
            throw new IllegalArgumentException("defaultLink is empty");
        }

        if (settings.defaultLink.length() > LINK_ADDR_LENGTH) {
            throw new IllegalArgumentException(String.format("defaultLink %s is too long", settings.defaultLink));
        }

        highAvailableLBSSettings.defaultLink = settings.defaultLink;

        // Must be non-null, but may be empty.
        if (settings.defaultLinkIpv6.length() > LINK_IPV6_ADDR_LENGTH) {
            throw new IllegalArgumentException(String.format("defaultLinkIpv6 %s is too long", settings.defaultLinkIpv6));
        }

        highAvailableLBSSettings.defaultLinkIpv6 = settings.defaultLinkIpv6;

        // Same filtering as the backups, capped at ten valid links of at most 128 chars.
        highAvailableLBSSettings.linkList = new LinkedList<>();
        if (settings.linkList != null) {
            for (String link : settings.linkList) {
                if (TextUtils.isEmpty(link) || link.length() > LINK_ADDR_LENGTH) {
                    continue;
                }

                highAvailableLBSSettings.linkList.add(link);

                // Same early stop as for backups, after the tenth kept link.
                if (highAvailableLBSSettings.linkList.size() >= LINK_ADDR_COUNT) {
                    break;
                }
            }
        }

        // Checked last, so a null family is reported only once all address checks above have
        // passed.
        if (settings.addressFamily == null) {
            throw new IllegalArgumentException("addressFamily is null");
        }

        highAvailableLBSSettings.addressFamily = settings.addressFamily;

        // Both lists in the result are new LinkedLists and never null, even when the caller passed
        // null lists.
        return highAvailableLBSSettings;
    }

    /**
     * Every forward dereferences highAvailableCallback, so the callback passed to the constructor
     * must not be null.
     */
    private HighAvailableNativeCallback nativeCallback = new HighAvailableNativeCallback() {
        @Override
        public void reportError(int errorCode, String errorDomain, String errorText, String errorLink) {
            // Forwards the four error values unchanged from native code to the caller's callback.
            highAvailableCallback.reportError(errorCode, errorDomain, errorText, errorLink);
        }

        @Override
        public void onLog(String log) {
            highAvailableCallback.onLog(log);
        }

        @Override
        public String getAccid() {
            // Whatever the caller's callback returns goes back to native code as the result of
            // this call.
            return highAvailableCallback.getAccid();
        }
    };

    /**
     * Load failures are reported through isLoadLibSuccess; calling the native methods without the
     * library throws UnsatisfiedLinkError.
     */
    public HighAvailable(HighAvailableEnvironmentSettings environmentSettings,
                         HighAvailableLBSSettings lbsSettings,
                         HighAvailableCallback callback) {
        // Invalid LBS settings surface here as IllegalArgumentException, after the native
        // environment has been exited. A false native result does not throw, so callers must check
        // isInitSuccess.
        init(environmentSettings, lbsSettings, callback);
    }

    private void init(HighAvailableEnvironmentSettings environmentSettings,
                      HighAvailableLBSSettings lbsSettings,
                      HighAvailableCallback callback) {
        // Set before the native start so callbacks raised during start reach it.
        this.highAvailableCallback = callback;

        // 步骤1：启动高可用环境
        isInitSuccess = startHighAvailableEnvironment(environmentSettings);
        // If the environment fails to start, LBS is never initialised and isInitSuccess stays
        // false.
        if (!isInitSuccess) {
            return;
        }

        // 步骤2：初始化lbs
        try {
            // fixSettings runs inside initLbs, so its IllegalArgumentException is caught below.
            isInitSuccess = initLbs(lbsSettings);
        } catch (RuntimeException e) {
            isInitSuccess = false;
            // Undoes step 1, so a construction that throws leaves no native environment running.
            nativeExitHighAvailableEnvironment();
            // Rethrows the same exception, so the caller sees why construction failed.
            throw e;
        }
    }

    private boolean initLbs(HighAvailableLBSSettings settings) {
        HighAvailableLBSSettings fixedSettings = fixSettings(settings);

        // The native side takes arrays, so the filtered lists are copied into arrays in the same
        // order.
        String[] lbsBackup = new String[fixedSettings.lbsBackup.size()];
        fixedSettings.lbsBackup.toArray(lbsBackup);

        String[] linkList = new String[fixedSettings.linkList.size()];
        fixedSettings.linkList.toArray(linkList);

        // Backups and links go as the filtered arrays, and the family goes as its ordinal, e.g.
        // kIPV6 as 2.
        boolean isInitSuccess = nativeInit(fixedSettings.usingPrivate,
                fixedSettings.lbsMain,
                lbsBackup,
                fixedSettings.defaultLink,
                fixedSettings.defaultLinkIpv6,
                linkList,
                fixedSettings.addressFamily.ordinal());

        // Logs the result at info level, whether true or false.
        LogUtils.i(TAG, String.format("init %s", isInitSuccess));

        return isInitSuccess;
    }

    private boolean startHighAvailableEnvironment(HighAvailableEnvironmentSettings settings) {

        // nativeCallback is handed over here, at the first native call, so native code has a route
        // back to the caller's callback from the start onward.
        boolean isSuccess = nativeStartHighAvailableEnvironment(settings.enableHttpDns,
                settings.businessType,
                settings.businessToken,
                settings.businessPublicVersion,
                settings.internalVersion,
                settings.protocolVersion,
                settings.clientType,
                settings.appdataPath,
                settings.logPath,
                nativeCallback);

        LogUtils.i(TAG, String.format("startHighAvailableEnvironment %s", isSuccess));

        return isSuccess;
    }

    private native boolean nativeInit(boolean usingPrivate,
                                      String lbsMain,
                                      String[] lbsBackup,
                                      String defaultLink,
                                      String defaultIpv6Link,
                                      String[] linkList,
                                      int addressFamiliy);

    private native boolean nativeStartHighAvailableEnvironment(int enableHttpDns,
                                                               String businessType,
                                                               String businessToken,
                                                               String businessPublicVersion,
                                                               int internalVersion,
                                                               int protocolVersion,
                                                               int clientType,
                                                               String appdataPath,
                                                               String logPath,
                                                               HighAvailableNativeCallback callback);

    public String getLBSResponse() {
        // Returns the native result as is, with no null check or parsing.
        return nativeGetLBSResponse();
    }

    /**
     * Returns an address even when native code reports none; then ip is null, port 0 and the
     * family kUnknown.
     */
    public HighAvailableAddress getCurrentLinkAddress() {
        HighAvailableAddress address = new HighAvailableAddress();

        // Native code writes into the object passed in; the boolean result is only logged and does
        // not change what is returned.
        boolean hasAddress = nativeGetCurrentLinkAddress(address);

        LogUtils.i(TAG, String.format("getCurrentLinkAddress %s", hasAddress));

        return address;
    }

    /**
     * Same pattern as getCurrentLinkAddress, for the requested family. A null addressFamily throws
     * NullPointerException at ordinal() before any native call.
     */
    public HighAvailableAddress getLinkAddress(AddressFamily addressFamily) {
        HighAvailableAddress address = new HighAvailableAddress();

        boolean hasAddress = nativeGetLinkAddress(addressFamily.ordinal(), address);

        LogUtils.i(TAG, String.format("nativeGetLinkAddress %s", hasAddress));

        return address;
    }

    public int getLinkCount() {
        return nativeGetLinkCount();
    }

    private native String nativeGetLBSResponse();

    private native boolean nativeGetCurrentLinkAddress(HighAvailableAddress address);

    private native boolean nativeGetLinkAddress(int address, HighAvailableAddress highAvailableAddress);

    private native int nativeGetLinkCount();

    public void onCurrentLinkConnectSucceed(String address, int port) {
        // Passes the connected address and port to native code unchanged.
        nativeOnCurrentLinkConnectSucceed(address, port);
    }

    public void setNetworkChanged(AddressFamily addressFamily) {
        // The family goes as its ordinal; a null family throws NullPointerException before the
        // native call.
        nativeSetNetworkChanged(addressFamily.ordinal());
    }

    public void update(AddressFamily addressFamily) {
        // Same ordinal conversion and null behaviour as setNetworkChanged.
        nativeUpdate(addressFamily.ordinal());
    }

    /**
     * Replaces the business token given at start; the 128-char limit is not checked here.
     */
    public void updateAppKey(String appKey) {
        nativeUpdateBusinessToken(appKey);
    }

    public void releaseLBSService() {
        // A separate native call from exit.
        nativeReleaseLBSService();
    }

    public void exit() {
        // Also the call init uses to tear down the environment when LBS setup throws.
        nativeExitHighAvailableEnvironment();
    }

    private native void nativeOnCurrentLinkConnectSucceed(String address, int port);

    private native void nativeSetNetworkChanged(int addressFamily);

    private native void nativeUpdate(int addressFamily);

    private native void nativeUpdateBusinessToken(String appKey);

    private native void nativeReleaseLBSService();

    private native void nativeExitHighAvailableEnvironment();


    /**
     * Reports the static initializer's result. The constructor calls native methods without
     * checking it, so check it before constructing.
     */
    public static boolean isLoadLibSuccess() {
        return isLoadLibSuccess;
    }

    static {
        // Throwable is caught because a missing library raises UnsatisfiedLinkError, an Error, and
        // the class should still load.
        try {
            System.loadLibrary(LIB_NAME);
            isLoadLibSuccess = true;
        } catch (Throwable t) {
            isLoadLibSuccess = false;
            // Passes the Throwable itself so its cause is logged along with the message.
            LogUtils.e(TAG, "load library " + LIB_NAME + " failed", t);
        }
    }

    /**
     * Read after construction; when native start or init returns false, this flag is the only sign
     * of it.
     */
    public boolean isInitSuccess() {
        return isInitSuccess;
    }

    private native void nativeGetMessageDelayStaticsInfo(MessageDelayStaticsInfo messageDelayStaticsInfo);
}
