// Stand-in for Minecraft's EntitySelector (intermediary class_2300): a parsed "@p", "@a", "@r",
// "@s", "@e" (with [limit=, type=, name=, tag=, distance=, sort=] options), a player name or a UUID,
// and how it finds its entities for a command source.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;

public class class_2300 {
    private static final SimpleCommandExceptionType INVALID_NAME_OR_UUID = new SimpleCommandExceptionType(class_2561.method_43471("argument.entity.invalid"));
    private static final DynamicCommandExceptionType UNKNOWN_SELECTOR = new DynamicCommandExceptionType(type -> class_2561.method_43469("argument.entity.selector.unknown", type));
    private static final SimpleCommandExceptionType SELECTORS_NOT_ALLOWED = new SimpleCommandExceptionType(class_2561.method_43471("argument.entity.selector.not_allowed"));
    private static final SimpleCommandExceptionType MISSING_SELECTOR = new SimpleCommandExceptionType(class_2561.method_43471("argument.entity.selector.missing"));
    private static final SimpleCommandExceptionType UNTERMINATED = new SimpleCommandExceptionType(class_2561.method_43471("argument.entity.options.unterminated"));
    private static final DynamicCommandExceptionType VALUELESS = new DynamicCommandExceptionType(name -> class_2561.method_43469("argument.entity.options.valueless", name));
    private static final DynamicCommandExceptionType UNKNOWN_OPTION = new DynamicCommandExceptionType(name -> class_2561.method_43469("argument.entity.options.unknown", name));
    private static final DynamicCommandExceptionType INVALID_TYPE = new DynamicCommandExceptionType(type -> class_2561.method_43469("argument.entity.options.type.invalid", type));
    private static final DynamicCommandExceptionType UNKNOWN_SORT = new DynamicCommandExceptionType(sort -> class_2561.method_43469("argument.entity.options.sort.irreversible", sort));
    private static final SimpleCommandExceptionType EMPTY_RANGE = new SimpleCommandExceptionType(class_2561.method_43471("argument.range.empty"));
    private static final SimpleCommandExceptionType SWAPPED_RANGE = new SimpleCommandExceptionType(class_2561.method_43471("argument.range.swapped"));
    private static final Random RANDOM = new Random();

    private enum Sort { ARBITRARY, NEAREST, FURTHEST, RANDOM }

    private int maxResults = Integer.MAX_VALUE;
    private boolean includesEntities;
    private boolean usesSelector;
    private boolean currentEntity;
    private String playerName;
    private UUID entityUUID;
    private Sort sort = Sort.ARBITRARY;
    private Double minDistance;
    private Double maxDistance;
    private final List<Predicate<class_1297>> predicates = new ArrayList<>();

    private class_2300() {
    }

    /** The most entities this selector can give. */
    public int getMaxResults() {
        return maxResults;
    }

    /** Whether it may give entities other than players. */
    public boolean includesEntities() {
        return includesEntities;
    }

    /** Whether it is "@s". */
    public boolean isSelfSelector() {
        return currentEntity;
    }

    /** Whether it is a "@" selector (those need permission level 2). */
    public boolean usesSelector() {
        return usesSelector;
    }

    // ------------------------------------------------------------------------------------ parsing

