// Stand-in for Minecraft's DeathScreen (intermediary class_418): shown while the local player is dead,
// its title and the Respawn button, which asks the server for the respawn (class_746.method_7331).
package net.minecraft;

public class class_418 extends class_437 {
    public class_418() {
        super(class_2561.method_43471("deathScreen.title"));
    }

    @Override
    protected void method_25426() {
        method_37063(class_4185.method_46430(class_2561.method_43471("deathScreen.respawn"), button -> {
            field_22787.field_1724.method_7331();
            button.field_22763 = false;
        }).method_46434(field_22789 / 2 - 100, field_22790 / 4 + 72, 200, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        graphics.method_25296(0, 0, field_22789, field_22790, 0x60500000, 0xA0803030);
        graphics.method_27534(field_22793, field_22785, field_22789 / 2, 30, 0xFFFFFF);
        super.method_25394(graphics, mouseX, mouseY, partialTick);
    }

    /** The game goes on behind it. */
    @Override
    public boolean method_25421() {
        return false;
    }
}
