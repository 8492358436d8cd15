/*
 * Caps an edit field at a weighted length of 16, where each character counted by
 * CommonUtil.isWideChar counts twice. Input that overflows is cut to fit and gets "..." appended.
 */
package app.text;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import app.log2.TagLogger;

import com.evrerel.universalapp.util.CommonUtil;

public class TextLengthFilter implements InputFilter {

	static {
		TagLogger.getLogger(TextLengthFilter.class.getSimpleName());
	}

	private int maxLength = 16;

	private int weightedLength(String value) {
		if (TextUtils.isEmpty(value)) {
			return 0;
		}
		return value.length() + countWideChars(value);
	}

	private int countWideChars(String value) {
		if (TextUtils.isEmpty(value)) {
			return 0;
		}
		int counter = 0;
		int length = value.length();
		for (int index = 0; index < length; index++) {
			String character = value.substring(index, index + 1);
			if (CommonUtil.isWideChar(character)) {
				counter++;
			}
		}
		return counter;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		String beforeSelection = dest.toString();
		String selection = dest.subSequence(dstart, dend).toString();
		// Space left after the selected text is replaced. Example: dest is 14 narrow characters
		// with no selection, so 16 - 14 = 2.
		int sumLength = maxLength - (weightedLength(beforeSelection) - weightedLength(selection));
		if (sumLength <= 0) {
			// Once the field is full, "..." is added once; after that, input is dropped.
			if (!dest.toString().endsWith("...")) {
				return "...";
			}
			return "";
		}
		// Returning null keeps the source unchanged.
		if (sumLength >= weightedLength(source.toString())) {
			return null;
		}
		// index starts at start plus the space left and drops by one for each wide character.
		// Example: source "abcd" with 2 spaces left gives index 2, the loop stops at i = 1, and
		// the result is "ab...".
		int index = start + sumLength;
		int length = source.length();
		for (int i = 0; i < length; i++) {
			CharSequence character = source.subSequence(i, i + 1);
			if (CommonUtil.isWideChar(character.toString())) {
				index--;
			}
			if (index <= i + 1) {
				break;
			}
		}
		if (index <= start) {
			return "";
		}
		// Steps back so that a surrogate pair is not split.
		if (Character.isHighSurrogate(source.charAt(index - 1))) {
			index--;
			if (index == start) {
				return "";
			}
		}
		String content = source.subSequence(start, index) + "...";
		return content;
	}
}
