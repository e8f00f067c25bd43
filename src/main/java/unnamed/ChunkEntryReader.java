/*
 * Reads one four-byte value at offset 28 inside the section header entry for the given index, in
 * the byte order the header declares.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ChunkEntryReader extends BaseDataSource {
  public ChunkEntryReader(BufferReader header, ByteFormatHeader config, int index) throws IOException {
    int byteMapSize = 4;
    ByteBuffer readBuffer = ByteBuffer.allocate(byteMapSize);
    readBuffer.order((config.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN));
    // With section header offset 64, entry size 40 and index 2, the read starts at 64 + 80 + 28 =
    // 172.
    this.value = header.readValue(readBuffer, config.sectionHeaderOffset + (index * config.sectionHeaderEntrySize) + 28L);
  }
}
