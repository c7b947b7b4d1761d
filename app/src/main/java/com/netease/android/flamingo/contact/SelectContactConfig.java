/*
 * Flags that choose which contact sources a selection includes; a new instance turns on the
 * personal, organization and company sources and leaves needTeem off.
 */
package com.netease.android.flamingo.contact;

public final class SelectContactConfig {
    /**
     * False by default, unlike the other three, so it has to be turned on with setNeedTeem(true).
     */
    private boolean needTeem;
    private boolean needPersonal = true; //个人通讯录
    private boolean needOrganization = true;//公司通讯录
    private boolean needCompany = true;

    public final boolean getNeedCompany() {
        return needCompany;
    }

    public final boolean getNeedOrganization() {
        return needOrganization;
    }

    public final boolean getNeedPersonal() {
        return needPersonal;
    }

    public final boolean getNeedTeem() {
        return needTeem;
    }

    public final void setNeedCompany(boolean need) {
        needCompany = need;
    }

    public final void setNeedOrganization(boolean need) {
        needOrganization = need;
    }

    public final void setNeedPersonal(boolean need) {
        needPersonal = need;
    }

    public final void setNeedTeem(boolean need) {
        needTeem = need;
    }
}
