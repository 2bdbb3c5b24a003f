/*
 * Static wrapper around one shared MessagePack instance: pack serializes an object to bytes, and
 * unpack or unpackBoolean read a typed value back from a byte array.
 */
package com.talririo.utils;

import java.io.IOException;

import org.msgpack.MessagePack;

//序列化工具类
public class JfgMsgPackUtils {
    static MessagePack mp = new MessagePack();

    public static <T> T unpack(byte[] data, Class<T> classType) throws IOException {
        return mp.createBufferUnpacker(data).read(classType);
    }

    public static boolean unpackBoolean(byte[] data) throws IOException {
        return mp.createBufferUnpacker(data).readBoolean();
    }

    public static byte[] pack(Object obj) throws IOException {
        return mp.write(obj);
    }

}
