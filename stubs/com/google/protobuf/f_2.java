// Stand-in for protobuf-lite's CodedOutputStream over a byte array (obfuscated name).
package com.google.protobuf;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Writes protobuf fields into a fixed array; {@link #f} is the number of bytes written. */
public final class f_2 {
    private final byte[] buffer;
    private final int limit;
    public int f;

    public f_2(byte[] buffer, int length) {
        this.buffer = buffer;
        this.limit = length;
    }

    /** Size of a length-delimited string field: tag, length and UTF-8 bytes. */
    public static int a(int fieldNumber, String value) {
        int length = value.getBytes(StandardCharsets.UTF_8).length;
        return varintSize(fieldNumber << 3) + varintSize(length) + length;
    }

    /** Writes a length-delimited string field; past the array's length it throws IOException. */
    public void b(int fieldNumber, String value) throws IOException {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        varint((fieldNumber << 3) | 2);
        varint(bytes.length);
        for (byte x : bytes) {
            put(x);
        }
    }

    private void varint(int value) throws IOException {
        while ((value & ~0x7F) != 0) {
            put((byte) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        put((byte) value);
    }

    private void put(byte x) throws IOException {
        if (f >= limit) {
            throw new IOException("Out of space: position " + f + ", limit " + limit);
        }
        buffer[f++] = x;
    }

    private static int varintSize(int value) {
        int size = 1;
        while ((value & ~0x7F) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }
}
