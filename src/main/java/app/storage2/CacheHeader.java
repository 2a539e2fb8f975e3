/*
 * Holds a four-field header and stores it as a fixed 24-byte big-endian record: versionCode and
 * flags as ints, then timestamp and size as longs, the order read and write share. Equality and
 * hashing cover all four fields, so a header read back from disk equals the one written.
 */
package app.storage2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public final class CacheHeader {
  public final int versionCode;
  public final int flags;
  public final long timestamp;
  public final long size;

  /**
   * Parameter order differs from the stored order: flags comes last here but second on disk, and
   * swapping the two int arguments still compiles.
   */
  public CacheHeader(int versionCode, long timestamp, long size, int flags) {
    this.versionCode = versionCode;
    this.flags = flags;
    this.timestamp = timestamp;
    this.size = size;
  }

  public static CacheHeader read(File inFile) throws IOException {
    try (DataInputStream in = new DataInputStream(new FileInputStream(inFile))) {
      // A file shorter than 24 bytes makes readInt or readLong throw EOFException; trailing bytes
      // past the record are ignored.
      int versionCode = in.readInt();
      int flags = in.readInt();
      long timestamp = in.readLong();
      long size = in.readLong();
      return new CacheHeader(versionCode, timestamp, size, flags);
    }
  }

  public final void write(File outFile) throws IOException {
    //noinspection ResultOfMethodCallIgnored
    outFile.delete();
    try (DataOutputStream out = new DataOutputStream(new FileOutputStream(outFile))) {
      out.writeInt(versionCode);
      out.writeInt(flags);
      out.writeLong(timestamp);
      out.writeLong(size);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null) return false;
    if (!(o instanceof CacheHeader)) return false;
    CacheHeader cacheHeader = (CacheHeader) o;
    return flags == cacheHeader.flags && timestamp == cacheHeader.timestamp && versionCode == cacheHeader.versionCode && size == cacheHeader.size;
  }

  @Override
  public int hashCode() {
    return Objects.hash(flags, timestamp, versionCode, size);
  }
}
