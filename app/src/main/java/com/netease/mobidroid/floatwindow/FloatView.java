/*
 * Abstract display contract for a floating view: subclasses set it up, size it, place it, attach
 * content and dismiss it.
 */
package com.netease.mobidroid.floatwindow;

import android.view.View;

/**
 * 显示模块
 */
abstract class FloatView {
    public abstract void init();

    public abstract void setSize(int width, int height);

    public abstract void setGravity(int gravity, int xOffset, int yOffset);

    public abstract void setView(View view);

    public abstract void dismiss();

    /**
     * The position getters return 0 and the update methods do nothing unless a subclass overrides
     * them.
     */
    public int getX(){
        return 0;
    }

    public int getY(){
        return 0;
    }

    public void updateX(int x){

    }

    public void updateY(int y){

    }

    public void updateXY(int x, int y){

    }
}
