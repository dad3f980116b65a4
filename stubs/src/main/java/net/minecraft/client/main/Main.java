// Stand-in for Minecraft's client main: starts singleplayer with one local player, loads the mod
// through the loader stand-in ("main" entrypoints, then "client"), and reads typed lines, printing
// what a player would see or hear. ../shared/DESIGN.md lists the lines.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.impl.networking.ServerNetworking;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2535;
import net.minecraft.class_2598;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_312;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3532;
import net.minecraft.class_3675;
import net.minecraft.class_437;
import net.minecraft.class_746;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class Main {
    /** How far around the player the entities line looks. */
    private static final double NEARBY = 64.0;

    private final PrintStream out;
    private final MinecraftServer server;
    private final class_310 client = class_310.method_1551();
    private final UUID playerId;
    private class_3222 lastPlayer;
    private class_437 shownScreen;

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

        // The player joins over the loopback connection, at the world spawn (0.5, 64, 0.5) facing south.
        class_3222 player = new class_3222(server, server.method_30002(), profile);
        lastPlayer = player;
        class_2535 connection = new class_2535(class_2598.field_11941);
        server.connect(connection);
        server.method_3760().method_14570(connection, player);
        client.join(server, player);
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
                client.method_18099();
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
            case "key" -> key(rest, true, true);
            case "hold" -> key(rest, true, false);
            case "release" -> key(rest, false, true);
            case "scroll" -> scroll(rest);
            case "screen" -> screen();
            case "click" -> click(rest);
            case "type" -> type(rest);
            case "esc" -> esc();
            case "hud" -> hud();
            case "frame" -> client.field_1769.renderFrame(out);
            default -> out.println("Unknown line: " + trimmed);
        }
        printShown();
        if (client.field_1755 != shownScreen) {
            shownScreen = client.field_1755;
            out.println(shownScreen == null ? "Screen closed." : "Screen: " + shownScreen.method_25440().getString());
        }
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
        for (int i = 0; i < n; i++) {
            if (!client.method_1493()) server.tickServer();
            client.method_1574();
        }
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
        String effects = effects(player);
        out.println("Effects: " + effects);
        // What only the client gives its player (e.g. a mod's night vision) shows where it differs.
        String clientEffects = effects(client.field_1724);
        if (!clientEffects.equals(effects)) out.println("Effects on the client: " + clientEffects);
        if (!player.method_5805()) out.println("You are dead.");
    }

    private static String effects(class_1309 entity) {
        List<String> effects = new ArrayList<>();
        for (class_1293 effect : entity.method_6026()) effects.add(String.valueOf(effect));
        return effects.isEmpty() ? "none" : String.join(", ", effects);
    }

    /**
     * Faces an entity by its id (its eyes), or with three numbers the middle of that block: the mouse
     * moves by the turn (0.15° a pixel) and the client turns its player, which the server then takes.
     */
    private void look(String rest) {
        class_746 player = client.field_1724;
        player.mirror(player());
        String[] parts = rest.split("\\s+");
        class_243 to;
        String what;
        try {
            if (parts.length == 3) {
                class_2338 pos = new class_2338(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
                to = class_243.method_24953(pos);
                what = describe(player.method_37908().method_8320(pos)) + " at " + pos(pos);
            } else {
                class_1297 target = player.method_37908().method_8469(Integer.parseInt(rest));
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
        double turnYaw = class_3532.method_15393(yaw - player.method_36454());
        double turnPitch = pitch - player.method_36455();
        class_312 mouse = client.field_1729;
        mouse.method_1600(0L, mouse.method_1603() + turnYaw / 0.15, mouse.method_1604() + turnPitch / 0.15);
        float before = player.method_36454();
        mouse.method_1606();
        player.mirror(player());
        if (Math.abs(turnYaw) > 0.01 && player.method_36454() == before) out.println("Your view is held.");
        else out.println("Looking at " + what);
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

    // The client's lines

    /**
     * A key binding by its name goes down and/or up, as the keyboard or the mouse would press it:
     * an open screen gets a keyboard key, otherwise the mappings bound to the key are pressed. A
     * full press holds the key through one tick.
     */
    private void key(String name, boolean down, boolean up) {
        class_304 mapping = class_304.byName(name);
        if (mapping == null) {
            out.println("No key binding " + name + "; there are " + String.join(", ", class_304.names()));
            return;
        }
        class_3675.class_306 key = mapping.key();
        boolean keyboard = key.type() != class_3675.class_307.field_1672;
        if (down) {
            if (keyboard) class_3675.keyboard(key.code(), true);
            if (client.field_1755 != null && keyboard) {
                client.field_1755.method_25404(key.code(), 0, 0);
            } else {
                class_304.method_1416(key, true);
                class_304.method_1420(key);
            }
        }
        if (down && up) tick("1");
        if (up) {
            class_304.method_1416(key, false);
            if (keyboard) class_3675.keyboard(key.code(), false);
        }
        if (!(down && up)) out.println((down ? "Holding " : "Released ") + name);
    }

    private void scroll(String rest) {
        try {
            client.field_1729.method_1598(0L, 0.0, Double.parseDouble(rest));
            out.println("Scrolled " + rest);
        } catch (NumberFormatException e) {
            out.println("scroll <amount>");
        }
    }

    /** Draws the open screen once, with the mouse where it is; null without a screen. */
    private List<class_332.Drawn> drawScreen() {
        class_437 screen = client.field_1755;
        if (screen == null) return null;
        class_332.DRAWN.clear();
        class_332 graphics = new class_332(client, client.method_22940().method_23000());
        int x = mouseX(), y = mouseY();
        ScreenEvents.beforeRender(screen).invoker().beforeRender(screen, graphics, x, y, 0.0F);
        screen.method_25394(graphics, x, y, 0.0F);
        return List.copyOf(class_332.DRAWN);
    }

    private int mouseX() {
        return (int) (client.field_1729.method_1603() * client.method_22683().method_4486() / client.method_22683().method_4480());
    }

    private int mouseY() {
        return (int) (client.field_1729.method_1604() * client.method_22683().method_4502() / client.method_22683().method_4507());
    }

    private void screen() {
        List<class_332.Drawn> drawn = drawScreen();
        if (drawn == null) {
            out.println("No screen open.");
            return;
        }
        class_437 screen = client.field_1755;
        out.println("Screen: " + screen.method_25440().getString() + " (" + screen.field_22789 + "x" + screen.field_22790 + ")");
        printDrawn(drawn);
        for (class_339 widget : screen.buttons()) {
            if (!widget.field_22764) continue;
            out.printf(Locale.ROOT, "  widget %s \"%s\" at %d,%d size %dx%d%s%n", widget.getClass().getSimpleName(), widget.method_25369().getString(),
                    widget.method_46426(), widget.method_46427(), widget.method_25368(), widget.method_25364(), widget.field_22763 ? "" : " (inactive)");
        }
    }

    /** Clicks the screen at a point, or on the middle of the widget (else the text drawn) whose words hold the given ones. */
    private void click(String rest) {
        List<class_332.Drawn> drawn = drawScreen();
        if (drawn == null) {
            out.println("No screen open.");
            return;
        }
        String[] parts = rest.split("\\s+");
        int x, y;
        if (parts.length == 2 && parts[0].matches("-?\\d+") && parts[1].matches("-?\\d+")) {
            x = Integer.parseInt(parts[0]);
            y = Integer.parseInt(parts[1]);
        } else {
            String words = rest.toLowerCase(Locale.ROOT);
            class_339 widget = client.field_1755.buttons().stream().filter(w -> w.field_22764 && w.method_25369().getString().toLowerCase(Locale.ROOT).contains(words))
                    .findFirst().orElse(null);
            class_332.Drawn text = drawn.stream().filter(d -> d.kind().equals("text") && d.what().toLowerCase(Locale.ROOT).contains(words))
                    .reduce((first, last) -> last).orElse(null);
            if (widget != null) {
                x = widget.method_46426() + widget.method_25368() / 2;
                y = widget.method_46427() + widget.method_25364() / 2;
            } else if (text != null) {
                x = text.x() + text.width() / 2;
                y = text.y() + text.height() / 2;
            } else {
                out.println("Nothing on the screen reads " + rest);
                return;
            }
        }
        double scale = client.method_22683().method_4495();
        client.field_1729.method_1600(0L, x * scale, y * scale);
        class_437 screen = client.field_1755;
        boolean taken = screen.method_25402(x, y, 0);
        screen.method_25406(x, y, 0);
        out.println("Clicked at " + x + "," + y + (taken ? "" : " (nothing there)"));
    }

    private void type(String text) {
        if (client.field_1755 == null) {
            out.println("No screen open.");
            return;
        }
        for (char c : text.toCharArray()) client.field_1755.method_25400(c, 0);
        out.println("Typed " + text);
    }

    private void esc() {
        if (client.field_1755 == null) out.println("No screen open.");
        else client.field_1755.method_25404(256, 0, 0);
    }

    /** What is drawn over the world in a frame (the world itself not printed): the HUD, and anything drawn over the world's effects. */
    private void hud() {
        class_332.DRAWN.clear();
        client.field_1769.renderFrame(new PrintStream(OutputStream.nullOutputStream()));
        client.field_1705.method_1753(new class_332(client, client.method_22940().method_23000()), 0.0F);
        if (class_332.DRAWN.isEmpty()) out.println("The HUD draws nothing.");
        printDrawn(class_332.DRAWN);
    }

    /** Text and icons in the order drawn (fills left out); icons drawn in a row with the same texture part are one line. */
    private void printDrawn(List<class_332.Drawn> drawn) {
        for (int i = 0; i < drawn.size(); i++) {
            class_332.Drawn d = drawn.get(i);
            if (d.kind().equals("text")) out.printf("  text \"%s\" at %d,%d%n", d.what(), d.x(), d.y());
            if (!d.kind().equals("blit")) continue;
            int n = 1;
            while (i + n < drawn.size() && drawn.get(i + n).kind().equals("blit") && drawn.get(i + n).what().equals(d.what())) n++;
            out.printf("  icon %s at %d,%d size %dx%d%s%n", d.what(), d.x(), d.y(), d.width(), d.height(), n > 1 ? " (x" + n + ")" : "");
            i += n - 1;
        }
    }

    /**
     * A right click on what the player faces, as the client makes it (class_310.method_1583): what
     * took it, with the answer; a use it begins runs out as if the button were held. The client's
     * player is brought up to date first, as the server's packets would have it by then.
     */
    private void use() {
        client.field_1724.mirror(player());
        // What each hand held before the click: an item used up is named as it was.
        List<String> held = List.of(describe(client.field_1724.method_6047()), describe(client.field_1724.method_6079()));
        class_310.Use use = client.useClick();
        if (use == null || use.hand() == null || use.result() == class_1269.field_5814) {
            out.println(use == null ? "The click was taken on the client." : "Nothing happens.");
        } else if (use.item()) {
            out.println("Used " + held.get(use.hand().ordinal()) + ": " + result(use.result()));
        } else if (client.field_1765 instanceof class_3966 entityHit) {
            out.println("Used " + hand(use.hand()) + " on " + describe(entityHit.method_17782()) + ": " + result(use.result()));
        } else if (client.field_1765 instanceof class_3965 blockHit) {
            class_2338 pos = blockHit.method_17777();
            out.println("Used " + hand(use.hand()) + " on " + describe(player().method_37908().method_8320(pos)) + " at " + pos(pos) + ": " + result(use.result()));
        }
    }

    /**
     * A left click on what the player faces: an entity (the AttackEntityCallback, then the player's
     * attack), a block (the AttackBlockCallback, then in creative the block is broken; breaking in
     * survival takes holding the button), or the air.
     */
    private void attack() {
        class_3222 player = player();
        class_3218 level = player.method_51469();
        if (!client.attackClick()) {
            out.println("The attack did not go ahead.");
            return;
        }
        class_239 hit = client.field_1765;
        if (hit instanceof class_3966 entityHit) {
            class_1297 target = level.method_8469(entityHit.method_17782().method_5628());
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
                player.field_13974.method_14266(pos);
                out.println("Broke " + describe(state) + " at " + pos(pos));
            } else {
                out.println("Started breaking " + describe(state) + " at " + pos(pos) + " (breaking takes holding the button)");
            }
        } else {
            player.method_6104(class_1268.field_5808);
            out.println("You swing at the air.");
        }
    }

    // Printing

    /** Prints what the local player was shown since the last line: messages, action bar, sounds, particles, and the client's own messages and sounds. */
    private void printShown() {
        class_3222 player = player();
        for (String line : server.method_3760().drainTold(player)) out.println(line);
        if (client.field_1724 != null) for (String line : client.field_1724.takeShown()) out.println(line);
        for (String sound : client.method_1483().takePlayed()) out.println(sound);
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
