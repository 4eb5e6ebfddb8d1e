/*
 * Finds an extension after a UPC/EAN code and decodes it as five digits, falling back to two
 * digits when that fails. decodeExtensionPair locates the start pattern with UPCEANReader.j and
 * tries the five-digit decoder. On any ReaderException it decodes two digits itself, using the
 * other decoder's counters and builder. Variant 1 stores lists in both fields and is only for
 * add().
 */
package barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitArray;
import com.google.zxing.oned.UPCEANReader;

import java.util.ArrayList;
import java.util.EnumMap;

public final class UpcEanExtensionDecoder {

  /**
   * Start pattern widths passed to UPCEANReader.j. Index 1 of the returned range is where digit
   * reading begins.
   */
  public static final int[] EXTENSION_START_PATTERN = {1, 1, 2};

  /**
   * Holds an UpcEanExtension5Decoder, or with variant 1 a list of ids.
   */
  public final Object extension5Decoder;
  /**
   * Holds a second UpcEanExtension5Decoder used only for its counters and builder, or with variant
   * 1 a list of ranges.
   */
  public final Object extension2Decoder;

  // Variant 1 holds a list of ranges and a list of ids for add() instead of the two decoders.
  public UpcEanExtensionDecoder(int variant) {
    switch (variant) {
      case 1:
        extension2Decoder = new ArrayList<>();
        extension5Decoder = new ArrayList<>();
        return;
      default:
        extension2Decoder = new UpcEanExtension5Decoder(1);
        extension5Decoder = new UpcEanExtension5Decoder(0);
        return;
    }
  }

  /**
   * Appends to both lists, so the entries at equal indices form an id/range pair. Only valid for
   * variant 1, since it casts both fields to ArrayList.
   */
  public void add(String id, int[] range) {
    ((ArrayList) extension2Decoder).add(range);
    ((ArrayList) extension5Decoder).add(id);
  }

  /**
   * Casts both fields to UpcEanExtension5Decoder, so it needs an instance built with a variant
   * other than 1. Failures from the start search or the two-digit path propagate as
   * NotFoundException.
   */
  public Result decodeExtensionPair(int rowNumber, int nextStart, BitArray row)
      throws NotFoundException {
    int[] extensionStartRange = UPCEANReader.j(row, nextStart, false, EXTENSION_START_PATTERN,
        new int[3]);
    try {
      return ((UpcEanExtension5Decoder) extension5Decoder)
          .decodeExtension5(rowNumber, row, extensionStartRange);
    } catch (ReaderException ignored) {
      // Fall back to a two-digit extension
      UpcEanExtension5Decoder decoder = (UpcEanExtension5Decoder) extension2Decoder;
      StringBuilder result = decoder.resultBuilder;
      result.setLength(0);
      int[] counters = decoder.counters;
      counters[0] = 0;
      counters[1] = 0;
      counters[2] = 0;
      counters[3] = 0;

      int end = row.b;
      int rowOffset = extensionStartRange[1];
      int checkParity = 0;

      for (int x = 0; x < 2 && rowOffset < end; x++) {
        int decode = UPCEANReader.g(row, counters, rowOffset, UPCEANReader.h);
        result.append((char) ('0' + decode % 10));
        for (int counter : counters) {
          rowOffset += counter;
        }
        if (decode >= 10) {
          // Digit x sets bit 1-x. The mask must equal the value mod 4: for "34", 34 % 4 = 2 =
          // 0b10, so only the first digit may decode to 10 or more.
          checkParity |= 1 << (1 - x);
        }
        if (x != 1) {
          // Read off separator if not last
          rowOffset = row.f(row.e(rowOffset));
        }
      }

      if (result.length() != 2) {
        throw NotFoundException.getNotFoundInstance();
      }
      if (Integer.parseInt(result.toString()) % 4 != checkParity) {
        throw NotFoundException.getNotFoundInstance();
      }

      String resultString = result.toString();
      EnumMap<ResultMetadataType, Object> extensionResultMetadata;
      if (resultString.length() != 2) {
        extensionResultMetadata = null;
      } else {
        extensionResultMetadata = new EnumMap<>(ResultMetadataType.class);
        // The issue number is stored as an Integer, so "05" becomes 5.
        extensionResultMetadata.put(ResultMetadataType.ISSUE_NUMBER, Integer.valueOf(resultString));
      }

      ResultPoint[] resultPoints = {
        new ResultPoint(
            (extensionStartRange[0] + extensionStartRange[1]) / 2.0f, (float) rowNumber),
        new ResultPoint((float) rowOffset, (float) rowNumber),
      };
      Result extensionResult =
          new Result(resultString, null, resultPoints, BarcodeFormat.UPC_EAN_EXTENSION);
      if (extensionResultMetadata != null) {
        extensionResult.a(extensionResultMetadata);
      }
      return extensionResult;
    }
  }
}
