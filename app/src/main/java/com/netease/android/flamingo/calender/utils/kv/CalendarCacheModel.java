/*
 * Plain data holder for a calendar entry: an owner record, a list of share records each pointing
 * to a shared account, and scalar attributes. Every field is public, and the all-argument
 * constructors fill them without defaults or checks. The nested types hold data only and have no
 * behavior.
 */
package com.netease.android.flamingo.calender.utils.kv;

import com.netease.android.core.model.BaseModel;

import java.util.List;

public class CalendarCacheModel implements BaseModel {

    /**
     * Owner record with the same five fields as Shared, kept as a separate type.
     */
    public static class Belonger implements BaseModel {
        public Long accountId;
        public String extAccount;
        public String extDesc;
        public String extNickname;
        public int status;

        /**
         * Stores each argument as given; accountId is a boxed Long, so it may be null.
         */
        public Belonger(Long accountId, String extAccount, String extDesc, String extNickname, int status) {
            this.accountId = accountId;
            this.extAccount = extAccount;
            this.extDesc = extDesc;
            this.extNickname = extNickname;
            this.status = status;
        }
    }

    /**
     * One share entry that ties a Shared account to a privilege level and two timestamps.
     */
    public static class Share implements BaseModel {
        public Long createTime;
        public int privilege;
        public Long shareId;
        public Shared shared;
        public Long updateTime;

        public Share(Long createTime, int privilege, Long shareId, Shared shared, Long updateTime) {
            this.createTime = createTime;
            this.privilege = privilege;
            this.shareId = shareId;
            this.shared = shared;
            this.updateTime = updateTime;
        }
    }

    public static class Shared implements BaseModel {
        public Long accountId;
        public String extAccount;
        public String extDesc;
        public String extNickname;
        public int status;

        public Shared(Long accountId, String extAccount, String extDesc, String extNickname, int status) {
            this.accountId = accountId;
            this.extAccount = extAccount;
            this.extDesc = extDesc;
            this.extNickname = extNickname;
            this.status = status;
        }
    }

    public Belonger belonger;
    public String catalogId;
    public String color;
    public Long createTime;
    public String name;
    public int privilege;
    /**
     * The boxed Boolean allows null as a third state, unlike the primitive select flag.
     */
    public Boolean publish;
    public int seq;
    /**
     * The list reference is kept as passed, so later changes by the caller show here.
     */
    public List<Share> shares;
    public int status;
    public int type;
    public Long updateTime;
    public boolean select;

    /**
     * Arguments follow field order, and privilege, seq, status and type are all int, so swapping
     * them still compiles.
     */
    public CalendarCacheModel(Belonger belonger, String catalogId, String color, Long createTime, String name, int privilege, Boolean publish, int seq, List<Share> shares, int status, int type, Long updateTime, boolean select) {
        this.belonger = belonger;
        this.catalogId = catalogId;
        this.color = color;
        this.createTime = createTime;
        this.name = name;
        this.privilege = privilege;
        this.publish = publish;
        this.seq = seq;
        this.shares = shares;
        this.status = status;
        this.type = type;
        this.updateTime = updateTime;
        this.select = select;
    }
}
