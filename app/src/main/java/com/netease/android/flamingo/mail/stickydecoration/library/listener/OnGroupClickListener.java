/*
 * Single-method callback that receives an int position and an int id on a click.
 */
package com.netease.android.flamingo.mail.stickydecoration.library.listener;

public interface OnGroupClickListener {
    void onClick(int position, int id);
}
