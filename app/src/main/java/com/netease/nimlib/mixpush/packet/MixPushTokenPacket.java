/*
 * Builds the request that sends a push token to the server as service 3, command 1. It packs the
 * token name, the token, a fixed integer 0, and then a property whose key 1 holds the token
 * attribute.
 */
package com.netease.nimlib.mixpush.packet;

import com.netease.nimlib.core.request.Request;
import com.netease.nimlib.mixpush.model.MixPushTokenInfo;
import com.netease.nimlib.push.packet.marshal.PacketMessage;
import com.netease.nimlib.push.packet.pack.Packer;

/**
 * 绑定或注册token请求
 */
public class MixPushTokenPacket extends Request {

    private MixPushTokenInfo config;

    public MixPushTokenPacket(MixPushTokenInfo config) {
        this.config = config;
    }

    @Override
    public Packer packRequest() {
        Packer packer = new Packer();
        // With no token info, the same slots are filled with empty strings and 0, and an empty
        // string takes the place of the property.
        if (config == null) {
            packer.putString("");
            packer.putString("");
            packer.putInt(0);
            packer.putString("");
        } else {
            packer.putString(config.getTokenName());
            packer.putString(config.getToken());
            packer.putInt(0);
            PacketMessage pkg = new PacketMessage();
            pkg.put(1, config.getTokenAttribute());
            packer.putProperty(pkg);
        }
        return packer;
    }

    @Override
    public byte getServiceId() {
        return 3;
    }

    @Override
    public byte getCommandId() {
        return 1;
    }
}
