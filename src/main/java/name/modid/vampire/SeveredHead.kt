/*
 * A head entity that falls under its own gravity, bounces off floors and walls, and turns into a
 * head item when used. spawn copies the victim's type, id, profile fields or a trimmed NBT
 * snapshot, and blood colour into tracked values under the companion keys. The getters read those
 * values back for headItem and for rendering. On the client, ticking only advances tumble and
 * roll; on the server it drips blood, counts age and discards the head after LIFETIME ticks.
 * method_5652 and method_5749 persist the tracked values and age.
 */
package name.modid.vampire

import com.mojang.authlib.GameProfile
import com.mojang.authlib.properties.Property
import java.util.Optional
import java.util.UUID
import kotlin.math.abs
import name.modid.item.ModItems
import net.minecraft.class_1268
import net.minecraft.class_1269
import net.minecraft.class_1282
import net.minecraft.class_1297
import net.minecraft.class_1299
import net.minecraft.class_1309
import net.minecraft.class_1313
import net.minecraft.class_1657
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_1937
import net.minecraft.class_2398
import net.minecraft.class_243
import net.minecraft.class_2487
import net.minecraft.class_2512
import net.minecraft.class_2596
import net.minecraft.class_2602
import net.minecraft.class_2604
import net.minecraft.class_2940
import net.minecraft.class_2943
import net.minecraft.class_2945
import net.minecraft.class_2960
import net.minecraft.class_3218
import net.minecraft.class_7923

/**
 * A head that flew off a slain mob. It falls, bounces and rolls around,
 * and interacting with it gives the matching head item.
 *
 * Looks are captured from the victim: the game profile for a player,
 * an NBT snapshot for any other mob.
 */
class SeveredHead(type: class_1299<out SeveredHead>, level: class_1937) : class_1297(type, level) {

    /** render-side spin state */
    var tumble = 0f
    /**
     * tumbleO keeps tumble from the previous client tick, and roll is eased toward 90 degrees once
     * the head rests; the server leaves all three at zero.
     */
    var tumbleO = 0f
    var roll = 0f

    /**
     * A colour of -1 means no blood particles, because method_5773 needs colour >= 0. PROFILE_ID
     * starts empty, so profile returns null until a player's id is stored.
     */
    override fun method_5693() {
        field_6011.method_12784(SOURCE_TYPE, "minecraft:zombie")
        field_6011.method_12784(SOURCE_ID, -1)
        field_6011.method_12784(PROFILE_ID, Optional.empty<UUID>())
        field_6011.method_12784(PROFILE_NAME, "")
        field_6011.method_12784(TEXTURES, "")
        field_6011.method_12784(COLOUR, -1)
        field_6011.method_12784(LOOKS, class_2487())
    }

    /**
     * If the stored string fails to parse, the lookup falls back to the zombie id.
     */
    val sourceType: class_1299<*> get() = class_7923.field_41177.method_10223(class_2960.method_12829(field_6011.method_12789(SOURCE_TYPE)) ?: class_2960("zombie"))
    val sourceId: Int get() = field_6011.method_12789(SOURCE_ID)

    /**
     * Returns null unless a UUID was stored, which spawn does only for class_1657 victims. The
     * textures property is added only when the stored string is non-empty.
     */
    val profile: GameProfile? get() {
        val id = field_6011.method_12789(PROFILE_ID).orElse(null) ?: return null
        return GameProfile(id, field_6011.method_12789(PROFILE_NAME)).also { p ->
            val tex = field_6011.method_12789(TEXTURES)
            if (tex.isNotEmpty()) p.properties.put("textures", Property("textures", tex))
        }
    }
    val textures: String get() = field_6011.method_12789(TEXTURES)
    val colour: Int get() = field_6011.method_12789(COLOUR)

