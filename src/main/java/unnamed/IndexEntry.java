/*
 * Reads one index entry's pair of longs, in the header's byte order, from an offset of the data
 * count plus 16 bytes per entry index.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class IndexEntry extends TimeSpan {
  public IndexEntry(BufferReader brb, ByteFormatHeader header, long dataCount, int i) throws IOException {
    ByteBuffer buffer = ByteBuffer.allocate(8);
    if (header.bigEndian) {
      buffer.order(ByteOrder.BIG_ENDIAN);
    } else {
      buffer.order(ByteOrder.LITTLE_ENDIAN);
    }
    // each entry is 16 bytes: two 8-byte values
    long position = dataCount + i * 16;
    // The end time comes first; for example, data count 100 and i=2 give 132 for the end time and
    // 140 for the start time.
    endTime = brb.readLong(buffer, position);
    startTime = brb.readLong(buffer, position + 8);
  }
}
