/*
 * Integer type codes written into and read from the type key, which CustomAttachParser switches
 * on.
 */
package com.netease.android.flamingo.im.attachment;

/**
 * 消息附件类型常量定义
 */
public interface CustomAttachmentType {

    int Guess = 1;

    int SnapChat = 2;

    int Sticker = 3;

    int RTS = 4;

    int RedPacket = 5;

    int OpenedRedPacket = 6;

    int MultiRetweet = 15;
}
