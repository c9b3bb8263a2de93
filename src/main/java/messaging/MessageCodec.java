/*
 * Encodes values to little-endian bytes and decodes them back. Each value is a tag byte followed
 * by its data; lists and maps recurse, and sizes use a one-, three- or five-byte form.
 * encodeMessage and decodeMessage wrap writeValue and readValue for whole messages, and both
 * instance paths look up instances(), which subclasses may override.
 */
package messaging;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import webview.InstanceManager;

/**
 * Message codec of the channels (the engine's standard binary form); with an instance manager, any
 * other value is a proxy instance sent as its identifier (added as host-created if new).
 */
public class MessageCodec {
    /**
     * Each value begins with one of these tag bytes. readValueOfType throws for any tag not listed
     * here.
     */
    private static final int NULL = 0, TRUE = 1, FALSE = 2, INT = 3, LONG = 4, DOUBLE = 6, STRING = 7,
            BYTES = 8, LIST = 12, MAP = 13, INSTANCE = 128;

    private final InstanceManager instances;

    public MessageCodec() {
        this(null);
    }

    public MessageCodec(InstanceManager instances) {
        this.instances = instances;
    }

    protected InstanceManager instances() {
        return instances;
    }

    public ByteBuffer encodeMessage(Object message) {
        // A null message becomes a null buffer rather than a NULL tag, and decodeMessage turns a
        // null buffer back into null.
        if (message == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeValue(out, message);
        // The returned buffer wraps exactly the written bytes, starting at position 0.
        return ByteBuffer.wrap(out.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
    }

    public Object decodeMessage(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        // Setting the byte order changes the caller's buffer, and reading starts at that buffer's
        // current position.
        message.order(ByteOrder.LITTLE_ENDIAN);
        Object value = readValue(message);
        // Every byte must be consumed. Any bytes left after one complete value are reported as
        // corruption.
        if (message.hasRemaining()) {
            throw new IllegalArgumentException("Message corrupted");
        }
        return value;
    }

    protected void writeValue(ByteArrayOutputStream out, Object value) {
        if (value == null) {
            out.write(NULL);
        } else if (value instanceof Boolean) {
            out.write((Boolean) value ? TRUE : FALSE);
        } else if (value instanceof Integer) {
            // For example, Integer 5 becomes 03 05 00 00 00.
            out.write(INT);
            writeBytes(out, ByteBuffer.allocate(Integer.BYTES).order(ByteOrder.LITTLE_ENDIAN).putInt((Integer) value));
        } else if (value instanceof Long) {
            out.write(LONG);
            writeBytes(out, ByteBuffer.allocate(Long.BYTES).order(ByteOrder.LITTLE_ENDIAN).putLong((Long) value));
        } else if (value instanceof Double) {
            out.write(DOUBLE);
            // Doubles are aligned to an 8-byte offset measured from the start of the message. A
            // double as the first value is its tag, then seven zero bytes, then eight bytes
            // starting at offset 8.
            while (out.size() % 8 != 0) {
                out.write(0);
            }
            writeBytes(out, ByteBuffer.allocate(Double.BYTES).order(ByteOrder.LITTLE_ENDIAN).putDouble((Double) value));
        } else if (value instanceof String) {
            out.write(STRING);
            byte[] bytes = ((String) value).getBytes(StandardCharsets.UTF_8);
            writeSize(out, bytes.length);
            // The size is the UTF-8 byte count, not the character count, so é adds 2.
            out.write(bytes, 0, bytes.length);
        } else if (value instanceof byte[]) {
            out.write(BYTES);
            byte[] bytes = (byte[]) value;
            writeSize(out, bytes.length);
            out.write(bytes, 0, bytes.length);
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            out.write(LIST);
            writeSize(out, list.size());
            for (Object element : list) {
                // Nested lists and maps inside a list are written by the same method.
                writeValue(out, element);
            }
        } else if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            out.write(MAP);
            writeSize(out, map.size());
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                writeValue(out, entry.getKey());
                writeValue(out, entry.getValue());
            }
        } else if (instances() != null) {
            InstanceManager manager = instances();
            // An instance the manager already knows reuses its identifier. Otherwise the instance
            // is added and the identifier returned for it is written through writeValue after the
            // INSTANCE tag.
            Long identifier = manager.getIdentifierForStrongReference(value);
            out.write(INSTANCE);
            writeValue(out, identifier != null ? identifier : manager.addHostCreatedInstance(value));
        } else {
            throw new IllegalArgumentException("Unsupported value: '" + value + "' of type '" + value.getClass() + "'");
        }
    }

    protected Object readValue(ByteBuffer buffer) {
        // The mask makes the tag unsigned, so INSTANCE reads as 128 rather than -128.
        return readValueOfType(buffer.get() & 0xff, buffer);
    }

    protected Object readValueOfType(int type, ByteBuffer buffer) {
        switch (type) {
            case NULL:
                return null;
            case TRUE:
                return Boolean.TRUE;
            case FALSE:
                return Boolean.FALSE;
            case INT:
                return buffer.getInt();
            case LONG:
                return buffer.getLong();
            case DOUBLE:
                // Skips the same padding the writer added, which works only if the buffer's
                // positions count from the start of the message.
                while (buffer.position() % 8 != 0) {
                    buffer.get();
                }
                return buffer.getDouble();
            case STRING:
                return new String(readBytes(buffer), StandardCharsets.UTF_8);
            case BYTES:
                return readBytes(buffer);
            case LIST: {
                int size = readSize(buffer);
                List<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    list.add(readValue(buffer));
                }
                return list;
            }
            case MAP: {
                int size = readSize(buffer);
                // LinkedHashMap keeps the order the entries arrived in; a repeated key keeps its
                // last value.
                Map<Object, Object> map = new LinkedHashMap<>();
                for (int i = 0; i < size; i++) {
                    map.put(readValue(buffer), readValue(buffer));
                }
                return map;
            }
            case INSTANCE:
                if (instances() != null) {
                    // The identifier is read as a full tagged value and cast to Long. Without a
                    // manager, this case falls through to default and throws.
                    return instances().getInstance((Long) readValue(buffer));
                }
            default:
                throw new IllegalArgumentException("Message corrupted");
        }
    }

    private static void writeBytes(ByteArrayOutputStream out, ByteBuffer bytes) {
        // The whole backing array is written, so each caller allocates a buffer exactly the size
        // of the value.
        out.write(bytes.array(), 0, bytes.capacity());
    }

    private static void writeSize(ByteArrayOutputStream out, int size) {
        // Sizes below 254 take one byte, 254 is followed by an unsigned 16-bit size and 255 by a
        // 32-bit size. For example, 300 is FE 2C 01 and 70000 is FF 70 11 01 00.
        if (size < 254) {
            out.write(size);
        } else if (size <= 0xffff) {
            out.write(254);
            writeBytes(out, ByteBuffer.allocate(Character.BYTES).order(ByteOrder.LITTLE_ENDIAN).putChar((char) size));
        } else {
            out.write(255);
            writeBytes(out, ByteBuffer.allocate(Integer.BYTES).order(ByteOrder.LITTLE_ENDIAN).putInt(size));
        }
    }

    private static int readSize(ByteBuffer buffer) {
        int size = buffer.get() & 0xff;
        if (size < 254) {
            return size;
        }
        // getChar reads the 16-bit size as unsigned, matching the char cast in writeSize.
        return size == 254 ? buffer.getChar() : buffer.getInt();
    }

    private static byte[] readBytes(ByteBuffer buffer) {
        byte[] bytes = new byte[readSize(buffer)];
        buffer.get(bytes);
        return bytes;
    }
}
