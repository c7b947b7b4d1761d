// Stand-in for the IM SDK's internal UpdatePushConfigRequest: carries the whole push config (quiet hours, hidden detail).
package com.netease.nimlib.core.request.settings;

import com.netease.nimlib.core.PushConfig;
import com.netease.nimlib.core.request.Request;
import com.netease.nimlib.push.packet.pack.Packer;

public class UpdatePushConfigRequest extends Request {
    private final PushConfig config;

    public UpdatePushConfigRequest(PushConfig config) {
        this.config = config;
    }

    @Override
    public Packer packRequest() {
        Packer packer = new Packer();
        packer.putInt(config.isOpen() ? 1 : 0);
        packer.putString(config.getStartTime() == null ? "" : config.getStartTime());
        packer.putString(config.getStopTime() == null ? "" : config.getStopTime());
        packer.putInt(config.isShowNoDetail() ? 1 : 0);
        return packer;
    }

    // The push service, as the tree's MixPushTokenPacket names it (3); the command number is this stand-in's own.
    @Override
    public byte getServiceId() {
        return 3;
    }

    @Override
    public byte getCommandId() {
        return 2;
    }
}
