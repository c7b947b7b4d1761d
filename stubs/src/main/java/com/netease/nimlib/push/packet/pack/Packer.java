// Stand-in for the IM SDK's internal Packer: writes a packet body (big-endian ints, length-prefixed UTF-8 strings).
package com.netease.nimlib.push.packet.pack;

import com.netease.nimlib.push.packet.marshal.PacketMessage;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class Packer {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public void putInt(int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }

    public void putString(String value) {
        byte[] bytes = (value == null ? "" : value).getBytes(StandardCharsets.UTF_8);
        putInt(bytes.length);
        out.write(bytes, 0, bytes.length);
    }

    public void putProperty(PacketMessage message) {
        putInt(message.getProperties().size());
        for (Map.Entry<Integer, String> e : message.getProperties().entrySet()) {
            putInt(e.getKey());
            putString(e.getValue());
        }
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }
}
