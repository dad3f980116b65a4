// Stand-in for Minecraft's JumpControl (intermediary class_1334): a jump asked for during the AI step
// is made on its tick.
package net.minecraft;

public class class_1334 {
    private final class_1308 mob;
    private boolean jump;

    public class_1334(class_1308 mob) {
        this.mob = mob;
    }

    public void method_6233() {
        jump = true;
    }

    public void method_6234() {
        mob.method_6100(jump);
        jump = false;
    }
}
