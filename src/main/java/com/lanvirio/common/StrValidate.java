package com.lanvirio.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class StrValidate {
  private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
  private static final String ID_CHECK_CHARS = "10X98765432";

  /**
   * True for a non-empty name of Chinese characters only.
   */
  public static boolean isChinese(String name) {
    return name != null && name.matches("[\\u4e00-\\u9fa5]+");
  }

  /**
   * True for an 18-character resident ID: 17 digits and a check character (a digit or X), with a
   * real birth date (yyyyMMdd) at characters 6 to 14.
   */
  public static boolean isIDNumber(String id) {
    if (id == null || !id.matches("\\d{17}[\\dX]")) {
      return false;
    }
    SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
    format.setLenient(false);
    try {
      format.parse(id.substring(6, 14));
    } catch (ParseException e) {
      return false;
    }
    int sum = 0;
    for (int i = 0; i < 17; i++) {
      sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
    }
    return id.charAt(17) == ID_CHECK_CHARS.charAt(sum % 11);
  }
}
