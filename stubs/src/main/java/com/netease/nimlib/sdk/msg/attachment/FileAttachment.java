// Stand-in for the IM SDK's FileAttachment: a file sent with a message (local path, size, name, download url).
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class FileAttachment implements MsgAttachment {
    protected String path;
    protected long size;
    protected String displayName;
    protected String extension;
    protected String url;
    protected String md5;

    public FileAttachment() {
    }

    public FileAttachment(File file, String displayName) {
        this.path = file.getAbsolutePath();
        this.size = file.length();
        this.displayName = displayName == null ? file.getName() : displayName;
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        this.extension = dot >= 0 ? name.substring(dot + 1) : null;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getExtension() {
        return extension;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }

    /** The name the file is kept under: its display name, else the last part of its path. */
    public String getFileName() {
        if (displayName != null && !displayName.isEmpty()) {
            return displayName;
        }
        return path == null ? null : new File(path).getName();
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            put(json, send);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    protected void put(JSONObject json, boolean send) throws JSONException {
        if (!send && path != null) {
            json.put("path", path);
        }
        json.put("size", size);
        json.putOpt("name", displayName);
        json.putOpt("ext", extension);
        json.putOpt("url", url);
        json.putOpt("md5", md5);
    }
}
