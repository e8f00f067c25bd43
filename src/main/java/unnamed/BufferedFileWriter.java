/*
 * Writes file data through a buffered stream opened on a RandomAccessFile's descriptor, so bytes
 * pass through the buffer while seek and setLength act on the RandomAccessFile directly. Both
 * share one file position, so callers must flush before seek or setLength, or else buffered bytes
 * land at the new offset. Factory creates these writers and always reports itself ready.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class BufferedFileWriter implements SeekableOutput {

    public static class Factory implements DownloadTaskHelper.FileHandler {
        @Override
        public SeekableOutput open(File file) throws IOException {
            return new BufferedFileWriter(file);
        }

        @Override
        public boolean isReady() {
            return true;
        }
    }

    private final BufferedOutputStream bufferedOutput;
    private final FileDescriptor fileDescriptor;
    private final RandomAccessFile randomAccessFile;


    public BufferedFileWriter(File file) throws IOException {
        this.randomAccessFile = new RandomAccessFile(file, "");
        this.fileDescriptor = randomAccessFile.getFD();
        this.bufferedOutput = new BufferedOutputStream(new FileOutputStream(randomAccessFile.getFD()));
    }

    @Override
    public void close() throws IOException {
        // The buffer closes first so its pending bytes reach the shared descriptor before the
        // RandomAccessFile releases it.
        this.bufferedOutput.close();
        this.randomAccessFile.close();
    }

    @Override
    public void flush() throws IOException {
        // sync forces the flushed bytes down to the storage device, so they outlast a system crash
        // once flush returns.
        this.bufferedOutput.flush();
        this.fileDescriptor.sync();
    }

    @Override
    public void seek(long len) throws IOException {
        this.randomAccessFile.seek(len);
    }

    @Override
    public void setLength(long len) throws IOException {
        this.randomAccessFile.setLength(len);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        this.bufferedOutput.write(b, off, len);
    }
}
