/*
 * Decodes a five-digit UPC/EAN extension from one row and turns it into a Result with price
 * metadata. Each call resets and reuses the instance's counters and builder, so concurrent calls
 * on one instance share that state. Digits are read from the end of the start range, and a parity
 * mask is built from which decoded values were 10 or more. The mask is matched against
 * CHECK_PATTERNS to get the expected check value, which must agree with a weighted digit sum
 * before parseExtensionString adds metadata.
 */
package barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitArray;
import com.google.zxing.oned.UPCEANReader;

import java.util.EnumMap;

public final class UpcEanExtension5Decoder {

  /**
   * Five-bit masks, one per check value. The index of the matching mask is the check value the
   * digits must reproduce.
   */
  public static final int[] CHECK_PATTERNS = {
    0x18, 0x14, 0x12, 0x11, 0x0C, 0x06, 0x03, 0x0A, 0x09, 0x05
  };

  /**
   * Four widths filled by UPCEANReader.g for each digit. Their sum is how far rowOffset advances.
   */
  public final int[] counters;
  /**
   * Reused builder for the digits. UpcEanExtensionDecoder's two-digit path also reuses it.
   */
  public final StringBuilder resultBuilder;

  // Every variant starts with four empty counters and an empty builder.
  public UpcEanExtension5Decoder(int variant) {
    switch (variant) {
      case 1:
        counters = new int[4];
        resultBuilder = new StringBuilder();
        return;
      default:
        counters = new int[4];
        resultBuilder = new StringBuilder();
        return;
    }
  }

  public Result decodeExtension5(int rowNumber, BitArray row, int[] extensionStartRange)
      throws NotFoundException {

    StringBuilder result = resultBuilder;
    result.setLength(0);

    int[] counters = this.counters;
    counters[0] = 0;
    counters[1] = 0;
    counters[2] = 0;
    counters[3] = 0;

    int end = row.b;
    int rowOffset = extensionStartRange[1];
    int checkDigit = 0;

    // Stops early if rowOffset reaches row.b. That leaves fewer than five digits, and the length
    // check then rejects the row.
    for (int x = 0; x < 5 && rowOffset < end; x++) {
      int decode = UPCEANReader.g(row, counters, rowOffset, UPCEANReader.h);
      result.append((char) ('0' + decode % 10));
      for (int counter : counters) {
        rowOffset += counter;
      }
      if (decode >= 10) {
        // Digit x sets bit 4-x, so the first digit sets the highest bit. Example: values of 10 or
        // more at x=0 and x=2 give 0b10100 = 0x14, which is CHECK_PATTERNS[1].
        checkDigit |= 1 << (4 - x);
      }
      if (x != 4) {
        // Read off separator if not last
        rowOffset = row.f(row.e(rowOffset));
      }
    }

    if (result.length() != 5) {
      throw NotFoundException.getNotFoundInstance();
    }

    for (int i = 0; i < 10; i++) {
      if (checkDigit == CHECK_PATTERNS[i]) {
        String resultString = result.toString();
        int length = resultString.length();
        int sum = 0;
        // Digits at indices 3 and 1 are weighted by 3, and those at 4, 2 and 0 by 1. For "12345":
        // (4+2)*3 = 18, plus 5+3+1 = 27, and 27*3 % 10 = 1. That matches mask 0x14 at index 1.
        for (int j = length - 2; j >= 0; j -= 2) {
          sum += resultString.charAt(j) - '0';
        }
        sum *= 3;
        for (int j = length - 1; j >= 0; j -= 2) {
          sum += resultString.charAt(j) - '0';
        }
        // The masks are all distinct, so only one i can match. A failed sum throws at once rather
        // than trying other patterns.
        if (sum * 3 % 10 != i) {
          throw NotFoundException.getNotFoundInstance();
        }

        EnumMap<ResultMetadataType, Object> extensionResultMetadata =
            parseExtensionString(resultString);

        // Points mark the midpoint of the start range and the offset just past the last digit,
        // both on rowNumber.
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

    throw NotFoundException.getNotFoundInstance();
  }

  /**
   * Returns null unless there are exactly five characters or for "90000". Otherwise it returns a
   * map with SUGGESTED_PRICE as a string.
   */
  private static EnumMap<ResultMetadataType, Object> parseExtensionString(String raw) {
    if (raw.length() != 5) {
      return null;
    }
    String currency = "";
    String suggestedPrice = null;
    // The first character chooses the currency symbol. Leading '9' also checks the whole string
    // for the special codes below.
    switch (raw.charAt(0)) {
      case '0':
        currency = "£";
        break;
      case '5':
        currency = "$";
        break;
      case '9':
        switch (raw) {
          case "90000":
            // No suggested retail price
            return null;
          case "99991":
            suggestedPrice = "0.00";
            break;
          case "99990":
            suggestedPrice = "Used";
            break;
          default:
            break;
        }
        break;
      default:
        break;
    }
    if (suggestedPrice == null) {
      // The last four digits are hundredths. For "51234", rawAmount 1234 gives "12" and 34, so the
      // price is "$12.34". For "00105", 105 gives "1" and the padded "05", so the price is
      // "£1.05".
      int rawAmount = Integer.parseInt(raw.substring(1));
      String unit = String.valueOf(rawAmount / 100);
      int hundredths = rawAmount % 100;
      String unitsString = unit + '.' + (hundredths < 10 ? "0" + hundredths : hundredths);
      suggestedPrice = currency + unitsString;
    }
    EnumMap<ResultMetadataType, Object> result = new EnumMap<>(ResultMetadataType.class);
    result.put(ResultMetadataType.SUGGESTED_PRICE, suggestedPrice);
    return result;
  }
}
