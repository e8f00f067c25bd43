/*
 * Reads one fixed-layout entry from a table whose start and entry size come from the header, using
 * the byte order the header specifies.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class LongEntry extends TimedRecord {

    public LongEntry(BufferReader reader, ByteFormatHeader header, long _offset) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // The entry starts at table offset plus index times entry size: offset 64, size 56 and
        // index 2 give 176. Fields are read at +0, +8, +16 and +40.
        long offset = header.programHeaderOffset + _offset * header.programHeaderEntrySize;
        timestamp = reader.readValue(buffer, offset);
        startTime = reader.readLong(buffer, (offset + 8));
        durationMillis = reader.readLong(buffer, (offset + 16));
        endTime = reader.readLong(buffer, (offset + 40));
    }
}