    override fun method_5773() {
        super.method_5773()
        // Each tick takes GRAVITY (0.045) off the vertical speed unless method_5740() is true.
        if (!method_5740()) method_18799(method_18798().method_1031(0.0, -GRAVITY, 0.0))
        // move, then bounce
        // The move zeroes a blocked axis, so the rebound takes the speed from before it.
        val before = method_18798()
        // Worked example: a landing at fallSpeed -0.5 rebounds at 0.15 upward, while -0.1 is above
        // the -0.18 threshold and stops dead. Horizontal speed on the ground ends at 0.98 × 0.6 =
        // 0.588 of its value after the move.
        val fallSpeed = before.field_1351
        method_5784(class_1313.field_6308, method_18798())
        method_18799(method_18798().method_1021(0.98))
        if (method_24828()) method_18799(class_243(method_18798().field_1352 * 0.6, if (fallSpeed < -0.18) -fallSpeed * 0.3 else 0.0, method_18798().field_1350 * 0.6))
        // A wall hit reverses the pre-move horizontal speed at 40%, so an x speed of 0.3 becomes
        // -0.12.
        if (field_5976) method_18799(class_243(-before.field_1352 * 0.4, method_18798().field_1351, -before.field_1350 * 0.4))

        // This is method_37267 of the motion plus half the vertical speed. For example, (0.3,
        // -0.2, 0.4) gives 0.5 + 0.1 = 0.6, which adds 33 to tumble on the client.
        val moved = method_18798().method_37267() + abs(method_18798().field_1351) * 0.5

        // The client returns here, so particles, ageing and removal run only on the server.
        if (method_37908().field_9236) {
            tumbleO = tumble
            tumble += (moved * 55.0).toFloat()
            if (method_24828() && moved < 0.02) {
                // settle: ease the roll toward 90 degrees (mod 180)
                val target = 90f
                // s wraps roll into [0, 180), even when roll is negative. Roll -30 gives s = 150,
                // and the clamp limits the step to -4 × 0.25 = -1, so roll moves at most 1 degree
                // per tick.
                val s = (((roll % 180f) + 180f) % 180f)
                roll += (target - s).coerceIn(-4f, 4f) * 0.25f
            }
            return
        }

        // Blood drips only when a colour is known, speed exceeds 0.05 and field_6012 is even.
        if (colour >= 0 && moved > 0.05 && field_6012 % 2 == 0)
            BloodParticles.burst(method_37908() as class_3218, colour, 0, method_23317(), method_23318() + 0.15, method_23321(), 1, 0.05, 0.0, 1.1f)

        // age is saved under "Age", so the 300-tick lifetime continues across a reload.
        if (++age >= LIFETIME) {
            (method_37908() as class_3218).method_14199(class_2398.field_11203, method_23317(), method_23318() + 0.2, method_23321(), 6, 0.12, 0.08, 0.12, 0.01)
            method_31472()
        }
    }

    private var age = 0

    // ---- pick the head up ----

    private fun headItem(): class_1799 = profile?.let { class_1799(class_1802.field_8575).also { s ->
        s.method_7948().method_10566("SkullOwner", class_2512.method_10684(class_2487(), it))
    } } ?: when (sourceType) {
        // Without a profile, the victim's type picks the item, and a profile always wins over the
        // type. Any type not listed yields class_1799.field_8037.
        class_1299.field_6051, class_1299.field_6071, class_1299.field_6123, class_1299.field_6054 -> class_1799(class_1802.field_8470)
        class_1299.field_6137, class_1299.field_6098 -> class_1799(class_1802.field_8398)
        class_1299.field_6076 -> class_1799(ModItems.CRACKED_WITHER_SKULL)
        class_1299.field_6046 -> class_1799(class_1802.field_8681)
        class_1299.field_22281, class_1299.field_25751, class_1299.field_6050 -> class_1799(class_1802.field_41304)
        else -> class_1799.field_8037
    }

    override fun method_5688(player: class_1657, hand: class_1268): class_1269 {
        // Only class_1268.field_5808 is handled; any other hand gets class_1269.field_5811 and the
        // head stays.
        if (hand != class_1268.field_5808) return class_1269.field_5811
        if (!method_37908().field_9236) {
            val head = headItem()
            // If method_7394 returns false, the stack goes through method_7328 instead. An empty
            // stack gives nothing, but the head is still discarded on the next line.
            if (!head.method_7960() && !player.method_31548().method_7394(head)) player.method_7328(head, false)
            method_31472()
        }
        return class_1269.method_29236(method_37908().field_9236)
    }

    // ---- knock it about ----

    override fun method_5643(source: class_1282, amount: Float): Boolean {
        // A hit refused by method_5679, or one without an attacker, leaves the head unmoved and
        // returns false.
        if (method_5679(source)) return false
        val attacker = source.method_5529() ?: return false
        // a hit knocks it away from the attacker
        val dir = method_19538().method_1020(attacker.method_19538()).let { class_243(it.field_1352, 0.0, it.field_1350) }
            .let { if (it.method_1027() > 1.0e-4) it.method_1029() else class_243(0.0, 0.0, 1.0) }
        // The direction is flattened to the horizontal plane. If it is almost zero (squared length
        // ≤ 1.0e-4), +z is used instead. The new motion replaces the old one: 0.6 along that
        // direction plus 0.32 upward.
        method_18799(dir.method_1021(0.6).method_1031(0.0, 0.32, 0.0))
        field_6007 = true
        return true
    }

    /**
     * Stays targetable until method_31481 reports removal.
     */
    override fun method_5863(): Boolean = !method_31481()
    override fun method_5732(): Boolean = true

    // ---- looks ----

    val looks: class_2487 get() = field_6011.method_12789(LOOKS)

