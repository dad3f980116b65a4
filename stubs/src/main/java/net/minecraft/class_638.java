// Stand-in for Minecraft's ClientLevel (intermediary class_638): the world as the client sees it.
// Blocks and time are the integrated server's level seen through the loopback. Its entities are the
// client's own: the local player (class_746), the other players' copies (class_745), and a copy of
// every other entity, made from its type when it first shows, ticked here and following its server
// entity as the entity packets would; the sky and light are worked out here, and sounds played here
// go to the client's sound manager.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class class_638 extends class_1937 {
    private final class_3218 shown;
    private final class_310 minecraft;
    /** Other players as this client has them, by id. */
    private Map<Integer, class_745> others = new HashMap<>();
    /** Every other entity as this client has it, by id. */
    private Map<Integer, class_1297> copies = new HashMap<>();

    public class_638(class_310 minecraft, class_3218 shown) {
        super(shown.method_27983(), shown.method_8597(), true);
        this.minecraft = minecraft;
        this.shown = shown;
    }

    /** The time follows the server's, as its time packets would bring it. */
    public void method_8441() {
        this.gameTime = shown.method_8510();
        this.dayTime = shown.method_8532();
    }

    /**
     * The client's entity tick: each other player's copy, made when the player first shows in the
     * level, follows its server copy. Every other entity's copy ticks on the client, then takes its
     * server entity's state, so a frame shows what the server's last tick left and what only the
     * client works out (an animation) runs on; a copy whose entity left the server is removed.
     */
    public void method_18116() {
        class_746 local = minecraft.field_1724;
        Map<Integer, class_745> kept = new HashMap<>();
        for (class_3222 player : shown.method_18456()) {
            if (local != null && player.method_5628() == local.method_5628()) continue;
            class_745 copy = others.get(player.method_5628());
            if (copy == null || !copy.method_5667().equals(player.method_5667())) copy = new class_745(this, player.method_7334());
            copy.mirror(player);
            kept.put(player.method_5628(), copy);
        }
        others = kept;
        for (class_1297 copy : new ArrayList<>(copies.values())) copy.method_5773();
        Map<Integer, class_1297> copied = new HashMap<>();
        for (class_1297 entity : shown.method_27909()) {
            if (entity instanceof class_1657) continue;
            class_1297 copy = copy(entity);
            if (copy != entity) mirror(copy, entity);
            copied.put(entity.method_5628(), copy);
        }
        for (class_1297 copy : copies.values()) if (!copied.containsKey(copy.method_5628())) copy.method_5650(class_1297.class_5529.field_26999);
        copies = copied;
    }

    private class_1297 seen(class_1297 entity) {
        class_746 local = minecraft.field_1724;
        if (entity != null && others.containsKey(entity.method_5628())) return others.get(entity.method_5628());
        if (entity != null && !(entity instanceof class_1657)) return copy(entity);
        return local != null && entity != null && entity.method_5628() == local.method_5628() ? local : entity;
    }

    /** The client's copy of the entity, made from its type the first time it shows (the add-entity packet); a type the stand-in cannot make shows the server's. */
    private class_1297 copy(class_1297 entity) {
        class_1297 copy = copies.get(entity.method_5628());
        if (copy != null) return copy;
        copy = entity.method_5864().method_5883(this);
        if (copy == null) return entity;
        mirror(copy, entity);
        copies.put(entity.method_5628(), copy);
        return copy;
    }

    /**
     * What the server's packets bring of an entity: its id, position and turns, motion, synched data
     * and name (a dropped item's stack is synched data in the game), and of a living one its head and
     * body turns, hurt and death times, attributes, effects and equipment. Frames are drawn on whole
     * ticks, so the last turns are the current ones.
     */
    static void mirror(class_1297 copy, class_1297 server) {
        copy.method_5838(server.method_5628());
        copy.method_5826(server.method_5667());
        copy.field_6012 = server.field_6012;
        copy.method_5808(server.method_23317(), server.method_23318(), server.method_23321(), server.method_36454(), server.method_36455());
        copy.method_18799(server.method_18798());
        copy.method_24830(server.method_24828());
        copy.field_6011.method_12779(server.field_6011.method_46360());
        copy.method_5665(server.method_5797());
        if (copy instanceof class_1542 item) item.method_6979(((class_1542) server).method_6983().method_7972());
        if (copy instanceof class_1309 living && server instanceof class_1309 from) {
            living.field_6259 = living.field_6241 = from.field_6241;
            living.field_6220 = living.field_6283 = from.field_6283;
            living.field_6235 = from.field_6235;
            living.field_6254 = from.field_6254;
            living.field_6213 = from.field_6213;
            living.method_6127().method_26846(from.method_6127());
            living.method_6088().clear();
            living.method_6088().putAll(from.method_6088());
            for (class_1304 slot : class_1304.values()) living.method_5673(slot, from.method_6118(slot).method_7972());
        }
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return shown.method_8320(pos);
    }

    @Override
    public class_3610 method_8316(class_2338 pos) {
        return shown.method_8316(pos);
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return shown.method_8321(pos);
    }

    @Override
    protected List<class_2586> blockEntities() {
        return shown.blockEntities();
    }

    @Override
    public class_1267 method_8407() {
        return shown.method_8407();
    }

    @Override
    public Iterable<class_1297> method_27909() {
        List<class_1297> all = new ArrayList<>();
        for (class_1297 entity : shown.method_27909()) all.add(seen(entity));
        return all;
    }

    public Iterable<class_1297> method_18112() {
        return method_27909();
    }

    @Override
    public class_1297 method_8469(int id) {
        return seen(shown.method_8469(id));
    }

    @Override
    public List<class_1657> method_18456() {
        List<class_1657> players = new ArrayList<>();
        for (class_1657 player : shown.method_18456()) players.add((class_1657) seen(player));
        return players;
    }

    // Sky and light

    /** How far the sky has darkened: 0.2 at night to 1.0 by day. */
    public float method_23783(float partialTick) {
        float f = 1.0F - (float) (Math.cos(method_30274(partialTick) * Math.PI * 2) * 2.0 + 0.2);
        f = 1.0F - Math.max(0.0F, Math.min(1.0F, f));
        return f * (1.0F - method_8430(partialTick) * 5.0F / 16.0F) * 0.8F + 0.2F;
    }

    /** The plains' sky colour (0x78A7FF), dimmed through the night. */
    public class_243 method_23777(class_243 pos, float partialTick) {
        float light = (float) Math.max(0.0, Math.min(1.0, Math.cos(method_30274(partialTick) * Math.PI * 2) * 2.0 + 0.5));
        return new class_243(0x78 / 255.0 * light, 0xA7 / 255.0 * light, 0xFF / 255.0 * light);
    }

    /** Sky light reaches what sees the sky; no block gives light here. */
    public int method_8314(class_1944 layer, class_2338 pos) {
        return layer == class_1944.field_9284 && method_8597().comp_642() && method_8311(pos) ? 15 : 0;
    }

    public int method_22339(class_2338 pos) {
        return Math.max(0, Math.max(method_8314(class_1944.field_9284, pos) - method_8594(), method_8314(class_1944.field_9282, pos)));
    }

    @Override
    public boolean method_8311(class_2338 pos) {
        return shown.method_8311(pos);
    }

    // Tracing

    /**
     * The first block face the line meets: any block but air, by its collision shape (its whole
     * cube when it has none, unless it is a bare fluid, which only stops the line when asked to).
     */
    public class_3965 method_17742(class_3959 context) {
        class_243 from = context.method_17750();
        class_243 step = context.method_17747().method_1020(from);
        double length = step.method_1033();
        class_2338 last = null;
        for (double t = 0; length > 0 && t <= length + 0.05; t += 0.05) {
            class_243 at = from.method_1019(step.method_1021(Math.min(t, length) / length));
            class_2338 pos = class_2338.method_49638(at);
            if (pos.equals(last)) continue;
            last = pos;
            class_2680 state = method_8320(pos);
            if (state.method_26215()) continue;
            class_265 shape = state.method_26220(this, pos);
            boolean bare = !state.method_26227().method_15769();
            List<class_238> boxes = shape.method_1110()
                    ? (!bare || context.fluidStops() ? List.of(new class_238(0, 0, 0, 1, 1, 1)) : List.of())
                    : shape.method_1090();
            class_243 nearest = null;
            class_238 nearestBox = null;
            for (class_238 box : boxes) {
                class_238 placed = box.method_989(pos.method_10263(), pos.method_10264(), pos.method_10260());
                Optional<class_243> hit = placed.method_992(from, context.method_17747());
                if (hit.isPresent() && (nearest == null || hit.get().method_1025(from) < nearest.method_1025(from))) {
                    nearest = hit.get();
                    nearestBox = placed;
                }
            }
            if (nearest != null) return new class_3965(nearest, face(nearestBox, nearest), pos, false);
        }
        class_243 to = context.method_17747();
        return class_3965.method_17778(to, class_2350.field_11036, class_2338.method_49638(to));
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

    // What only the client sees and hears

    @Override
    public void method_8406(class_2394 particle, double x, double y, double z, double dx, double dy, double dz) {
        minecraft.field_1713.method_3056(particle, x, y, z, dx, dy, dz);
    }

    @Override
    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 source, float volume, float pitch, boolean distanceDelay) {
        minecraft.method_1483().method_4873(new class_1109(sound, source, volume, pitch, field_9229, x, y, z));
    }
}
