/*
 * Holds one fixed-width bit code in a reversed token chain and appends exactly bitCount bits of it
 * to the output on write.
 */
package app.aztec.token;

import com.google.zxing.common.BitArray;

/**
 * A single set of bits.
 */
public final class SimpleToken extends Token {

  public final short value;
  public final short bitCount;

  public SimpleToken(Token previous, int value, int bitCount) {
    super(previous);
    this.value = (short) value;
    this.bitCount = (short) bitCount;
  }

  @Override
  public final void write(BitArray output, byte[] bytes) {
    output.appendBits(value, bitCount);
  }

  @Override
  public final String toString() {
    int value = this.value & ((1 << bitCount) - 1);
    // Setting bit bitCount keeps leading zeros, so value 5 with bitCount 5 becomes 37, binary
    // 100101, and substring(1) leaves 00101.
    value |= 1 << bitCount;
    return '<' + Integer.toBinaryString(value | (1 << bitCount)).substring(1) + '>';
  }

}
