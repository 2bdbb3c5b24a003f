/*
 * Base class for the MessagePack data points; its toBytes serializes the concrete subclass in the
 * order of its @Index fields.
 */
package com.solvitec.keyfreecam.datamodel;

import java.io.IOException;
import java.io.Serializable;

import org.msgpack.MessagePack;
import org.msgpack.annotation.Ignore;
import org.msgpack.annotation.Message;

@Message
public class BaseDataPoint implements Serializable {

    @Ignore
    public byte[] toBytes() {
        // If write throws an IOException, the stack trace is printed and null is returned, so
        // callers must handle a null array.
        byte[] bytes = null;
        try {
            MessagePack msgpack = new MessagePack();
            bytes = msgpack.write(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }

}
