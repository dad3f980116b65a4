// Stand-in for Fabric API's EventFactory: makes array-backed events, with phases ordered by
// addPhaseOrdering (listeners of unordered phases keep the order their phases were first used).
package net.fabricmc.fabric.api.event;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import net.minecraft.class_2960;

public final class EventFactory {
    private EventFactory() {
    }

    public static <T> Event<T> createArrayBacked(Class<? super T> type, Function<T[], T> invokerFactory) {
        return new ArrayBackedEvent<>(type, invokerFactory);
    }

    /** An event whose invoker, while nobody listens, is the given empty one. */
    public static <T> Event<T> createArrayBacked(Class<T> type, T emptyInvoker, Function<T[], T> invokerFactory) {
        return createArrayBacked(type, listeners -> switch (listeners.length) {
            case 0 -> emptyInvoker;
            case 1 -> listeners[0];
            default -> invokerFactory.apply(listeners);
        });
    }

    /** An event whose given phases run in the given order. */
    public static <T> Event<T> createWithPhases(Class<? super T> type, Function<T[], T> invokerFactory, class_2960... defaultPhases) {
        Event<T> event = createArrayBacked(type, invokerFactory);
        // Fabric's version also rejects a phase list that lacks DEFAULT_PHASE or repeats a phase;
        // this stub accepts either.
        for (int i = 1; i < defaultPhases.length; i++) event.addPhaseOrdering(defaultPhases[i - 1], defaultPhases[i]);
        return event;
    }

    public static boolean isProfilingEnabled() {
        return false;
    }

    private static final class ArrayBackedEvent<T> extends Event<T> {
        private final Class<? super T> type;
        private final Function<T[], T> invokerFactory;
        private final Map<class_2960, List<T>> phases = new LinkedHashMap<>();
        /** Phase -> phases that must run after it. */
        private final Map<class_2960, Set<class_2960>> after = new LinkedHashMap<>();

        ArrayBackedEvent(Class<? super T> type, Function<T[], T> invokerFactory) {
            this.type = type;
            this.invokerFactory = invokerFactory;
            phases.put(DEFAULT_PHASE, new ArrayList<>());
            rebuild();
        }

        @Override
        public void register(T listener) {
            register(DEFAULT_PHASE, listener);
        }

        @Override
        public synchronized void register(class_2960 phase, T listener) {
            // A null phase is accepted here, where Fabric throws.
            if (listener == null) throw new NullPointerException("Tried to register a null listener!");
            phases.computeIfAbsent(phase, p -> new ArrayList<>()).add(listener);
            rebuild();
        }

        @Override
        public synchronized void addPhaseOrdering(class_2960 firstPhase, class_2960 secondPhase) {
            if (firstPhase.equals(secondPhase)) throw new IllegalArgumentException("Tried to add a phase that depends on itself.");
            phases.computeIfAbsent(firstPhase, p -> new ArrayList<>());
            phases.computeIfAbsent(secondPhase, p -> new ArrayList<>());
            after.computeIfAbsent(firstPhase, p -> new HashSet<>()).add(secondPhase);
            rebuild();
        }

        /** Phases in an order that keeps every ordering (phases in a cycle keep their first-use order). */
        private List<class_2960> sortedPhases() {
            // Ties and cycles keep first-use order here; Fabric orders such phases by identifier
            // and warns about cycles.
            List<class_2960> order = new ArrayList<>();
            Set<class_2960> done = new HashSet<>();
            List<class_2960> remaining = new ArrayList<>(phases.keySet());
            while (!remaining.isEmpty()) {
                class_2960 next = null;
                for (class_2960 candidate : remaining) {
                    boolean blocked = false;
                    for (class_2960 other : remaining) {
                        if (other != candidate && after.getOrDefault(other, Set.of()).contains(candidate)) {
                            blocked = true;
                            break;
                        }
                    }
                    if (!blocked) {
                        next = candidate;
                        break;
                    }
                }
                if (next == null) next = remaining.get(0);
                remaining.remove(next);
                if (done.add(next)) order.add(next);
            }
            return order;
        }

        @SuppressWarnings("unchecked")
        private void rebuild() {
            List<T> listeners = new ArrayList<>();
            for (class_2960 phase : sortedPhases()) listeners.addAll(phases.get(phase));
            T[] array = listeners.toArray((T[]) Array.newInstance(type, 0));
            invoker = invokerFactory.apply(array);
        }

        @Override
        public String toString() {
            return "Event{" + type.getSimpleName() + ", listeners=" + Arrays.toString(phases.values().toArray()) + "}";
        }
    }
}
