package com.galdarix.library.common.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses a list of integers written with commas (spaces and empty parts ignored, a part that is no
 * number skipped): "1, 2,,x,3" gives [1, 2, 3]; null gives an empty list.
 */
public class IntListUtils {

    public static List<Integer> parse(String text) {
        List<Integer> result = new ArrayList<>();
        if (text == null) {
            return result;
        }
        for (String part : text.split(",")) {
            String trimmed = part.trim();
            if (trimmed.isEmpty()) {
                continue;
            }
            try {
                result.add(Integer.parseInt(trimmed));
            } catch (NumberFormatException e) {
                // skipped
            }
        }
        return result;
    }
}
