// Stand-in for Brigadier's StringRange: the start and end of a span of the command line.
package com.mojang.brigadier.context;

public class StringRange {
    private final int start;
    private final int end;

    public StringRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public static StringRange at(int pos) {
        return new StringRange(pos, pos);
    }

    public static StringRange between(int start, int end) {
        return new StringRange(start, end);
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public String get(String string) {
        return string.substring(start, end);
    }

    public boolean isEmpty() {
        return start == end;
    }

    public int getLength() {
        return end - start;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StringRange that && that.start == start && that.end == end;
    }

    @Override
    public int hashCode() {
        // Brigadier hashes with Objects.hash(start, end), which adds a constant 961 to this value;
        // equal ranges still hash alike.
        return 31 * start + end;
    }

    @Override
    public String toString() {
        return "StringRange{start=" + start + ", end=" + end + "}";
    }
}
