// Stand-in for Fresco 0.8.1's NativeMemoryChunk (the image pipeline's buffer of encoded image
// bytes): the served class keeps them in native memory through libmemchunk, which no JVM here has,
// so every network or disk fetch of an image died on its worker thread. This one keeps them in a
// Java byte array, with the members Fresco's pooled byte buffers call. Written from those callers.
package com.facebook.imagepipeline.memory;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicLong;

public class NativeMemoryChunk implements Closeable {
    /** Stands for the native address: unique per chunk, so callers can order and tell chunks apart. */
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private final long id;
    private final byte[] bytes;
    private boolean closed;

    public NativeMemoryChunk(int size) {
        if (size <= 0) {
            throw new IllegalArgumentException("size " + size);
        }
        bytes = new byte[size];
        id = NEXT_ID.getAndIncrement();
    }

    /** A closed chunk of size 0, as the pool's tests make. */
    public NativeMemoryChunk() {
        bytes = new byte[0];
        id = 0;
        closed = true;
    }

    @Override
    public synchronized void close() {
        closed = true;
    }

    public synchronized boolean isClosed() {
        return closed;
    }

    public int getSize() {
        return bytes.length;
    }

    /** Copies up to count bytes in at offset; returns how many fit. */
    public synchronized int write(int offset, byte[] from, int fromOffset, int count) {
        int n = usable(offset, count, from, fromOffset);
        System.arraycopy(from, fromOffset, bytes, offset, n);
        return n;
    }

    /** Copies up to count bytes out from offset; returns how many there were. */
    public synchronized int read(int offset, byte[] to, int toOffset, int count) {
        int n = usable(offset, count, to, toOffset);
        System.arraycopy(bytes, offset, to, toOffset, n);
        return n;
    }

    public synchronized byte read(int offset) {
        checkOpen();
        if (offset < 0 || offset >= bytes.length) {
            throw new ArrayIndexOutOfBoundsException(offset);
        }
        return bytes[offset];
    }

    /** Copies count bytes from offset of this chunk to otherOffset of the other chunk. */
    public void copy(int offset, NativeMemoryChunk other, int otherOffset, int count) {
        if (other == this) {
            throw new IllegalArgumentException("copy to itself");
        }
        // Lock in id order so two copies in opposite directions cannot deadlock.
        NativeMemoryChunk first = id < other.id ? this : other;
        NativeMemoryChunk second = first == this ? other : this;
        synchronized (first) {
            synchronized (second) {
                checkOpen();
                other.checkOpen();
                if (offset < 0 || otherOffset < 0 || count < 0 || offset + count > bytes.length
                        || otherOffset + count > other.bytes.length) {
                    throw new ArrayIndexOutOfBoundsException("copy " + count + " bytes");
                }
                System.arraycopy(bytes, offset, other.bytes, otherOffset, count);
            }
        }
    }

    public long getNativePtr() {
        return id;
    }

    private int usable(int offset, int count, byte[] array, int arrayOffset) {
        checkOpen();
        if (array == null) {
            throw new NullPointerException();
        }
        int n = Math.max(0, Math.min(count, bytes.length - offset));
        if (offset < 0 || offset > bytes.length || arrayOffset < 0 || count < 0
                || arrayOffset + n > array.length) {
            throw new ArrayIndexOutOfBoundsException("offset " + offset + ", count " + count);
        }
        return n;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("chunk is closed");
        }
    }
}
