/*
 * Reads two values from consecutive 4-byte slots at i + offset * 8, end time first: i = 100 and
 * offset = 3 read at 124 and 128.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class LongPairEntry extends TimeSpan {

    public LongPairEntry(BufferReader reader, ByteFormatHeader header, long i, int offset) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        long position = i + offset * 8;
        endTime = reader.readValue(buffer, position);
        startTime = reader.readValue(buffer, position + 4);
    }

}
