// Stand-in for the TBS reader's IReaderCallbackListener (Tencent, not served): the UI events a document reader reports.
package com.tencent.mtt.external.reader;

public interface IReaderCallbackListener {
    void callbackAction(int action, Object data, Object extra);

    void openBookFailed();

    void onSingleTap(int x, int y);

    void onScrollBegin(float scale);

    void onScrollEnd(float scale);

    void onScroll(float offset);

    void onScaleBegin(float scale);

    void onScaleEnd(float scale);

    void notifyScrollThumbRatio(float ratio);
}
