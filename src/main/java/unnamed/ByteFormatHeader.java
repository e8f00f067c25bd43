package unnamed;

import java.io.IOException;

public abstract class ByteFormatHeader {
    public boolean bigEndian;
    public long programHeaderOffset;
    public long sectionHeaderOffset;
    public int programHeaderEntrySize;
    public int programHeaderCount;
    public int sectionHeaderEntrySize;

    public abstract TimeSpan getDynamicEntry(long offset, int count) throws IOException;

    public abstract BaseDataSource getSectionHeader(int index) throws IOException;

    public abstract TimedRecord getProgramHeader(long index) throws IOException;
}
