package io;

/** A byte buffer that sinks write from and sources read into; used here only as a type. */
public final class Buffer {
}
