/*
 * Immutable team introduction text with its author's account id and creation time; all three final
 * fields are set once by the constructor and returned unchanged by the getters.
 */
package com.netease.android.flamingo.im.data.bean;

/**
 * A class for team intro with author.
 */
public class TeamIntro {

  public final long create_time;

  public final String accid;

  public final String text;

  public TeamIntro(long create_time, String accid, String text) {
    this.create_time = create_time;
    this.accid = accid;
    this.text = text;
  }

  public long getCreateTime() {
    return create_time;
  }

  public String getAccid() {
    return accid;
  }

  public String getText() {
    return text;
  }

}
