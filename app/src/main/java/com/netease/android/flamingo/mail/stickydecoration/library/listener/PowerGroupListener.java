package com.netease.android.flamingo.mail.stickydecoration.library.listener;

import android.view.View;

/**
 * <br> ClassName:   PowerGroupListener
 * <br> Description: 可提供组名 view 的头部监听
 */
public interface PowerGroupListener extends GroupListener {
    /**
     * 获取组名 view
     *
     * @param position 位置
     * @return 组名 view
     */
    View getGroupView(int position);

}
