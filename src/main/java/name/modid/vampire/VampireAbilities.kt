package name.modid.vampire

import kotlin.math.ceil

import name.modid.TvdVampires
import name.modid.config.TvdConfig

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs
import net.fabricmc.fabric.api.networking.v1.PlayerLookup
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_1297
import net.minecraft.class_1309
import net.minecraft.class_1657
import net.minecraft.class_243
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_3222

/**
 * The ability keys on the server: the key press coming in, the level and cooldown each ability
 * asks for, and the actions sent back out for the clients to animate.
 *
 * The abilities, by the index the client sends: 0 heart rip, 1 neck snap, 2 share blood,
 * 3 compel, 4 super jump, 5 decapitate. The index is also the cooldown slot.
 */
object VampireAbilities {
    /** Client -> server: varint ability, then varint target id (-1 for none). */
    val ABILITY_PACKET: class_2960 = TvdVampires.id("ability")

    /**
     * Server -> client: varint actor id, varint target id (-1 for none), then bytes kind,
     * outcome and flags (1 from behind, 2 victim asleep, [FLAG_SWIFT] played swift).
     */
    val ACTION_PACKET: class_2960 = TvdVampires.id("vampire_action")

    /** Server -> client: varint cooldown slot, varint ticks until it is ready again. */
    val COOLDOWN_PACKET: class_2960 = TvdVampires.id("ability_cooldown")

    const val HEART_RIP = 0
    const val NECK_SNAP = 1
    const val SHARE_BLOOD = 2
    const val COMPEL = 3
    const val SUPER_JUMP = 4
    const val DECAPITATE = 5

    /** The action flag that plays an action at the original speed, as the client reads it. */
    private const val FLAG_SWIFT = 4

    /**
     * The facing from which a victim counts as taken from behind: the attacker lies more than
     * 120 degrees from where the victim's body faces.
     */
    private const val BEHIND_DOT = -0.5

    /** The furthest a pinned victim is pulled in one tick. */
    private const val MAX_PULL = 0.6

    fun register() {
        ServerPlayNetworking.registerGlobalReceiver(ABILITY_PACKET) { server, player, _, buf, _ ->
            // Decoded on the network thread, used on the server thread.
            val ability = buf.method_10816()
            val targetId = buf.method_10816()
            server.execute { use(player, ability, targetId) }
        }
    }

    private fun use(player: class_3222, ability: Int, targetId: Int) {
        if (!Vampirism.isVampire(player) || VampireConditions.cannotAct(player)) return
        // The target is whatever the client was looking at; -1 means nothing.
        val target = if (targetId < 0) null else player.method_51469().method_8469(targetId) as? class_1309
        when (ability) {
            HEART_RIP -> {
                // VampireRip checks the heart rip level itself.
                val victim = target ?: return noTarget(player)
                if (ready(player, ability) && !isBusy(player) && VampireRip.use(player, victim))
                    cool(player, ability, TvdConfig.HEART_RIP_COOLDOWN.value)
            }
            NECK_SNAP -> {
                val victim = target ?: return noTarget(player)
                if (leveled(player, TvdConfig.NECK_SNAP_LEVEL.value, "neck_snap_level") && ready(player, ability) &&
                    !isBusy(player) && VampireNeckSnap.use(player, victim))
                    cool(player, ability, TvdConfig.NECK_SNAP_COOLDOWN.value)
            }
            SHARE_BLOOD -> {
                // Pressed again while sharing or bottling, the key stops it, cooldown or not.
                // Without a target the blood goes into a bottle instead, so no target is fine here.
                if (Vampirism.data(player).offering || VampireTurning.isBottling(player)) {
                    VampireTurning.stopOffering(player)
                } else if (leveled(player, TvdConfig.FEED_BLOOD_LEVEL.value, "share_blood_level") &&
                    ready(player, ability) && VampireTurning.shareBlood(player, target)
                ) {
                    cool(player, ability, TvdConfig.FEED_BLOOD_COOLDOWN.value)
                }
            }
            COMPEL -> {
                val victim = target ?: return noTarget(player)
                if (leveled(player, TvdConfig.COMPEL_LEVEL.value, "compel_level") && ready(player, ability) &&
                    VampireCompulsion.compel(player, victim))
                    cool(player, ability, TvdConfig.COMPEL_COOLDOWN.value)
            }
            SUPER_JUMP -> toggleSuperJump(player)
            DECAPITATE -> {
                // VampireDecapitation checks the original and the level itself.
                val victim = target ?: return noTarget(player)
                if (ready(player, ability) && !isBusy(player) && VampireDecapitation.use(player, victim))
                    cool(player, ability, TvdConfig.DECAPITATE_COOLDOWN.value)
            }
        }
    }

    private fun noTarget(player: class_3222) = message(player, "no_target")

    /** A level equal to the configured minimum is enough. */
    private fun leveled(player: class_3222, level: Int, key: String): Boolean {
        if (Vampirism.data(player).level >= level) return true
        message(player, key, level)
        return false
    }

    /**
     * Super jump is switched on and off rather than used. Switching it off is always allowed, so a
     * vampire who lost the level is never stuck with it.
     */
    private fun toggleSuperJump(player: class_3222) {
        val data = Vampirism.data(player)
        if (!data.superJump && !leveled(player, TvdConfig.SUPER_JUMP_LEVEL.value, "super_jump_level")) return
        data.superJump = !data.superJump
        Vampirism.sync(player)
        message(player, if (data.superJump) "super_jump_on" else "super_jump_off")
    }

