/*
 * Stand-in for Fresco's native library "memchunk" (the phone loads it from the Fresco AAR; a JVM
 * cannot): a Robolectric shadow of com.facebook.imagepipeline.memory.NativeMemoryChunk whose native
 * methods keep each chunk in a Java byte array, so Fresco's pipeline can fetch pictures into its
 * caches under Robolectric. A test that needs it names it in its @Config (shadows, and
 * instrumentedPackages "com.facebook.imagepipeline.memory").
 */
package com.rallaria.stub.launcher;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

@Implements(className = "com.facebook.imagepipeline.memory.NativeMemoryChunk", isInAndroidSdk = false)
public class ShadowNativeMemoryChunk {

    private static final Map<Long, byte[]> chunks = new HashMap<Long, byte[]>();
    private static long next = 1;

    /** The library is "loaded" already. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    /** An address is the chunk's number shifted left by 32; the low bits are the offset. */
    @Implementation
    protected static synchronized long nativeAllocate(int size) {
        long address = (next++) << 32;
        chunks.put(address, new byte[size]);
        return address;
    }

    @Implementation
    protected static synchronized void nativeFree(long address) {
        chunks.remove(address);
    }

    @Implementation
    protected static void nativeCopyToByteArray(long address, byte[] array, int offset, int count) {
        System.arraycopy(chunk(address), (int) address, array, offset, count);
    }

    @Implementation
    protected static void nativeCopyFromByteArray(long address, byte[] array, int offset, int count) {
        System.arraycopy(array, offset, chunk(address), (int) address, count);
    }

    @Implementation
    protected static void nativeMemcpy(long dst, long src, int count) {
        System.arraycopy(chunk(src), (int) src, chunk(dst), (int) dst, count);
    }

    @Implementation
    protected static byte nativeReadByte(long address) {
        return chunk(address)[(int) address];
    }

    private static synchronized byte[] chunk(long address) {
        return chunks.get(address & 0xFFFFFFFF00000000L);
    }
}
