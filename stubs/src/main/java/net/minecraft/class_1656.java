// Stand-in for Minecraft's Abilities (intermediary class_1656): a player's abilities, as the game mode sets them.
package net.minecraft;

public class class_1656 {
    /** Takes no damage. */
    public boolean field_7480;
    /** Is flying now. */
    public boolean field_7479;
    /** May fly. */
    public boolean field_7478;
    /** Creative: places without using up, breaks instantly. */
    public boolean field_7477;
    /** May place and break blocks. */
    public boolean field_7476 = true;
    private float flyingSpeed = 0.05F;
    private float walkingSpeed = 0.1F;

    public float method_7252() {
        return flyingSpeed;
    }

    public void method_7248(float speed) {
        this.flyingSpeed = speed;
    }

    public float method_7253() {
        return walkingSpeed;
    }

    public void method_7251(class_2487 tag) {
        class_2487 abilities = new class_2487();
        abilities.method_10556("invulnerable", field_7480);
        abilities.method_10556("flying", field_7479);
        abilities.method_10556("mayfly", field_7478);
        abilities.method_10556("instabuild", field_7477);
        abilities.method_10556("mayBuild", field_7476);
        abilities.method_10548("flySpeed", flyingSpeed);
        abilities.method_10548("walkSpeed", walkingSpeed);
        tag.method_10566("abilities", abilities);
    }

    public void method_7249(class_2487 tag) {
        // Vanilla also requires "abilities" to be a compound; this stub only checks that the key
        // exists.
        if (!tag.method_10545("abilities")) return;
        class_2487 abilities = tag.method_10562("abilities");
        field_7480 = abilities.method_10577("invulnerable");
        field_7479 = abilities.method_10577("flying");
        field_7478 = abilities.method_10577("mayfly");
        field_7477 = abilities.method_10577("instabuild");
        if (abilities.method_10545("mayBuild")) field_7476 = abilities.method_10577("mayBuild");
        // Vanilla checks that these entries are numbers; this stub only checks that "flySpeed"
        // exists.
        if (abilities.method_10545("flySpeed")) {
            flyingSpeed = abilities.method_10583("flySpeed");
            walkingSpeed = abilities.method_10583("walkSpeed");
        }
    }
}
