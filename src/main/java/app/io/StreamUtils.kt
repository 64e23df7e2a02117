/*
 * Copies an input stream into an output stream through one buffer while counting bytes, and reads
 * a whole stream into a byte array using that copy.
 */
package app.io

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream

/** Copies this stream to [out] and return the number of bytes copied. */
public fun InputStream.copy(out: OutputStream, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
    var bytesCopied: Long = 0
    val buffer = ByteArray(bufferSize)
    var bytes: Int = read(buffer)
    // The loop stops only when read returns -1 at end of stream.
    while (bytes >= 0) {
        out.write(buffer, 0, bytes)
        bytesCopied += bytes
        bytes = read(buffer)
    }
    return bytesCopied
}

public fun InputStream.readBytes(): ByteArray {
    val buffer = ByteArrayOutputStream(maxOf(DEFAULT_BUFFER_SIZE, this.available()))
    copy(buffer)
    return buffer.toByteArray()
}
