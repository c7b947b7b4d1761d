/*
 * Contract for a scheduler view, with methods to take receivers, take a Serializable model with a
 * CloseListener, send the schedule, or export it. createICSFile reports the file path and name
 * through FileGenerateListener, and @Keep keeps the interface and CloseListener under code
 * shrinking.
 */
package com.netease.android.flamingo.common.export;

import androidx.annotation.Keep;

import com.netease.android.flamingo.common.model.MailAddress;

import java.io.Serializable;
import java.util.List;

@Keep
public interface SchedulerLayoutInterface {
    void resetSchedulerReceiver(List<MailAddress> schedulerReceiver);

    void setData(Serializable schedulerModel, CloseListener closeListener);

    void sendCreateScheduler();

    void createICSFile(FileGenerateListener fileGenerateListener);

    interface FileGenerateListener {
        void onFileGenerate(String icsPath, String icsName);
    }

    @Keep
    interface CloseListener {
        void onClose();
    }
}