    /** Whether the cooldown [slot] has run out; if not, says how long is left. */
    private fun ready(player: class_3222, slot: Int): Boolean {
        val left = Vampirism.data(player).cooldowns[slot] - player.field_13995.method_3780()
        if (left <= 0) return true
        // Rounded up, so the last fraction of a second still reads as 1.
        message(player, "cooldown", ceil(left / 20.0).toInt())
        return false
    }

    /**
     * Starts the cooldown [slot] from a config value in seconds; originals recover in a share of
     * that time. The client is told so its icon can show it.
     */
    private fun cool(player: class_3222, slot: Int, seconds: Double) {
        val scale = if (Vampirism.isOriginal(player)) VampireStats.Originals.COOLDOWN else 1f
        val ticks = (seconds * 20.0 * scale).toInt()
        Vampirism.data(player).cooldowns[slot] = player.field_13995.method_3780() + ticks
        val buf = PacketByteBufs.create()
        buf.method_10804(slot)
        buf.method_10804(ticks)
        ServerPlayNetworking.send(player, COOLDOWN_PACKET, buf)
    }

    /** An action-bar message, under the message.tvd-vampires. keys. */
    fun message(player: class_1657, key: String, vararg args: Any) {
        player.method_7353(class_2561.method_43469("message.tvd-vampires.$key", *args), true)
    }

    /**
     * Tells the actor, the target and everyone tracking either of them that [actor] does action
     * [kind] to [target]. The client holds its own numbering of kinds and outcomes.
     */
    fun sendAction(actor: class_1309, target: class_1309?, kind: Int, outcome: Int = 0, flags: Int = 0) {
        // A set, so a player who sees both ends of the action is told once.
        val receivers = LinkedHashSet<class_3222>()
        if (actor is class_3222) receivers += actor
        if (target is class_3222) receivers += target
        receivers += PlayerLookup.tracking(actor)
        if (target != null) receivers += PlayerLookup.tracking(target)
        for (receiver in receivers) {
            // A fresh buffer for every receiver, as the other senders do.
            val buf = PacketByteBufs.create()
            buf.method_10804(actor.method_5628())
            buf.method_10804(target?.method_5628() ?: -1)
            buf.writeByte(kind)
            buf.writeByte(outcome)
            buf.writeByte(flags)
            ServerPlayNetworking.send(receiver, ACTION_PACKET, buf)
        }
    }

    /**
     * Whether [attacker] stands behind [victim]: out of the way the victim's body faces. Two
     * entities on the same spot give no direction, and count as face to face.
     */
    fun isBehind(attacker: class_1297, victim: class_1309): Boolean {
        val to = class_243(attacker.method_23317() - victim.method_23317(), 0.0, attacker.method_23321() - victim.method_23321())
        if (to.method_1027() < 1.0E-4) return false
        val facing = class_243.method_1030(0f, victim.field_6283)
        return facing.method_1026(to.method_1029()) <= BEHIND_DOT
    }

    /** How fast [vampire]'s actions play: originals are swifter. */
    fun actionSpeed(vampire: class_1657): Float =
        if (Vampirism.isOriginal(vampire)) VampireStats.Originals.ACTION_SPEED else 1f

    /** The swift flag for [vampire]'s actions, set exactly when they play at the original speed. */
    fun swiftFlag(vampire: class_1657): Int = if (actionSpeed(vampire) > 1f) FLAG_SWIFT else 0

    /**
     * Holds [victim] [gap] blocks in front of [vampire], facing the vampire or, taken [behind],
     * facing away. The victim is pulled there rather than set down, and can still fall.
     */
    fun pin(vampire: class_1309, victim: class_1309, behind: Boolean, gap: Double) {
        val forward = class_243.method_1030(0f, vampire.method_36454())
        val spot = vampire.method_19538().method_1019(
            forward.method_1021((vampire.method_17681() + victim.method_17681()) / 2.0 + gap))
        // Half the gap each tick, capped, so the victim slides in instead of jumping there.
        val pull = class_243(spot.field_1352 - victim.method_23317(), 0.0, spot.field_1350 - victim.method_23321()).method_1021(0.5)
        val capped = if (pull.method_1033() > MAX_PULL) pull.method_1029().method_1021(MAX_PULL) else pull
        victim.method_18799(class_243(capped.field_1352, victim.method_18798().field_1351.coerceAtMost(0.0), capped.field_1350))
        victim.field_6017 = 0f
        victim.field_6037 = true
        // A player's view is their own; anything else is turned.
        if (victim !is class_1657) {
            val yaw = if (behind) vampire.method_36454() else vampire.method_36454() + 180f
            victim.method_36456(yaw)
            victim.field_6241 = yaw
            victim.field_6283 = yaw
        }
    }

    /** Whether [vampire] is in the middle of a heart rip, a neck snap or a decapitation. */
    fun isBusy(vampire: class_1657): Boolean =
        VampireRip.isActive(vampire) || VampireNeckSnap.isActive(vampire) || VampireDecapitation.isActive(vampire)
}
