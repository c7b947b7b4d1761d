/*
 * Carries a team profile, such as the data of TeamApi.getTeamInfo, with public fields named like
 * the payload keys, for example anno_time and tname; each getter returns its field unchanged, and
 * getAnnoTime exposes anno_time under a camel-case name.
 */
package com.netease.android.flamingo.im.data.bean;

import java.util.List;

public class TeamInfoBean {
  public String announcement;

  public String anno_time;

  public List<String> admins;

  public String intro;

  public List<String> members;

  public boolean mute;

  public String owner;

  public int size;

  public String tid;

  public String tname;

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

  public List<String> getMembers() {
    return members;
  }
}
