// Stand-in for Minecraft's EntityDataSerializers (intermediary class_2943): the kinds of synched entity values.
package net.minecraft;

import java.util.Optional;
import java.util.UUID;

/**
 * Every kind but the item stack returns the very value it is given.
 */
public class class_2943 {
    public static final class_2941<Byte> field_13319 = class_2941.immutable();
    public static final class_2941<Integer> field_13327 = class_2941.immutable();
    public static final class_2941<Float> field_13320 = class_2941.immutable();
    public static final class_2941<String> field_13326 = class_2941.immutable();
    public static final class_2941<Boolean> field_13323 = class_2941.immutable();
    public static final class_2941<class_1799> field_13322 = class_1799::method_7972;
    public static final class_2941<class_2487> field_13318 = tag -> tag;
    public static final class_2941<Optional<UUID>> field_13313 = class_2941.immutable();
    public static final class_2941<Optional<class_2338>> field_13315 = class_2941.immutable();
    public static final class_2941<class_4050> field_18238 = class_2941.immutable();

    private class_2943() {
    }
}
