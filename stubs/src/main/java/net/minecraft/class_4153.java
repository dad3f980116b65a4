// Stand-in for Minecraft's PoiManager (intermediary class_4153), with its Occupancy (class_4155): the
// points of interest of one level (bells, beds...), kept as their blocks are set.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

public class class_4153 {
    /** Sections further from a village than this all count as this far. */
    private static final int MAX_SECTIONS = 6;

    private final Map<class_2338, Record> records = new HashMap<>();

    /** Finds the nearest point within the distance whose kind passes the test. */
    public Optional<class_2338> method_20006(Predicate<class_6880<class_4158>> kind, class_2338 pos, int distance, class_4155 occupancy) {
        class_2338 best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Record record : records.values()) {
            double d = distanceSqr(record.pos, pos);
            if (d > (double) distance * distance || !occupancy.test(record) || !kind.test(record.holder())) continue;
            if (d < bestDistance) {
                best = record.pos;
                bestDistance = d;
            }
        }
        return Optional.ofNullable(best);
    }

    /** How many sections (16 blocks a side) the position is from the nearest village point, at most 6. */
    public int sectionsToVillage(class_2338 pos) {
        int best = MAX_SECTIONS;
        for (Record record : records.values()) {
            int dx = Math.abs((record.pos.method_10263() >> 4) - (pos.method_10263() >> 4));
            int dy = Math.abs((record.pos.method_10264() >> 4) - (pos.method_10264() >> 4));
            int dz = Math.abs((record.pos.method_10260() >> 4) - (pos.method_10260() >> 4));
            best = Math.min(best, Math.max(dx, Math.max(dy, dz)));
        }
        return best;
    }

    /** Keeps the points in step with a block change: the old point goes, a new one comes. */
    public void blockChanged(class_2338 pos, class_2680 newState) {
        records.remove(pos);
        for (Map.Entry<class_5321<class_4158>, class_4158> kind : class_7477.kinds().entrySet()) {
            if (kind.getValue().is(newState)) {
                class_2338 at = pos.method_10062();
                records.put(at, new Record(at, kind.getKey(), kind.getValue().maxTickets()));
                return;
            }
        }
    }

    private static double distanceSqr(class_2338 a, class_2338 b) {
        double dx = a.method_10263() - b.method_10263();
        double dy = a.method_10264() - b.method_10264();
        double dz = a.method_10260() - b.method_10260();
        return dx * dx + dy * dy + dz * dz;
    }

    /** A point of interest: where, of which kind, and how many claims it has left. */
    private static final class Record {
        final class_2338 pos;
        final class_5321<class_4158> key;
        final int maxTickets;
        int freeTickets;

        Record(class_2338 pos, class_5321<class_4158> key, int maxTickets) {
            this.pos = pos;
            this.key = key;
            this.maxTickets = maxTickets;
            this.freeTickets = maxTickets;
        }

        class_6880<class_4158> holder() {
            return class_7477.registry().method_40290(key);
        }
    }

    /** Stand-in for PoiManager.Occupancy: which points a search accepts by how claimed they are. */
    public enum class_4155 {
        /** Has a claim left. */
        field_18487,
        /** Is claimed at least once. */
        field_18488,
        /** Any. */
        field_18489;

        boolean test(Record record) {
            return switch (this) {
                case field_18487 -> record.freeTickets > 0;
                case field_18488 -> record.freeTickets < record.maxTickets;
                case field_18489 -> true;
            };
        }
    }
}
