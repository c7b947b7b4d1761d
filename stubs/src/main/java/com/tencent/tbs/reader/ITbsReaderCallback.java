// Stand-in for the TBS file-reader SDK's ITbsReaderCallback (Tencent, not served): the reader's action callback.
package com.tencent.tbs.reader;

public interface ITbsReaderCallback {
    void onCallBackAction(Integer actionType, Object args, Object result);
}
