/*
 * Reads a binary file header at fixed byte offsets in the requested byte order and stores the
 * table offsets, entry sizes and count in inherited fields. Each of the three accessors passes the
 * same reader, together with this header, to a new entry object.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BinaryFileHeaderReader extends ByteFormatHeader {
    public final BufferReader reader;

    /**
     * The byte order must be applied to the buffer before any read; every read reuses that one
     * buffer.
     */
    public BinaryFileHeaderReader(boolean bigEndian, BufferReader reader) throws IOException {
        this.bigEndian = bigEndian;
        this.reader = reader;
        // Eight bytes fits the widest read, the longs at offsets 32 and 40.
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // header fields sit at fixed byte offsets; the values at 16, 60 and 62 are read but not kept
        reader.readShort(buffer, 16L);
        programHeaderOffset = reader.readLong(buffer, 32L);
        sectionHeaderOffset = reader.readLong(buffer, 40L);
        programHeaderEntrySize = reader.readShort(buffer, 54L);
        programHeaderCount = reader.readShort(buffer, 56L);
        sectionHeaderEntrySize = reader.readShort(buffer, 58L);
        reader.readShort(buffer, 60L);
        reader.readShort(buffer, 62L);
    }

    @Override
    public TimeSpan getDynamicEntry(long offset, int count) throws IOException {
        return new IndexEntry(reader, this, offset, count);
    }

    @Override
    public BaseDataSource getSectionHeader(int index) throws IOException {
        return new WavSampleSource(reader, this, index);
    }

    @Override
    public TimedRecord getProgramHeader(long index) throws IOException {
        return new LongEntry(reader, this, index);
    }
}
