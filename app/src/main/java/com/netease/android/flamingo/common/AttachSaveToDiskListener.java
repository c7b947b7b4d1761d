/*
 * Callback interface for saving an attachment or converting it to a document, either from its
 * name, URL, size and namespace or from an auth token alone.
 */
package com.netease.android.flamingo.common;

public interface AttachSaveToDiskListener {
    void onSave(String fileName, String fileUrl, long fileSize, String namespace);

    void onConvertToDoc(String fileName, String fileUrl, long fileSize, String namespace);

    void onCloudAttachSave(String authToken);

    void onCloudAttachConvertToDoc(String authToken);
}
