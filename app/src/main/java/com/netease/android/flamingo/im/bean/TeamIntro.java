/*
 * Immutable holder of a creation time, an accid and a text string, each set once in the
 * constructor and only read through getters.
 */
package com.netease.android.flamingo.im.bean;

public class TeamIntro {

    private final long create_time;
    private final String accid;
    private final String text;

    public TeamIntro(long create_time, String accid, String text) {
        this.create_time = create_time;
        this.accid = accid;
        this.text = text;
    }

    public String getAccid() {
        return accid;
    }

    public long getCreateTime(){
        return create_time;
    }

    public String getText(){
        return text;
    }
}
