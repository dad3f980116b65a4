// Stand-in for Minecraft's client main: starts singleplayer with one local player, loads the mod
// through the loader stand-in ("main" entrypoints, then "client"), and reads typed lines, printing
// what a player would see or hear. ../shared/DESIGN.md lists the lines.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.impl.networking.ServerNetworking;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_2168;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2535;
import net.minecraft.class_2598;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_265;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class Main {
    /** Lines that need the client side, which this stand-in does not have yet. */
    private static final Set<String> CLIENT_LINES = Set.of("key", "hold", "release", "scroll", "screen", "click", "type", "esc", "hud", "frame");
    /** How far the player's look reaches blocks and entities, in survival and in creative. */
    private static final double BLOCK_REACH = 4.5;
    private static final double ENTITY_REACH = 3.0;
    private static final double CREATIVE_REACH = 5.0;
    /** How far around the player the entities line looks. */
    private static final double NEARBY = 64.0;

    private final PrintStream out;
    private final MinecraftServer server;
    private final UUID playerId;
    private class_3222 lastPlayer;

    /** The game's built-in content, registered when these classes load; loaded first, as the game's bootstrap does. */
    private static final List<String> BUILT_IN = List.of(
            "net.minecraft.class_2246", "net.minecraft.class_1802", "net.minecraft.class_1299", "net.minecraft.class_2591",
            "net.minecraft.class_1294", "net.minecraft.class_3417", "net.minecraft.class_2398", "net.minecraft.class_7477");

    /** Whether the game (its content and the mods) is loaded; that happens once per process, as at a launch. */
    private static boolean launched;

    public Main(PrintStream out) {
        this.out = out;
        launch();
        // A new world: nothing waits in the network queues from an earlier one.
        ServerNetworking.reset();

        server = new MinecraftServer();
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8)), "Player");
        playerId = profile.getId();
        server.setSingleplayerProfile(profile);
        server.start();

        // The player joins over the loopback connection, at the world spawn (0.5, -60, 0.5) facing south.
        class_3222 player = new class_3222(server, server.method_30002(), profile);
        lastPlayer = player;
        class_2535 connection = new class_2535(class_2598.field_11941);
        server.connect(connection);
        server.method_3760().method_14570(connection, player);
        printShown();
    }

    /** Loads the game's content, then the mods' "main" and "client" entrypoints; only the first time. */
    private static synchronized void launch() {
        if (launched) return;
        launched = true;
        for (String name : BUILT_IN) {
            try {
                Class.forName(name, true, Main.class.getClassLoader());
            } catch (ClassNotFoundException notInThisBuild) {
                // A part of the game that is not written yet has nothing to register.
            }
        }
        FabricLoaderImpl.INSTANCE.invokeEntrypoints("main", ModInitializer.class, ModInitializer::onInitialize);
        FabricLoaderImpl.INSTANCE.invokeEntrypoints("client", ClientModInitializer.class, ClientModInitializer::onInitializeClient);
    }

    /** The local player (the new one after a respawn). */
    public class_3222 player() {
        class_3222 current = server.method_3760().method_14602(playerId);
        if (current != null) lastPlayer = current;
        return lastPlayer;
    }

    public MinecraftServer server() {
        return server;
    }

    /** Runs one typed line; false once the line was quit. */
    public boolean run(String line) {
        String trimmed = line.trim();
        if (trimmed.startsWith("/")) {
            command(trimmed.substring(1));
            printShown();
            return true;
        }
        String[] words = trimmed.split("\\s+", 2);
        String rest = words.length > 1 ? words[1].trim() : "";
        String word = words[0].toLowerCase(Locale.ROOT);
        switch (word) {
            case "" -> { }
            case "quit" -> {
                server.stop();
                printShown();
                out.println("Left the world.");
                return false;
            }
            case "tick" -> tick(rest);
            case "entities" -> entities();
            case "status" -> status();
            case "look" -> look(rest);
            case "slot" -> slot(rest);
            case "use" -> use();
            case "attack" -> attack();
            case "sneak" -> sneak(rest);
            default -> {
                if (CLIENT_LINES.contains(word)) out.println("Not in this stand-in yet: " + trimmed);
                else out.println("Unknown line: " + trimmed);
            }
        }
        printShown();
        return true;
    }

    // Lines

    private void command(String command) {
        server.method_3734().performPrefixedCommand(class_2168.of(player()), command);
    }

    private void tick(String rest) {
        int n;
        try {
            n = rest.isEmpty() ? 1 : Integer.parseInt(rest);
        } catch (NumberFormatException e) {
            out.println("Not a number of ticks: " + rest);
            return;
        }
        for (int i = 0; i < n; i++) server.tickServer();
        printShown();
        out.println("Ticked " + n + " (game time " + server.method_30002().method_8510() + ", time of day " + server.method_30002().method_8532() % 24000 + ")");
    }

    private void entities() {
        class_3222 player = player();
        List<class_1297> nearby = new ArrayList<>();
        for (class_1297 entity : player.method_51469().method_27909()) {
            if (entity != player && distance(player, entity) <= NEARBY) nearby.add(entity);
        }
        nearby.sort(Comparator.comparingDouble(entity -> distance(player, entity)));
        if (nearby.isEmpty()) out.println("No entities nearby.");
        for (class_1297 entity : nearby) out.println(describe(entity));
    }

    private void status() {
        class_3222 player = player();
        out.printf(Locale.ROOT, "Health %.1f/%.1f, food %d, position %.2f %.2f %.2f, facing %.1f%n",
                player.method_6032(), player.method_6063(), player.method_7344().method_7586(),
                player.method_23317(), player.method_23318(), player.method_23321(), player.method_36454());
        out.println("Held: " + describe(player.method_6047()) + " (slot " + player.method_31548().field_7545 + ")");
        out.println("Gamemode: " + player.gameType().method_8381());
        if (player.method_6113()) out.println("Sleeping.");
        List<String> effects = new ArrayList<>();
        for (class_1293 effect : player.method_6026()) effects.add(String.valueOf(effect));
        out.println("Effects: " + (effects.isEmpty() ? "none" : String.join(", ", effects)));
        if (!player.method_5805()) out.println("You are dead.");
    }

    /** Faces an entity by its id (its eyes), or with three numbers the middle of that block. */
    private void look(String rest) {
        class_3222 player = player();
        String[] parts = rest.split("\\s+");
        class_243 to;
        String what;
        try {
            if (parts.length == 3) {
                class_2338 pos = new class_2338(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
                to = class_243.method_24953(pos);
                what = describe(player.method_51469().method_8320(pos)) + " at " + pos(pos);
            } else {
                class_1297 target = player.method_51469().method_8469(Integer.parseInt(rest));
                if (target == null || target == player) {
                    out.println(target == null ? "No entity with id " + rest : "That is you.");
                    return;
                }
                to = target.method_33571();
                what = describe(target);
            }
        } catch (NumberFormatException e) {
            out.println("look <entity id> or look <x> <y> <z>");
            return;
        }
        class_243 from = player.method_33571();
        double dx = to.field_1352 - from.field_1352;
        double dy = to.field_1351 - from.field_1351;
        double dz = to.field_1350 - from.field_1350;
        float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        player.method_36456(yaw);
        player.method_36457(pitch);
        player.field_6241 = yaw;
        player.field_6283 = yaw;
        out.println("Looking at " + what);
    }

    private void slot(String rest) {
        int slot;
        try {
            slot = Integer.parseInt(rest);
        } catch (NumberFormatException e) {
            slot = -1;
        }
        if (slot < 0 || slot > 8) {
            out.println("A hotbar slot is 0 to 8: " + rest);
            return;
        }
        class_3222 player = player();
        player.method_31548().field_7545 = slot;
        out.println("Selected slot " + slot + ": " + describe(player.method_6047()));
    }

    private void sneak(String rest) {
        boolean on = rest.equalsIgnoreCase("on");
        if (!on && !rest.equalsIgnoreCase("off")) {
            out.println("sneak on or sneak off");
            return;
        }
        player().method_5660(on);
        out.println(on ? "Sneaking." : "Not sneaking.");
    }

    /**
     * A right click on what the player faces, hand by hand as the game does: an entity (the
     * UseEntityCallback, then the entity's own interaction), a block (the UseBlockCallback, the
     * block's use, then the item's use on it), and the item in the air (the UseItemCallback, then the
     * item's use) when nothing before took the click.
     */
    private void use() {
        class_3222 player = player();
        class_3218 level = player.method_51469();
        class_239 hit = pick(player);
        for (class_1268 hand : class_1268.values()) {
            class_1799 stack = player.method_5998(hand);
            if (hit instanceof class_3966 entityHit) {
                class_1297 target = entityHit.method_17782();
                class_1269 result = UseEntityCallback.EVENT.invoker().interact(player, level, hand, target, entityHit);
                if (result == class_1269.field_5811) result = target.method_5688(player, hand);
                if (consumes(result)) {
                    out.println("Used " + hand(hand) + " on " + describe(target) + ": " + result(result));
                    return;
                }
            } else if (hit instanceof class_3965 blockHit) {
                class_2338 pos = blockHit.method_17777();
                class_1269 result = UseBlockCallback.EVENT.invoker().interact(player, level, hand, blockHit);
                if (result == class_1269.field_5811) result = useOnBlock(player, level, hand, stack, blockHit);
                if (consumes(result) || result == class_1269.field_5814) {
                    out.println("Used " + hand(hand) + " on " + describe(level.method_8320(pos)) + " at " + pos(pos) + ": " + result(result));
                    return;
                }
            }
            if (!stack.method_7960()) {
                class_1271<class_1799> held = UseItemCallback.EVENT.invoker().interact(player, level, hand);
                if (held.method_5467() == class_1269.field_5811) held = stack.method_7913(level, player, hand);
                if (held.method_5466() != player.method_5998(hand)) player.method_6122(hand, held.method_5466());
                if (consumes(held.method_5467())) {
                    out.println("Used " + describe(stack) + ": " + result(held.method_5467()));
                    return;
                }
            }
        }
        out.println("Nothing happens.");
    }

    /** The block's own use, unless the player sneaks with something in hand; then the item's use on the block. */
    private static class_1269 useOnBlock(class_3222 player, class_3218 level, class_1268 hand, class_1799 stack, class_3965 hit) {
        boolean holding = !player.method_5998(class_1268.field_5808).method_7960() || !player.method_5998(class_1268.field_5810).method_7960();
        if (!(player.method_5715() && holding)) {
            class_2680 state = level.method_8320(hit.method_17777());
            class_1269 result = state.method_26204().method_9534(state, level, hit.method_17777(), player, hand, hit);
            if (consumes(result)) return result;
        }
        if (stack.method_7960()) return class_1269.field_5811;
        return stack.method_7909().method_7884(new class_1838(player, hand, hit));
    }

    /**
     * A left click on what the player faces: an entity (the AttackEntityCallback, then the player's
     * attack), a block (the AttackBlockCallback, then in creative the block is broken; breaking in
     * survival takes holding the button), or the air.
     */
    private void attack() {
        class_3222 player = player();
        class_3218 level = player.method_51469();
        class_239 hit = pick(player);
        if (hit instanceof class_3966 entityHit) {
            class_1297 target = entityHit.method_17782();
            class_1269 result = AttackEntityCallback.EVENT.invoker().interact(player, level, class_1268.field_5808, target, entityHit);
            if (result == class_1269.field_5811) player.method_7324(target);
            player.method_6104(class_1268.field_5808);
            out.println("Attacked " + describe(target) + (result == class_1269.field_5811 ? "" : ": " + result(result)));
        } else if (hit instanceof class_3965 blockHit) {
            class_2338 pos = blockHit.method_17777();
            class_2680 state = level.method_8320(pos);
            class_1269 result = AttackBlockCallback.EVENT.invoker().interact(player, level, class_1268.field_5808, pos, blockHit.method_17780());
            if (result != class_1269.field_5811) {
                out.println("Hit " + describe(state) + " at " + pos(pos) + ": " + result(result));
            } else if (player.method_7337()) {
                level.method_8652(pos, class_2246.field_10124.method_9564(), 3);
                out.println("Broke " + describe(state) + " at " + pos(pos));
            } else {
                out.println("Started breaking " + describe(state) + " at " + pos(pos) + " (breaking takes holding the button)");
            }
        } else {
            player.method_6104(class_1268.field_5808);
            out.println("You swing at the air.");
        }
    }

    // What the player faces

    /** The entity or block the player's look reaches first, or null for the air. */
    private static class_239 pick(class_3222 player) {
        class_243 eye = player.method_33571();
        class_243 look = player.method_5720();
        double blockReach = player.method_7337() ? CREATIVE_REACH : BLOCK_REACH;
        double entityReach = player.method_7337() ? CREATIVE_REACH : ENTITY_REACH;
        class_3965 block = clipBlocks(player.method_51469(), eye, eye.method_1019(look.method_1021(blockReach)));
        double blockDistance = block == null ? Double.MAX_VALUE : Math.sqrt(block.method_17784().method_1025(eye));

        class_243 end = eye.method_1019(look.method_1021(entityReach));
        class_3966 best = null;
        double bestDistance = Math.min(entityReach, blockDistance);
        for (class_1297 entity : player.method_51469().method_27909()) {
            if (entity == player || !entity.method_5863() || entity instanceof class_1657 other && other.method_7325()) continue;
            Optional<class_243> at = entity.method_5829().method_992(eye, end);
            if (at.isEmpty()) continue;
            double d = Math.sqrt(at.get().method_1025(eye));
            if (d <= bestDistance) {
                best = new class_3966(entity, at.get());
                bestDistance = d;
            }
        }
        return best != null ? best : block;
    }

    /** The first block face the segment meets: any block but air and bare fluid, by its collision shape (or its whole cube when it has none). */
    private static class_3965 clipBlocks(class_3218 level, class_243 from, class_243 to) {
        class_243 step = to.method_1020(from);
        double length = step.method_1033();
        class_2338 last = null;
        for (double t = 0; t <= length + 0.05; t += 0.05) {
            class_243 at = from.method_1019(step.method_1021(Math.min(t, length) / length));
            class_2338 pos = class_2338.method_49638(at);
            if (pos.equals(last)) continue;
            last = pos;
            class_2680 state = level.method_8320(pos);
            if (state.method_26215()) continue;
            class_265 shape = state.method_26220(level, pos);
            List<class_238> boxes = shape.method_1110()
                    ? (state.method_26227().method_15769() ? List.of(new class_238(0, 0, 0, 1, 1, 1)) : List.of())
                    : shape.method_1090();
            class_243 nearest = null;
            class_238 nearestBox = null;
            for (class_238 box : boxes) {
                class_238 placed = box.method_989(pos.method_10263(), pos.method_10264(), pos.method_10260());
                Optional<class_243> hit = placed.method_992(from, to);
                if (hit.isPresent() && (nearest == null || hit.get().method_1025(from) < nearest.method_1025(from))) {
                    nearest = hit.get();
                    nearestBox = placed;
                }
            }
            if (nearest != null) return new class_3965(nearest, face(nearestBox, nearest), pos, false);
        }
        return null;
    }

    /** The face of the box the point lies on. */
    private static class_2350 face(class_238 box, class_243 point) {
        double e = 1.0E-6;
        if (Math.abs(point.field_1351 - box.field_1325) < e) return class_2350.field_11036;
        if (Math.abs(point.field_1351 - box.field_1322) < e) return class_2350.field_11033;
        if (Math.abs(point.field_1352 - box.field_1323) < e) return class_2350.field_11039;
        if (Math.abs(point.field_1352 - box.field_1320) < e) return class_2350.field_11034;
        if (Math.abs(point.field_1350 - box.field_1321) < e) return class_2350.field_11043;
        return class_2350.field_11035;
    }

    // Printing

    /** Prints what the local player was shown since the last line: messages, action bar, sounds, particles. */
    private void printShown() {
        class_3222 player = player();
        for (String line : server.method_3760().drainTold(player)) out.println(line);
    }

    private static boolean consumes(class_1269 result) {
        return result != class_1269.field_5811 && result != class_1269.field_5814;
    }

    private static String result(class_1269 result) {
        if (result == class_1269.field_5812) return "success";
        if (result == class_1269.field_21466) return "consume";
        if (result == class_1269.field_5814) return "fail";
        if (result == class_1269.field_5811) return "pass";
        return String.valueOf(result);
    }

    private static String hand(class_1268 hand) {
        return hand == class_1268.field_5808 ? "main hand" : "off hand";
    }

    private static double distance(class_1297 a, class_1297 b) {
        double dx = a.method_23317() - b.method_23317();
        double dy = a.method_23318() - b.method_23318();
        double dz = a.method_23321() - b.method_23321();
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    private static String pos(class_2338 pos) {
        return pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260();
    }

    private static String describe(class_1297 entity) {
        String line = String.format(Locale.ROOT, "#%d %s \"%s\" at %.2f %.2f %.2f", entity.method_5628(),
                class_7923.field_41177.method_10221(entity.method_5864()), entity.method_5476().getString(),
                entity.method_23317(), entity.method_23318(), entity.method_23321());
        if (entity instanceof class_1309 living) {
            line += String.format(Locale.ROOT, ", health %.1f/%.1f", living.method_6032(), living.method_6063());
        }
        return line;
    }

    private static String describe(class_1799 stack) {
        if (stack.method_7960()) return "nothing";
        return class_7923.field_41178.method_10221(stack.method_7909()) + " x" + stack.method_7947();
    }

    private static String describe(class_2680 state) {
        return String.valueOf(class_7923.field_41175.method_10221(state.method_26204()));
    }

    public static void main(String[] args) throws IOException {
        Main game = new Main(System.out);
        System.out.println("Singleplayer started. Type a line, or quit.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                if (!game.run(line)) break;
            } catch (RuntimeException e) {
                // The game goes on after a line that failed; the trace shows where.
                System.out.println("Error: " + e);
                e.printStackTrace();
            }
        }
    }
}
