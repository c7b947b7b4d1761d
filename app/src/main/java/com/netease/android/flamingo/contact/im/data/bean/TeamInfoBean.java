/*
 * Holds one team's details as read-only values: id and name, owner, admin and member id lists,
 * intro, announcement with its time, a mute flag and a size. The class only exposes getters, so
 * fields stay null, false or zero unless set from outside it.
 */
package com.netease.android.flamingo.contact.im.data.bean;

import java.util.List;

public class TeamInfoBean {

    private List<String> admins;

    private String anno_time;
    private String announcement;

    private String intro;

    private List<String> members;

    private boolean mute;

    private String owner;

    /**
     * Stored on its own and never computed from members, so size and members.size() can differ.
     */
    private int size;

    private String tid;

    private String tname;

    public List<String> getAdmins() {
        return admins;
    }

    public String getAnnoTime() {
        return anno_time;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public String getIntro() {
        return intro;
    }

    public List<String> getMembers() {
        return members;
    }

    public boolean isMute() {
        return mute;
    }

    public String getOwner() {
        return owner;
    }

    public int getSize() {
        return size;
    }

    public String getTid() {
        return tid;
    }

    public String getTname() {
        return tname;
    }
}
