// Stand-in for the IM SDK's upload service: the file is copied into the SDK storage folder and its file URL is the result.
package com.netease.nimlib.sdk.nos;

import android.net.Uri;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.LocalFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResponseCode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class NosServiceStandIn implements NosService {
    @Override
    public AbortableFuture<String> upload(File file, String mimeType) {
        LocalFuture<String> future = new LocalFuture<>();
        if (file == null || !file.isFile()) {
            future.setResult(ResponseCode.RES_EPARAM, null, null);
            return future;
        }
        String root = NIMClient.getOptions() == null ? null : NIMClient.getOptions().sdkStorageRootPath;
        if (root == null && NIMClient.getContext() != null) {
            root = NIMClient.getContext().getFilesDir() + "/nim";
        }
        if (root == null) {
            future.setResult(ResponseCode.RES_EXCEPTION, null, new IOException("no storage folder"));
            return future;
        }
        File dir = new File(root, "nos");
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        File target = new File(dir, UUID.randomUUID().toString() + (dot >= 0 ? name.substring(dot) : ""));
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            // The result is a file: URL on this device, where the SDK gives a URL on its upload
            // server.
            future.setResult(ResponseCode.RES_SUCCESS, Uri.fromFile(target).toString(), null);
        } catch (IOException e) {
            future.setResult(ResponseCode.RES_EXCEPTION, null, e);
        }
        return future;
    }
}
