// Stand-in for Minecraft's BlockPattern (intermediary class_2700), with its match (class_2702): an upright grid of block tests, found across X or across Z.
package net.minecraft;

import java.util.Map;
import java.util.function.Predicate;

public class class_2700 {
    /** Rows from the top down, one character per column. */
    private final String[] rows;
    private final Map<Character, Predicate<class_2680>> keys;

    public class_2700(Map<Character, Predicate<class_2680>> keys, String... rows) {
        this.keys = Map.copyOf(keys);
        this.rows = rows.clone();
    }

    public int method_11710() {
        return rows.length;
    }

    public int method_11713() {
        return rows[0].length();
    }

    /**
     * The match of the pattern that includes the position anywhere in it, upright, running along X
     * or along Z; null when there is none.
     */
    public class_2702 method_11708(class_4538 level, class_2338 pos) {
        for (class_2350 across : new class_2350[] {class_2350.field_11034, class_2350.field_11035}) {
            for (int row = 0; row < rows.length; row++) {
                for (int column = 0; column < rows[row].length(); column++) {
                    // The top-left corner if pos were at (column, row).
                    class_2338 topLeft = pos.method_10079(across, -column).method_10086(row);
                    class_2702 match = new class_2702(topLeft, across, method_11713(), rows.length);
                    if (matches(level, match)) return match;
                }
            }
        }
        return null;
    }

    private boolean matches(class_4538 level, class_2702 match) {
        for (int row = 0; row < rows.length; row++) {
            for (int column = 0; column < rows[row].length(); column++) {
                Predicate<class_2680> test = keys.get(rows[row].charAt(column));
                if (test == null) throw new IllegalStateException("No key for '" + rows[row].charAt(column) + "'");
                if (!test.test(level.method_8320(match.pos(column, row)))) return false;
            }
        }
        return true;
    }

    /** Stand-in for BlockPattern.BlockPatternMatch: where a pattern was found. */
    public static class class_2702 {
        private final class_2338 topLeft;
        private final class_2350 across;
        private final int width;
        private final int height;

        public class_2702(class_2338 topLeft, class_2350 across, int width, int height) {
            this.topLeft = topLeft;
            this.across = across;
            this.width = width;
            this.height = height;
        }

        /** The position of the pattern cell at the column (from the left) and row (from the top). */
        public class_2338 pos(int column, int row) {
            return topLeft.method_10079(across, column).method_10087(row);
        }

        public class_2338 method_11681() {
            return topLeft;
        }

        public int method_11715() {
            return width;
        }

        public int method_11712() {
            return height;
        }
    }
}
