/*
 * Random-access output for download data: callers can seek to a byte position, set the total
 * length up front, write byte ranges, flush and close.
 */
package unnamed;

import java.io.IOException;

public interface SeekableOutput {
    void seek(long position) throws IOException, IllegalAccessException;

    void write(byte[] buffer, int offset, int count) throws IOException;

    void close() throws IOException;

    void setLength(long totalLength) throws IOException, IllegalAccessException;

    void flush() throws IOException;
}
