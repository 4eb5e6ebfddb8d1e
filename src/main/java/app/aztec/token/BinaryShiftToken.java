package app.aztec.token;

import com.google.zxing.common.BitArray;

/**
 * Binary Shift starting at a given index in the bytes array.
 */
public final class BinaryShiftToken extends Token {
  public final short start;
  public final short count;

  public BinaryShiftToken(Token previous, int start, int count) {
    super(previous);
    this.start = (short) start;
    this.count = (short) count;
  }

  @Override
  public final void write(BitArray output, byte[] bytes) {
    for (int i = 0; i < this.count; ++i) {
      // Switch to binary shift and write the count
      if (i == 0 || (i == 31 && this.count <= 62)) {
        // Runs of up to 62 bytes get a 5-bit length header at byte 0 and again at byte 31. A
        // 40-byte run writes 31 first, then 9.
        output.appendBits(31, 5); // BINARY_SHIFT
        if (this.count > 62) {
          // Longer runs get a single header whose 16-bit field holds count minus 31.
          output.appendBits(this.count - 31, 16);
        } else {
          if (i == 0) {
            // We need a header before the first character saying how long the binary blob is
            output.appendBits(Math.min(this.count, 31), 5);
          } else {
            // Second header with the number of remaining bytes
            output.appendBits(this.count - 31, 5);
          }
        }
      }
      // The range from start to start plus count must lie inside bytes.
      output.appendBits(bytes[this.start + i], 8);
    }
  }

  @Override
  public final String toString() {
    return "<" + (int) this.start + "::" + (this.start + this.count - 1) + '>';
  }
}
