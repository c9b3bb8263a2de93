// Stand-in for protobuf-lite's GeneratedMessageLite (obfuscated name): size and write of a message.
package com.google.protobuf;

import java.io.IOException;

/** A protobuf-lite message: {@link #h} gives its serialized size, {@link #i} writes it. */
public abstract class p_2 {
    public abstract int h(Object schema);

    public abstract void i(CodedOutputStream out) throws IOException;
}
