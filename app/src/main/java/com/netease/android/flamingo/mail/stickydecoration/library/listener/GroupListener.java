package com.netease.android.flamingo.mail.stickydecoration.library.listener;

/**
 * <br> ClassName:   GroupListener
 * <br> Description: 头部的监听
 */
public interface GroupListener {
    /**
     * 获取组名
     * @param groupPosition 组间距位置
     * @return 组名
     */
    String getGroupName(int groupPosition);
}
