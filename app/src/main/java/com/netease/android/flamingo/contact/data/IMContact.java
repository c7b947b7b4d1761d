/*
 * Holds one contact's account, IM and directory fields. Every setter returns this, so a contact
 * can be filled in one chained expression. Avatar and pendant URLs are read from the nested
 * IconVO, with an empty string when there is none. The static converters map contacts to
 * ContactUiModel, taking only the account id, nickname, email, avatar, pendant URL and IM account
 * id and filling every other argument with a fixed empty, zero, false, true or null value.
 * convertToUpdateYuxinInfoModels turns one contact into one UpdateYuxinInfoModel per unit id.
 */
package com.netease.android.flamingo.contact.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IMContact {
    private String qiyeAccountId;
    private String qiyeAccountName;
    private String qiyeNickName;
    private String yunxinToken;
    private String yunxinAccountId;
    private long yunxinTokenExpireTime;
    private int status;

    /**
     * Null until setIconVO is called; getAvatar and getPendantUrl check for that.
     */
    private IconVO iconVO;

    private String state;
    private String job;
    private String email;
    private String tel;
    private String mobile;
    private String gender;
    private long orgId;
    /**
     * Drives convertToUpdateYuxinInfoModels, where a null list yields no models.
     */
    private List<String> unitIdList;
    private List<String> oriUnitIdList;
    private String domain;
    private long qiyeAccountRank;
    private String priority;
    private int addrRight;
    private int addrVisible;
    private int type;

    public int getAddrRight() {
        return addrRight;
    }

    public int getAddrVisible() {
        return addrVisible;
    }

    /**
     * Falls back to "" only when iconVO is missing; if iconVO is set but bigUrl is not, this
     * returns null.
     */
    public String getAvatar() {
        return iconVO != null ? iconVO.bigUrl : "";
    }

    /**
     * Same fallback as getAvatar: "" when iconVO is missing, otherwise pendantUrl, which may
     * itself be null.
     */
    public String getPendantUrl() {
        return iconVO != null ? iconVO.pendantUrl : "";
    }

    public String getDomain() {
        return domain;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public IconVO getIconVO() {
        return iconVO;
    }

    public String getJob() {
        return job;
    }

    public String getMobile() {
        return mobile;
    }

    public long getOrgId() {
        return orgId;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it reach this object.
     */
    public List<String> getOriUnitIdList() {
        return oriUnitIdList;
    }

    public String getQiyeAccountId() {
        return qiyeAccountId;
    }

    public String getQiyeAccountName() {
        return qiyeAccountName;
    }

    public long getQiyeAccountRank() {
        return qiyeAccountRank;
    }

    public String getQiyeNickName() {
        return qiyeNickName;
    }

    public String getState() {
        return state;
    }

    public int getStatus() {
        return status;
    }

    public String getTel() {
        return tel;
    }

    public int getType() {
        return type;
    }

    public List<String> getUnitIdList() {
        return unitIdList;
    }

    public String getYunxinAccountId() {
        return yunxinAccountId;
    }

    public String getYunxinToken() {
        return yunxinToken;
    }

    public long getYunxinTokenExpireTime() {
        return yunxinTokenExpireTime;
    }

    /**
     * Returns this so calls chain, for example new IMContact().setEmail(e).setType(t).
     */
    public IMContact setAddrRight(int addrRight) {
        this.addrRight = addrRight;
        return this;
    }

    public IMContact setAddrVisible(int addrVisible) {
        this.addrVisible = addrVisible;
        return this;
    }

    public IMContact setDomain(String domain) {
        this.domain = domain;
        return this;
    }

    public IMContact setEmail(String email) {
        this.email = email;
        return this;
    }

    public IMContact setGender(String gender) {
        this.gender = gender;
        return this;
    }

    public IMContact setIconVO(IconVO iconVO) {
        this.iconVO = iconVO;
        return this;
    }

    public IMContact setJob(String job) {
        this.job = job;
        return this;
    }

    public IMContact setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public IMContact setOrgId(long orgId) {
        this.orgId = orgId;
        return this;
    }

    public IMContact setOriUnitIdList(List<String> oriUnitIdList) {
        this.oriUnitIdList = oriUnitIdList;
        return this;
    }

    public IMContact setQiyeAccountId(String qiyeAccountId) {
        this.qiyeAccountId = qiyeAccountId;
        return this;
    }

    public IMContact setQiyeAccountName(String qiyeAccountName) {
        this.qiyeAccountName = qiyeAccountName;
        return this;
    }

    public IMContact setQiyeAccountRank(long qiyeAccountRank) {
        this.qiyeAccountRank = qiyeAccountRank;
        return this;
    }

    public IMContact setQiyeNickName(String qiyeNickName) {
        this.qiyeNickName = qiyeNickName;
        return this;
    }

    public IMContact setState(String state) {
        this.state = state;
        return this;
    }

    public IMContact setStatus(int status) {
        this.status = status;
        return this;
    }

    public IMContact setTel(String tel) {
        this.tel = tel;
        return this;
    }

    public IMContact setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * Keeps the caller's list by reference rather than copying it.
     */
    public IMContact setUnitIdList(List<String> unitIdList) {
        this.unitIdList = unitIdList;
        return this;
    }

    public IMContact setYunxinAccountId(String yunxinAccountId) {
        this.yunxinAccountId = yunxinAccountId;
        return this;
    }

    public IMContact setYunxinToken(String yunxinToken) {
        this.yunxinToken = yunxinToken;
        return this;
    }

    public IMContact setYunxinTokenExpireTime(long yunxinTokenExpireTime) {
        this.yunxinTokenExpireTime = yunxinTokenExpireTime;
        return this;
    }

    /**
     * Its constructor is private, so code outside IMContact cannot create one with new.
     */
    public static class IconVO {
        public String bigUrl;
        public String pendantUrl;

        private IconVO() {}
    }

    /**
     * it must be non-null, since its fields are read directly.
     */
    public static ContactUiModel convertToContact(IMContact it) {
        // TextUtils.isEmpty covers both null and "". For example, an email of "" leaves emails
        // empty, while the separate email argument below still receives "".
        List<String> emails = new ArrayList<>(1);
        if (!TextUtils.isEmpty(it.email)) {
            emails.add(it.email);
        }

        // The argument order must match ContactUiModel's constructor. The raw email is passed as
        // well as the emails list.
        return new ContactUiModel(it.qiyeAccountId,
                "",
                it.qiyeNickName,
                "",
                it.email,
                emails,
                it.getAvatar(),
                it.getPendantUrl(),
                false,
                "",
                Collections.emptyList(),
                "",
                it.yunxinAccountId,
                0,
                null,
                null,
                null,
                "",
                null,
                true,
                null,
                null);
    }

    /**
     * Null or empty input returns an immutable empty list, so callers must not add to that result.
     * Otherwise the result is a new list with one entry per contact, in input order.
     */
    public static List<ContactUiModel> convertToContacts(List<IMContact> imContacts) {
        if (imContacts == null || imContacts.size() == 0) {
            return Collections.emptyList();
        }
        List<ContactUiModel> result = new ArrayList<>(imContacts.size());
        // A null element makes convertToContact throw NullPointerException.
        for (IMContact it : imContacts) {
            result.add(
                    convertToContact(it)
            );
        }
        return result;
    }

    /**
     * Pairs this contact's account id and IM account id with each unit id. For example, units
     * ["u1","u2"] give two models that differ only in unit id, and duplicate ids give duplicate
     * models.
     */
    public List<UpdateYuxinInfoModel> convertToUpdateYuxinInfoModels() {
        if (unitIdList != null) {
            List<UpdateYuxinInfoModel> models = new ArrayList<>(unitIdList.size());
            for (String unitId : unitIdList) {
                models.add(new UpdateYuxinInfoModel(qiyeAccountId, unitId, yunxinAccountId));
            }
            return models;
        } else {
            return Collections.emptyList();
        }
    }
}
