package app.aztec.token;

import com.google.zxing.common.BitArray;

/**
 * Superclass for the Token hierarchy. A Token is an individual decision in the
 * high-level encoding algorithm.
 *
 * <p>Tokens are intended to be immutable and may form a linked list to record
 * the intermediate state of the bit stream. For memory efficiency, this list
 * is in reverse order (the first token written to the stream is at the end of
 * the list). This also allows sharing of the list since ends of the list have
 * the same representation but different heads.</p>
 */
public abstract class Token {

  // Empty singleton token
  public static final SimpleToken EMPTY = new SimpleToken(null, 0, 0);

  /**
   * This is the token written just before this one. EMPTY has null here and ends every chain built
   * from State2.INITIAL.
   */
  public final Token previous;

  /**
   * Tokens never change after construction, so one older chain can be shared as the tail of many
   * newer ones.
   */
  public Token(Token previous) {
    this.previous = previous;
  }

  /**
   * Appends the bits of this token to the output.
   *
   * @param output  the bits are added to this.
   * @param bytes   the source bytes written by binary shift tokens
   */
  public abstract void write(BitArray output, byte[] bytes);
}