    /** Reads a selector, a player name or a UUID at the reader. */
    public static class_2300 parse(StringReader reader) throws CommandSyntaxException {
        class_2300 selector = new class_2300();
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            selector.usesSelector = true;
            selector.parseSelector(reader);
        } else {
            selector.parseNameOrUUID(reader);
        }
        return selector;
    }

    private void parseNameOrUUID(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String text = reader.readString();
        try {
            entityUUID = UUID.fromString(text);
            includesEntities = true;
        } catch (IllegalArgumentException notUUID) {
            if (text.isEmpty() || text.length() > 16) {
                reader.setCursor(start);
                throw INVALID_NAME_OR_UUID.createWithContext(reader);
            }
            playerName = text;
            includesEntities = false;
        }
        maxResults = 1;
    }

    private void parseSelector(StringReader reader) throws CommandSyntaxException {
        if (!reader.canRead()) throw MISSING_SELECTOR.createWithContext(reader);
        int start = reader.getCursor();
        char type = reader.read();
        switch (type) {
            case 'p' -> {
                maxResults = 1;
                includesEntities = false;
                sort = Sort.NEAREST;
            }
            case 'a' -> includesEntities = false;
            case 'r' -> {
                maxResults = 1;
                includesEntities = false;
                sort = Sort.RANDOM;
            }
            case 's' -> {
                maxResults = 1;
                includesEntities = true;
                currentEntity = true;
            }
            case 'e' -> {
                includesEntities = true;
                predicates.add(class_1297::method_5805);
            }
            default -> {
                reader.setCursor(start);
                throw UNKNOWN_SELECTOR.createWithContext(reader, "@" + type);
            }
        }
        if (reader.canRead() && reader.peek() == '[') {
            reader.skip();
            parseOptions(reader);
        }
    }

    private void parseOptions(StringReader reader) throws CommandSyntaxException {
        reader.skipWhitespace();
        while (reader.canRead() && reader.peek() != ']') {
            reader.skipWhitespace();
            int start = reader.getCursor();
            String name = reader.readString();
            reader.skipWhitespace();
            if (!reader.canRead() || reader.peek() != '=') {
                reader.setCursor(start);
                throw VALUELESS.createWithContext(reader, name);
            }
            reader.skip();
            reader.skipWhitespace();
            parseOption(name, start, reader);
            reader.skipWhitespace();
            if (reader.canRead() && reader.peek() == ',') {
                reader.skip();
                continue;
            }
            if (!reader.canRead() || reader.peek() != ']') throw UNTERMINATED.createWithContext(reader);
        }
        if (!reader.canRead()) throw UNTERMINATED.createWithContext(reader);
        reader.skip();
    }

    private void parseOption(String name, int nameStart, StringReader reader) throws CommandSyntaxException {
        switch (name) {
            case "limit" -> {
                int start = reader.getCursor();
                int limit = reader.readInt();
                // Minecraft reports a limit below 1 with its own too-small-limit message; this
                // stub uses Brigadier's integer-too-low error instead.
                if (limit < 1) {
                    reader.setCursor(start);
                    throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.integerTooLow().createWithContext(reader, limit, 1);
                }
                maxResults = limit;
            }
            case "sort" -> {
                int start = reader.getCursor();
                String value = reader.readUnquotedString();
                try {
                    sort = Sort.valueOf(value.toUpperCase(Locale.ROOT));
                } catch (IllegalArgumentException e) {
                    reader.setCursor(start);
                    throw UNKNOWN_SORT.createWithContext(reader, value);
                }
            }
            case "type" -> {
                boolean negated = readNegation(reader);
                int start = reader.getCursor();
                // Minecraft also accepts an entity type tag written with a leading #; this stub
                // reads only a plain id.
                class_2960 id = readId(reader);
                if (!class_7923.field_41177.method_10250(id)) {
                    reader.setCursor(start);
                    throw INVALID_TYPE.createWithContext(reader, id.toString());
                }
                boolean players = id.equals(new class_2960("player"));
                // With type on @a, @p or @r, which Minecraft rejects, a non-player type here turns
                // includesEntities on, so the selector may return non-players.
                if (!negated) includesEntities = !players;
                predicates.add(entity -> id.equals(class_7923.field_41177.method_10221(entity.method_5864())) != negated);
            }
            case "name" -> {
                boolean negated = readNegation(reader);
                String wanted = reader.readString();
                predicates.add(entity -> entity.method_5476().getString().equals(wanted) != negated);
            }
            case "tag" -> {
                boolean negated = readNegation(reader);
                String tag = reader.readUnquotedString();
                predicates.add(entity -> (tag.isEmpty() ? entity.method_5752().isEmpty() : entity.method_5752().contains(tag)) != negated);
            }
            case "distance" -> readDistance(reader);
            // Minecraft also accepts options such as x, y, z, dx, gamemode, level, scores and
            // team; in this stub any option other than the six above gives the unknown-option
            // error.
            default -> {
                reader.setCursor(nameStart);
                throw UNKNOWN_OPTION.createWithContext(reader, name);
            }
        }
    }

    private static boolean readNegation(StringReader reader) {
        reader.skipWhitespace();
        if (reader.canRead() && reader.peek() == '!') {
            reader.skip();
            reader.skipWhitespace();
            return true;
        }
        return false;
    }

    private static class_2960 readId(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && (StringReader.isAllowedInUnquotedString(reader.peek()) || reader.peek() == ':' || reader.peek() == '/')) {
            reader.skip();
        }
        class_2960 id = class_2960.method_12829(reader.getString().substring(start, reader.getCursor()));
        if (id == null) {
            reader.setCursor(start);
            throw class_2232.INVALID_ID.createWithContext(reader);
        }
        return id;
    }

    /** Reads "5", "..5", "2.." or "2..5" (blocks from the source). */
    private void readDistance(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        Double min = readRangeNumber(reader);
        Double max = min;
        if (reader.canRead(2) && reader.peek() == '.' && reader.peek(1) == '.') {
            reader.setCursor(reader.getCursor() + 2);
            max = readRangeNumber(reader);
        }
        if (min == null && max == null) {
            reader.setCursor(start);
            throw EMPTY_RANGE.createWithContext(reader);
        }
        if (min != null && max != null && min > max) {
            reader.setCursor(start);
            throw SWAPPED_RANGE.createWithContext(reader);
        }
        // Minecraft rejects a negative distance bound; this stub keeps it, so a negative minimum
        // filters out nothing.
        minDistance = min;
        maxDistance = max;
    }

    private static Double readRangeNumber(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && (Character.isDigit(reader.peek()) || reader.peek() == '-'
                || reader.peek() == '.' && !(reader.canRead(2) && reader.peek(1) == '.'))) {
            reader.skip();
        }
        String number = reader.getString().substring(start, reader.getCursor());
        if (number.isEmpty()) return null;
        try {
            return Double.parseDouble(number);
        } catch (NumberFormatException e) {
            reader.setCursor(start);
            throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.readerInvalidDouble().createWithContext(reader, number);
        }
    }

    // ---------------------------------------------------------------------------------- resolving

    private void checkPermissions(class_2168 source) throws CommandSyntaxException {
        if (usesSelector && !source.method_9259(2)) throw SELECTORS_NOT_ALLOWED.create();
    }

    /** The one entity it selects, or the "not found" error. */
    public class_1297 method_9809(class_2168 source) throws CommandSyntaxException {
        List<? extends class_1297> entities = method_9816(source);
        if (entities.isEmpty()) throw class_2186.field_9863.create();
        if (entities.size() > 1) throw class_2186.TOO_MANY_ENTITIES.create();
        return entities.get(0);
    }

    /** Every entity it selects (possibly none). */
    public List<? extends class_1297> method_9816(class_2168 source) throws CommandSyntaxException {
        checkPermissions(source);
        if (!includesEntities) return method_9813(source);
        if (playerName != null) return findPlayerByName(source.method_9211());
        if (entityUUID != null) {
            for (class_3218 level : source.method_9211().method_3738()) {
                for (class_1297 entity : level.method_27909()) {
                    if (entityUUID.equals(entity.method_5667())) return List.of(entity);
                }
            }
            return List.of();
        }
        if (currentEntity) {
            class_1297 self = source.method_9228();
            return self != null && matches(self, source) ? List.of(self) : List.of();
        }
        List<class_1297> found = new ArrayList<>();
        for (class_3218 level : source.method_9211().method_3738()) {
            for (class_1297 entity : level.method_27909()) {
                if (matches(entity, source)) found.add(entity);
            }
        }
        return sortAndLimit(found, source);
    }

    /** The one player it selects, or the "not found" error. */
    public class_3222 method_9811(class_2168 source) throws CommandSyntaxException {
        List<class_3222> players = method_9813(source);
        if (players.size() != 1) throw class_2186.NO_PLAYERS_FOUND.create();
        return players.get(0);
    }

    /** Every player it selects (possibly none). */
    public List<class_3222> method_9813(class_2168 source) throws CommandSyntaxException {
        checkPermissions(source);
        if (playerName != null) return findPlayerByName(source.method_9211());
        if (entityUUID != null) {
            class_3222 player = source.method_9211().method_3760().method_14602(entityUUID);
            return player == null ? List.of() : List.of(player);
        }
        if (currentEntity) {
            return source.method_9228() instanceof class_3222 player && matches(player, source) ? List.of(player) : List.of();
        }
        List<class_3222> found = new ArrayList<>();
        for (class_3222 player : source.method_9211().method_3760().method_14571()) {
            if (matches(player, source)) found.add(player);
        }
        return sortAndLimit(found, source);
    }

    private List<class_3222> findPlayerByName(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            if (player.method_7334().getName().equalsIgnoreCase(playerName)) return List.of(player);
        }
        return List.of();
    }

    private boolean matches(class_1297 entity, class_2168 source) {
        for (Predicate<class_1297> predicate : predicates) {
            if (!predicate.test(entity)) return false;
        }
        if (minDistance != null || maxDistance != null) {
            if (entity.method_37908() != source.method_9225()) return false;
            double distance = Math.sqrt(entity.method_19538().method_1025(source.method_9222()));
            if (minDistance != null && distance < minDistance) return false;
            if (maxDistance != null && distance > maxDistance) return false;
        }
        return true;
    }

    private <T extends class_1297> List<T> sortAndLimit(List<T> found, class_2168 source) {
        class_243 from = source.method_9222();
        // Sorted by distance, entities in the source's level come first.
        Comparator<T> byDistance = Comparator.comparingDouble(entity ->
                entity.method_37908() == source.method_9225() ? entity.method_19538().method_1025(from) : Double.MAX_VALUE);
        switch (sort) {
            case NEAREST -> found.sort(byDistance);
            case FURTHEST -> found.sort(byDistance.reversed());
            case RANDOM -> Collections.shuffle(found, RANDOM);
            case ARBITRARY -> { }
        }
        return found.size() > maxResults ? new ArrayList<>(found.subList(0, maxResults)) : found;
    }
}
