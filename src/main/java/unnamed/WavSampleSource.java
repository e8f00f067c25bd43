/*
 * Reads one value for a sample index, using the header's byte order.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class WavSampleSource extends BaseDataSource {
    public WavSampleSource(BufferReader reader, ByteFormatHeader info, int sampleStart) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(info.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // The offset is the header offset, plus sampleStart entries, plus 44; for example, 100, 4
        // and 3 give 156.
        this.value = reader.readValue(buffer, info.sectionHeaderOffset + sampleStart * info.sectionHeaderEntrySize + 44L);
    }
}
