/*
 * Lookup table from each WhichButton ordinal to a switch case number: positive is 1, negative 2
 * and neutral 3; any unset slot stays 0.
 */
package app.materialdialog;

import com.afollestad.materialdialogs.WhichButton;

public final class WhichButtonMapping {
  public static final int[] $SwitchMap$com$afollestad$materialdialogs$WhichButton = new int[WhichButton.values().length];

  static {
    $SwitchMap$com$afollestad$materialdialogs$WhichButton[WhichButton.POSITIVE.ordinal()] = 1;
    $SwitchMap$com$afollestad$materialdialogs$WhichButton[WhichButton.NEGATIVE.ordinal()] = 2;
    $SwitchMap$com$afollestad$materialdialogs$WhichButton[WhichButton.NEUTRAL.ordinal()] = 3;
  }
}
