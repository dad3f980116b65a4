package name.modid.vampire

import java.util.UUID

import name.modid.TvdVampires
import name.modid.block.CoffinBlockEntity
import name.modid.item.DaylightRingItem

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents
import net.minecraft.class_1282
import net.minecraft.class_1309
import net.minecraft.class_1657
import net.minecraft.class_2338
import net.minecraft.class_2398
import net.minecraft.class_3222
import net.minecraft.class_5321
import net.minecraft.class_7924
import net.minecraft.class_8110

/**
 * The sun burns vampires. Once a second, a vampire in open daylight without the daylight ring
 * takes [SUNLIGHT] damage, more the longer he stays in it; older vampires hold out longer and
 * originals take half. A vampire in the sun also does not regenerate (see VampireRegen).
 */
object Sunlight {
    /**
     * Sun damage. Built here rather than through VampireCombat.key, which reads this field while
     * it initialises.
     */
    val SUNLIGHT: class_5321<class_8110> =
        class_5321.method_29179(class_7924.field_42534, TvdVampires.id("sunlight"))

    /** The least a second in the sun costs. */
    private const val SUN_DAMAGE = 3f
    /** A second's burn as a share of maximum health, when that is more than [SUN_DAMAGE]. */
    private const val SUN_HEALTH_SHARE = 0.06f
    /** Each further second in the sun burns this much harder. */
    private const val SUN_BUILD_UP = 0.2f

    /** Player UUID -> seconds in the sun without a break. */
    private val exposedSeconds = HashMap<UUID, Int>()

    fun register() {
        ServerTickEvents.END_SERVER_TICK.register { server ->
            if (server.method_3780() % 20 != 0) return@register
            for (player in server.method_3760().method_14571()) tick(player)
        }
    }

    /**
     * Under the open sky by day, dry and in bright light, checked at eye height; a block overhead
     * shades, and so does a shut coffin lid, or one only opening and shutting as he lies down. The
     * ring is not considered here.
     */
    fun isExposed(player: class_1657): Boolean {
        val level = player.method_37908()
        if (!level.method_8530() || player.method_5637() || Coffins.shutIn(player)) return false
        if (player.method_18398().map { (level.method_8321(it) as? CoffinBlockEntity)?.settling == true }.orElse(false)) return false
        if (!level.method_8597().comp_642()) return false
        return level.method_8311(class_2338.method_49637(player.method_23317(), player.method_23320(), player.method_23321())) &&
            player.method_5718() > 0.5f
    }

    /** Whether [source] is the sun's. */
    fun isSunDamage(entity: class_1309, source: class_1282): Boolean = source.method_49708(SUNLIGHT)

    private fun tick(player: class_3222) {
        val burns = player.method_5805() && !player.method_7337() && !player.method_7325() &&
            Vampirism.isVampire(player) && !DaylightRingItem.isWorn(player) && isExposed(player)
        if (!burns) {
            exposedSeconds.remove(player.method_5667())
            return
        }
        val seconds = (exposedSeconds[player.method_5667()] ?: 0) + 1
        exposedSeconds[player.method_5667()] = seconds
        // 3 at first for a fresh vampire of 40 health, then 3.6, 4.2 and so on.
        var damage = (player.method_6063() * SUN_HEALTH_SHARE).coerceAtLeast(SUN_DAMAGE) *
            (1f + SUN_BUILD_UP * (seconds - 1)) / Vampirism.tier(player).sunMultiplier
        if (Vampirism.isOriginal(player)) damage *= VampireStats.Originals.SUN_DAMAGE
        player.method_5643(VampireCombat.source(player, SUNLIGHT), damage)
        ModSounds.play(player, ModSounds.SUN_BURN, 0.7f, 1f, 0.6)
        player.method_51469().method_14199(class_2398.field_11237, player.method_23317(), player.method_23323(0.6),
            player.method_23321(), 6, 0.25, 0.4, 0.25, 0.02)
    }
}