    /**
     * SOURCE_ID is not written, so after a reload it keeps its default of -1. ProfileId is written
     * only when present.
     */
    override fun method_5652(tag: class_2487) {
        tag.method_10566("Looks", looks)
        tag.method_10582("SourceType", field_6011.method_12789(SOURCE_TYPE))
        field_6011.method_12789(PROFILE_ID).ifPresent { tag.method_25927("ProfileId", it) }
        tag.method_10582("ProfileName", field_6011.method_12789(PROFILE_NAME))
        tag.method_10582("Textures", field_6011.method_12789(TEXTURES))
        tag.method_10569("Colour", colour)
        tag.method_10569("Age", age)
    }

    override fun method_5749(tag: class_2487) {
        field_6011.method_12778(SOURCE_TYPE, tag.method_10558("SourceType"))
        if (tag.method_25928("ProfileId")) field_6011.method_12778(PROFILE_ID, Optional.of(tag.method_25926("ProfileId")))
        field_6011.method_12778(PROFILE_NAME, tag.method_10558("ProfileName"))
        field_6011.method_12778(TEXTURES, tag.method_10558("Textures"))
        // A tag without Colour restores -1, which disables the blood drip.
        field_6011.method_12778(COLOUR, if (tag.method_10545("Colour")) tag.method_10550("Colour") else -1)
        field_6011.method_12778(LOOKS, tag.method_10562("Looks"))
        age = tag.method_10550("Age")
    }

    override fun method_18002(): class_2596<class_2602> = class_2604(this)

    companion object {
        // Per-tick vertical pull; LIFETIME counts server ticks of age.
        private const val GRAVITY = 0.045
        const val LIFETIME = 300

        // All seven keys are registered against SeveredHead. method_5693 must give each one a
        // default before it can be read or set.
        val SOURCE_TYPE: class_2940<String> = class_2945.method_12791(SeveredHead::class.java, class_2943.field_13326)
        val SOURCE_ID: class_2940<Int> = class_2945.method_12791(SeveredHead::class.java, class_2943.field_13327)
        val PROFILE_ID: class_2940<Optional<UUID>> = class_2945.method_12791(SeveredHead::class.java, class_2943.field_13313)
        val PROFILE_NAME: class_2940<String> = class_2945.method_12791(SeveredHead::class.java, class_2943.field_13326)
        val TEXTURES: class_2940<String> = class_2945.method_12791(SeveredHead::class.java, class_2943.field_13326)
        val COLOUR: class_2940<Int> = class_2945.method_12791(SeveredHead::class.java, class_2943.field_13327)
        val LOOKS: class_2940<class_2487> = class_2945.method_12791(SeveredHead::class.java, class_2943.field_13318)

        /** NBT keys that describe the victim's state, position or belongings rather than what it looked like */
        private val NOT_LOOKS = setOf("Brain", "Offers", "Gossips", "Inventory", "Items",
            "ArmorItems", "HandItems", "ArmorDropChances", "HandDropChances", "Attributes", "ActiveEffects",
            "Passengers", "Leash", "Pos", "Motion", "Rotation", "UUID", "Tags", "SaddleItem", "DecorItem")

        // Uses the first "textures" property and falls back to an empty string, which profile then
        // skips.
        fun texturesOf(profile: GameProfile): String =
            profile.properties.get("textures").firstOrNull()?.value ?: ""

        fun spawn(level: class_3218, victim: class_1309, at: class_243, velocity: class_243) {
            // If method_5883 returns null, nothing spawns.
            val head = ModEntities.SEVERED_HEAD.method_5883(level) ?: return
            head.method_5808(at.field_1352, at.field_1351, at.field_1350, victim.field_6241, 0f)
            head.method_18799(velocity)
            head.field_6011.method_12778(SOURCE_TYPE, class_7923.field_41177.method_10221(victim.method_5864()).toString())
            head.field_6011.method_12778(SOURCE_ID, victim.method_5628())
            // Only class_1657 victims get profile fields, so profile is non-null only for them.
            if (victim is class_1657) {
                head.field_6011.method_12778(PROFILE_ID, Optional.of(victim.method_7334().id))
                head.field_6011.method_12778(PROFILE_NAME, victim.method_7334().name)
                head.field_6011.method_12778(TEXTURES, texturesOf(victim.method_7334()))
            }
            // When Blood.colour gives null, -1 is stored and no particles appear.
            head.field_6011.method_12778(COLOUR, Blood.colour(victim) ?: -1)
            // Other victims are saved through method_5647, and every NOT_LOOKS key is then removed
            // so only appearance data is tracked.
            if (victim !is class_1657) {
                val looks = class_2487()
                victim.method_5647(looks)
                for (k in NOT_LOOKS) looks.method_10551(k)
                head.field_6011.method_12778(LOOKS, looks)
            }
            level.method_8649(head)
        }
    }
}
