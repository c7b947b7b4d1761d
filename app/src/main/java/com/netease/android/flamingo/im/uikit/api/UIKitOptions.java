package com.netease.android.flamingo.im.uikit.api;

/**
 * 聊天界面组件的配置项
 */
public class UIKitOptions {

    /**
     * 输入框最多可输入的字符数
     */
    public int maxInputTextLength = 5000;

    /**
     * 两条消息相隔不小于该时长（毫秒）时，后一条显示时间
     */
    public long displayMsgTimeWithInterval = 5 * 60 * 1000L;

    /**
     * 每次加载的消息条数
     */
    public int messageCountLoadOnce = 20;

    /**
     * 群聊输入框中可以 @ 群成员
     */
    public boolean aitTeamMember = true;

    /**
     * 输入框中可以 @ 机器人
     */
    public boolean aitIMRobot = true;
}
