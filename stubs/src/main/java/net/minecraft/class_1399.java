// Stand-in for Minecraft's HurtByTargetGoal (intermediary class_1399): targets whoever hurt the mob,
// unless of a kind it ignores.
package net.minecraft;

import java.util.EnumSet;

public class class_1399 extends class_1405 {
    private final Class<?>[] toIgnore;
    private class_1309 answered;

    public class_1399(class_1314 mob, Class<?>... toIgnoreDamage) {
        super(mob, true);
        this.toIgnore = toIgnoreDamage;
        method_6265(EnumSet.of(class_4134.field_18408));
    }

    @Override
    public boolean method_6264() {
        class_1309 attacker = field_6660.method_6065();
        // Answers a hit once: a fresh hit is one while the hurt animation still runs.
        if (attacker == null || field_6660.field_6235 <= 0 || attacker == answered) return false;
        for (Class<?> ignored : toIgnore) {
            if (ignored.isInstance(attacker)) return false;
        }
        return attacker.method_5805() && field_6660.method_18395(attacker)
                && !(attacker instanceof class_1657 player && (player.method_7325() || player.method_7337()));
    }

    @Override
    public void method_6269() {
        field_6664 = field_6660.method_6065();
        answered = field_6664;
        field_6660.method_5980(field_6664);
    }

    @Override
    public void method_6270() {
        super.method_6270();
        answered = null;
    }
}
