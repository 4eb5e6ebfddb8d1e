package app.aztec.token;

import com.google.zxing.aztec.encoder.HighLevelEncoder;

/**
 * State represents all information about a sequence necessary to generate the current output.
 */
public final class State2 {

  public static final State2 INITIAL = new State2(Token.EMPTY, 0, 0, 0);

  public final Token token;
  public final int mode;
  /**
   * This counts bytes of a binary shift that is still open. They become a BinaryShiftToken only in
   * endBinaryShift.
   */
  public final int binaryShiftLength;
  public final int bitCount;

  public State2(Token token, int mode, int binaryBytes, int bitCount) {
    this.token = token;
    this.mode = mode;
    this.binaryShiftLength = binaryBytes;
    this.bitCount = bitCount;
  }

  // Create a new state representing this state with a latch to a (not
  // necessary different) mode, and then a code.
  public final State2 latchTo(int newMode, int value) {
    int newModeBitCount = this.bitCount;
    Token newToken = this.token;

    // Test if we need to latch to a different mode
    if (newMode != this.mode) {
      int latch = HighLevelEncoder.LATCH_TABLE[this.mode][newMode];
      // Latch table entries hold the bit count in the upper 16 bits and the code in the lower 16.
      int latchModeBitCount = latch >> 16;
      newToken = new SimpleToken(newToken, latch & 0xFFFF, latchModeBitCount);
      newModeBitCount += latchModeBitCount;
    }

    // Put the code bits on the token stream; codes of mode 2 (digit) are 4 bits
    int latchBitCount = newMode == 2 ? 4 : 5;
    newToken = new SimpleToken(newToken, value, latchBitCount);
    // The result has no open binary shift, so callers end any pending one first.
    return new State2(newToken, newMode, 0, newModeBitCount + latchBitCount);
  }

  // Create a new state representing this state, with a temporary shift
  // to a different mode to output a single value.
  public final State2 shiftTo(int mode2, int value) {
    Token newToken = this.token;
    int mode1 = this.mode;
    // Codes of mode 2 (digit) are 4 bits
    int newModeBitCount = mode1 == 2 ? 4 : 5;
    // Shift code token
    newToken = new SimpleToken(newToken, HighLevelEncoder.SHIFT_TABLE[mode1][mode2], newModeBitCount);
    // Value token
    newToken = new SimpleToken(newToken, value, 5);
    // After a shift the state stays in mode1.
    return new State2(newToken, mode1, 0, this.bitCount + newModeBitCount + 5);
  }

  // Create a new state representing this state, but an additional character
  // output in Binary Shift mode.
  public final State2 addCharacter(int value) {
    Token token = this.token;
    int mode = this.mode;
    int bitCount = this.bitCount;


    // Latch to mode 0 (upper) first when we are in mode 4 (punct) or
    // mode 2 (digit).
    if (this.mode == 4 || this.mode == 2) {
      int upperLatch = HighLevelEncoder.LATCH_TABLE[this.mode][0];
      token = new SimpleToken(this.token,
                              upperLatch & 0xFFFF,
                              upperLatch >> 16);
      mode = 0;
      bitCount += upperLatch >> 16;
    }
    // Bits added by one more binary byte: a new header is needed at 0 and 31
    // bytes (18), the length field grows to 16 bits at 62 bytes (9), else 8.
    final int shiftBinaryCharCount = this.binaryShiftLength == 0 ||
            this.binaryShiftLength == 31 ? 18 :
            this.binaryShiftLength == 62 ? 9 : 8;
    // The byte's cost is charged here even though its token is only created when the shift ends.
    State2 result = new State2(token, mode, this.binaryShiftLength + 1, bitCount + shiftBinaryCharCount);
    // At 2078 bytes the run is closed. value + 1 is used as the index just past this byte.
    if (result.binaryShiftLength == 2078) {
      // No reason to further continue this token, since we reached end
      return result.endBinaryShift(value + 1);
    }
    return result;
  }

  /**
   * index is the position just past the last binary byte. Index 10 with 3 pending bytes gives a
   * token over bytes 7..9.
   */
  public final State2 endBinaryShift(int index) {
    // With no pending bytes, the same state is returned unchanged.
    if (this.binaryShiftLength == 0) {
      return this;
    }

    Token token = this.token;
    token = new BinaryShiftToken(token, index - this.binaryShiftLength, this.binaryShiftLength);
    // The bit count stays the same because addCharacter already paid for every byte.
    return new State2(token, this.mode, 0, this.bitCount);
  }

  // Returns true if "this" state is better (or equal) to be in than "that"
  // state under all possible circumstances.
  public final boolean isBetterThan(State2 that) {
    // This adds the cost of latching into that state's mode, so both states are compared at the
    // same mode.
    int mySize = this.bitCount + (HighLevelEncoder.LATCH_TABLE[this.mode][that.mode] >> 16);
    // This adds 10 bits when that state has an open binary shift which this one cannot simply
    // continue.
    if (that.binaryShiftLength > 0 && (this.binaryShiftLength == 0 || this.binaryShiftLength > that.binaryShiftLength)) {
      mySize += 10; // Cost of entering Binary Shift mode.
    }
    return mySize <= that.bitCount;
  }

  @Override
  public final String toString() {
    return String.format("%s bits=%d bytes=%d",
                         HighLevelEncoder.MODE_NAMES[this.mode], this.bitCount, this.binaryShiftLength);
  }
}
