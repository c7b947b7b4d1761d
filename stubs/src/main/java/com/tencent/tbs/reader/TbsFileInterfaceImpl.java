// Stand-in for the TBS file-reader SDK's TbsFileInterfaceImpl (Tencent, not served): the document renderer is not rebuilt, so the engine never loads and no file type opens; the app then offers "open with another app".
package com.tencent.tbs.reader;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class TbsFileInterfaceImpl {
    /** Action the engine init reports its result code with (0 = loaded). */
    public static final int ACTION_INIT_RESULT = 7002;
    private static final int ENGINE_NOT_AVAILABLE = -1;

    private static final TbsFileInterfaceImpl INSTANCE = new TbsFileInterfaceImpl();
    private static String licenseKey;

    public static TbsFileInterfaceImpl getInstance() {
        return INSTANCE;
    }

    public static void setLicenseKey(String key) {
        licenseKey = key;
    }

    public static boolean isEngineLoaded() {
        return false;
    }

    /** Reports at once that the engine could not be loaded. */
    public static void initEngineAsync(Context context, ITbsReaderCallback callback) {
        if (callback != null) {
            callback.onCallBackAction(ACTION_INIT_RESULT, ENGINE_NOT_AVAILABLE, null);
        }
    }

    public static boolean canOpenFileExt(String ext) {
        return isEngineLoaded();
    }

    /** 0 means the file opened; without the engine it never does. */
    public int openFileReader(Context context, Bundle params, ITbsReaderCallback callback, FrameLayout container) {
        return ENGINE_NOT_AVAILABLE;
    }

    public void closeFileReader() {
    }
}
