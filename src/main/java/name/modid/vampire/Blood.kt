package name.modid.vampire

import kotlin.math.roundToInt

import name.modid.TvdVampires

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs
import net.fabricmc.fabric.api.networking.v1.PlayerLookup
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_1309
import net.minecraft.class_1657
import net.minecraft.class_2960
import net.minecraft.class_3222
import net.minecraft.class_5321
import net.minecraft.class_7924
import net.minecraft.class_8110

/**
 * How much blood a living thing has. A player's blood is the food bar, capped at
 * [maxPlayerBlood]; anything else keeps it on itself through [BloodHolder], full until first
 * drained and refilling slowly after. Clients are told a creature's level as a percentage.
 */
object Blood {
    /** Server -> client: varint entity id, byte percent of its blood left. */
    val LEVEL_PACKET: class_2960 = TvdVampires.id("blood_level")

    /**
     * Death by blood loss. Built here rather than through VampireCombat.key, which reads this
     * field while it initialises.
     */
    val EXSANGUINATION: class_5321<class_8110> =
        class_5321.method_29179(class_7924.field_42534, TvdVampires.id("exsanguination"))

    /** Share of its maximum a drained creature gets back each second: all of it in 100 seconds. */
    private const val REFILL_PER_SECOND = 0.01f

    /** The food cap for [player]: the vanilla 20 for mortals, the blood maximum for vampires. */
    @JvmStatic
    fun maxPlayerBlood(player: class_1657): Float {
        if (!Vampirism.isVampire(player)) return 20f
        val data = Vampirism.data(player)
        return VampireStats.maxBlood(data.level, data.original)
    }

    /** A creature's full amount: its vampire reserve for a vampire NPC, its maximum health for the rest. */
    private fun max(entity: class_1309): Float = when (entity) {
        is class_1657 -> maxPlayerBlood(entity)
        is VampireNpc -> entity.maxBlood()
        else -> entity.method_6063()
    }

    fun get(entity: class_1309): Float {
        if (entity is class_1657) return entity.method_7344().method_7586().toFloat()
        val stored = (entity as BloodHolder).tvdGetBlood()
        return if (stored < 0f) max(entity) else stored
    }

    fun set(entity: class_1309, amount: Float) {
        if (entity is class_1657) {
            entity.method_7344().method_7580(amount.roundToInt().coerceIn(0, maxPlayerBlood(entity).toInt()))
            return
        }
        (entity as BloodHolder).tvdSetBlood(amount.coerceIn(0f, max(entity)))
    }

    fun isBloodless(entity: class_1309): Boolean = colour(entity) == null

    /** RGB colour of the entity's blood, or null when it has none. */
    fun colour(entity: class_1309): Int? = BloodProfiles.of(entity).colour

    /**
     * Takes up to [amount] blood from [entity] and returns how much it gave. A player gives whole
     * points of food.
     */
    fun drain(entity: class_1309, amount: Float): Float {
        if (amount <= 0f || isBloodless(entity)) return 0f
        val before = get(entity)
        val taken = if (entity is class_1657) amount.roundToInt().toFloat().coerceAtMost(before)
            else amount.coerceAtMost(before)
        if (taken <= 0f) return 0f
        set(entity, before - taken)
        if (entity !is class_1657) broadcastLevel(entity)
        return taken
    }

    /**
     * The last drop is gone. A vampire NPC dries out; a vampire player desiccates through his own
     * empty food bar; anyone else dies of it, credited to [by].
     */
    fun drainedDry(victim: class_1309, by: class_1309) {
        if (!victim.method_5805()) return
        when {
            victim is VampireNpc -> victim.driedOut(by)
            victim is class_1657 && Vampirism.isVampire(victim) -> {}
            else -> {
                // Clear the hurt cooldown so the blow always lands.
                victim.field_6008 = 0
                victim.method_5643(VampireCombat.source(victim, EXSANGUINATION, by), Float.MAX_VALUE)
            }
        }
    }

    /**
     * Called by LivingEntityMixin once a second on the server. A drained creature slowly refills;
     * once full it reads as unset again. Players refill by feeding, and vampire NPCs thirst on
     * their own.
     */
    @JvmStatic
    fun tick(entity: class_1309) {
        if (entity is class_1657 || entity is VampireNpc || !entity.method_5805()) return
        val holder = entity as BloodHolder
        val stored = holder.tvdGetBlood()
        if (stored < 0f) return
        val max = max(entity)
        val next = stored + max * REFILL_PER_SECOND
        holder.tvdSetBlood(if (next >= max) -1f else next)
        broadcastLevel(entity)
    }

    /** Tells [viewer] how much of its blood [entity] has left. */
    fun sendLevel(viewer: class_3222, entity: class_1309) {
        val buf = PacketByteBufs.create()
        buf.method_10804(entity.method_5628())
        buf.writeByte(percent(entity))
        ServerPlayNetworking.send(viewer, LEVEL_PACKET, buf)
    }

    private fun broadcastLevel(entity: class_1309) {
        for (viewer in PlayerLookup.tracking(entity)) sendLevel(viewer, entity)
    }

    /** 0..100; a bloodless or empty-bodied entity reads as full. */
    private fun percent(entity: class_1309): Int {
        val max = max(entity)
        if (max <= 0f || isBloodless(entity)) return 100
        return (get(entity) / max * 100f).roundToInt().coerceIn(0, 100)
    }
}
