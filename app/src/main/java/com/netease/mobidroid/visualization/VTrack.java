/*
 * A contract with no logic of its own, for a session that takes debug text, a server string,
 * snapshot info and variable versions, and exposes validity, disconnect and editing hooks.
 */
package com.netease.mobidroid.visualization;

import org.json.JSONObject;

public interface VTrack {
    void debug(String message);

    boolean isValid();

    void setVTrackServer(String vTrackServer);

    void updateScreen(String snapshotInfo);

    void updateVarVersion(JSONObject jsonVarVersion);

    void disconnect();

    void enableEditingVTrack();

    void onGrantSuccess();
}
