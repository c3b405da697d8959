package net.norrato.b2b2c.android.bracode.task;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

/**
 * A base class representing the capability of handling the result of barcode scanning.
 *
 */
public class ResultHandler {

  private ParsedResult result;

  public ResultHandler(ParsedResult result) {
    // The parsed result must not be null, since every getter dereferences it.
    this.result = result;
  }

  /**
   * 就是二维码的产品内容（显示什么就是什么）
   * Returns the display text of the parsed result with carriage returns removed.
   *
   * @return scanned display text
   */
  public CharSequence getDisplayContents() {
    // Only carriage returns are stripped, so "a\r\nb" becomes "a\nb" and line breaks stay visible.
    return result.getDisplayResult().replace("\r", "");
  }

  /**
   * A convenience method to get the parsed type. Should not be overridden.
   *
   * @return the type of the parsed result
   */
  public final ParsedResultType getType() {
    return result.getType();
  }


}
