// Stand-in for the IM SDK's internal PacketMessage: a packet's tagged properties.
package com.netease.nimlib.push.packet.marshal;

import java.util.LinkedHashMap;
import java.util.Map;

public class PacketMessage {
    private final Map<Integer, String> properties = new LinkedHashMap<>();

    public void put(int tag, String value) {
        properties.put(tag, value);
    }

    public Map<Integer, String> getProperties() {
        return properties;
    }
}
