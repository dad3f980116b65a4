package name.modid.vampire

import java.util.UUID

import kotlin.jvm.JvmStatic

import name.modid.TvdVampires
import name.modid.config.TvdConfig

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents
import net.fabricmc.fabric.api.event.player.AttackEntityCallback
import net.fabricmc.fabric.api.event.player.UseBlockCallback
import net.fabricmc.fabric.api.event.player.UseItemCallback
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs
import net.fabricmc.fabric.api.networking.v1.PlayerLookup
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_1269
import net.minecraft.class_1271
import net.minecraft.class_1294
import net.minecraft.class_1304
import net.minecraft.class_1322
import net.minecraft.class_1657
import net.minecraft.class_1738
import net.minecraft.class_1799
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_3222
import net.minecraft.class_3419
import net.minecraft.class_5134
import net.minecraft.server.MinecraftServer

object VampireConditions {
    /** Desiccated walking speed in blocks per second; doubled for originals. */
    private const val DESICCATED_BLOCKS_PER_SECOND = 0.25
    /** Health a desiccated vampire is capped at. */
    private const val DESICCATED_HEALTH = 1f
    /** Blocks per second covered per unit of the movement speed attribute. */
    private const val BLOCKS_PER_SECOND_PER_SPEED = 43.17

    private const val BLOODTHIRSTY_SPEED = 0.45
    private const val BLOODTHIRSTY_ATTACK = -0.3  // a 30% cut to all attack damage

    /** How long a knockout caused by damage lasts. */
    const val DAMAGE_KNOCKOUT_TICKS = 100

    /** Invulnerability granted on getting up from a knockout caused by damage. */
    const val GET_UP_INVULNERABLE_TICKS = 40

    /** Exhaustion added every tick while offering blood. */
    const val BLEEDING_EXHAUSTION = 0.06f

    val STATE_PACKET: class_2960 = TvdVampires.id("vampire_state")

    /**
     * Fixed ids let each modifier be replaced in place rather than stacked on every update.
     */
    private val DESICCATION_ID: UUID = UUID.fromString("9a3c6e21-4b7f-4d58-a1e0-5c2d8f7b6a13")
    private val FRENZY_SPEED_ID: UUID = UUID.fromString("c1d7e4a2-8b3f-4c69-9e5a-2f6b1d8c7e40")
    private val FRENZY_ATTACK_ID: UUID = UUID.fromString("4e8a2c6f-1d3b-4a75-b9c0-7e2f5a1d8b96")

    private val ARMOUR_SLOTS = arrayOf(
        class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166,
    )

    fun register() {
        ServerTickEvents.END_SERVER_TICK.register(::tick)
        // Players who can't act, or are desiccated, can't attack.
        AttackEntityCallback.EVENT.register { player, _, _, _, _ ->
            if (!cannotAct(player) && !Vampirism.hasState(player, 0x1 /* desiccated */))
                class_1269.field_5811
            else
                class_1269.field_5814
        }
        // The held stack is returned unchanged either way; only the result decides whether use
        // goes ahead.
        UseItemCallback.EVENT.register { player, _, hand ->
            if (cannotAct(player)) class_1271.method_22431(player.method_5998(hand))
            else class_1271.method_22430(player.method_5998(hand))
        }
        UseBlockCallback.EVENT.register { player, _, _, _ ->
            if (cannotAct(player)) class_1269.field_5814 else class_1269.field_5811
        }
        // Vampires that refuse armour can't put it on by using it; anything worn some other way
        // is shed in the tick.
        UseItemCallback.EVENT.register { player, _, hand ->
            val stack = player.method_5998(hand)
            if (stack.method_7909() is class_1738 && VampireCombat.refusesArmour(player)) {
                noArmourMessage(player)
                return@register class_1271.method_22431(stack)
            }
            class_1271.method_22430(stack)
        }
    }

    /** Moves every armour piece in the armour slots to the inventory, dropping what doesn't fit. */
    private fun shedArmour(player: class_3222) {
        var shed = false
        for (slot in ARMOUR_SLOTS) {
            val stack = player.method_6118(slot)
            if (stack.method_7909() !is class_1738) continue
            // The slot is emptied before the stack is added to the inventory, so the piece never
            // sits in both places; if it doesn't fit it is dropped.
            player.method_5673(slot, class_1799.field_8037)
            if (!player.method_31548().method_7394(stack)) player.method_7328(stack, false)
            shed = true
        }
        // One message per shed, however many pieces came off.
        if (shed) noArmourMessage(player)
    }

    private fun noArmourMessage(player: class_1657) =
        player.method_7353(class_2561.method_43469("message.tvd-vampires.no_armour", TvdConfig.NO_ARMOUR_ABOVE.value), true)

    // Staked, knocked out, heartless, daggered or decapitated.
    @JvmStatic
    fun cannotAct(player: class_1657): Boolean = Vampirism.hasState(player, 0x4 or 0x8 or 0x1000 or 0x4000 or 0x8000)

    /** Knocks a player out for [ticks]; a longer knockout already running isn't shortened.
     *  [byDamage] grants brief invulnerability on getting up. */
    fun knockOut(player: class_3222, ticks: Int, byDamage: Boolean) {
        val data = Vampirism.data(player)
        val until = player.field_13995.method_3780() + ticks
        // An equal end time still overwrites byDamage and replays the sound and releases.
        if (data.knockedOutUntil > until) return
        data.knockedOutUntil = until
        data.knockedOutByDamage = byDamage
        // Being knocked out drops whatever the player was doing: feeding, a caught arrow and
        // offering blood.
        ModSounds.play(player, ModSounds.KNOCKOUT, 1.0f, 1.0f, 0.2)
        BloodFeeding.releaseAll(player)
        ArrowCatching.dropHeld(player)
        VampireTurning.stopOffering(player)
    }

    private fun tick(server: MinecraftServer) {
        val now = server.method_3780()
        for (player in server.method_3760().method_14571()) {
            val data = Vampirism.data(player)

            // Knocked-out players stay blind until a moment after the knockout ends.
            if (data.knockedOutUntil > now) {
                // Blindness is kept 20 ticks past the knockout's end. With 100 ticks left, needed
                // is 120 and the effect is re-applied only once fewer than 110 remain, not every
                // tick.
                val needed = data.knockedOutUntil - now + 20
                val current = player.method_6112(class_1294.field_5919)?.method_5584() ?: 0
                if (current < needed - 10)
                    player.method_6092(ModEffects.quiet(class_1294.field_5919, needed))
            }

            // Waking from a knockout.
            if (data.knockedOutUntil in 1..now) {
                data.knockedOutUntil = 0
                player.method_6016(class_1294.field_5919)
                if (data.knockedOutByDamage) {
                    data.knockedOutByDamage = false
                    // Briefly invulnerable after getting up.
                    data.invulnerableUntil = now + GET_UP_INVULNERABLE_TICKS
                    player.method_7353(class_2561.method_43471("message.tvd-vampires.get_up"), true)
                    ModSounds.play(player, ModSounds.WAKE, 1.0f, 1.05f, 0.8)
                } else {
                    player.method_7353(class_2561.method_43471("message.tvd-vampires.neck_healed"), true)
                }
            }

            // Offering blood drains hunger; it stops once empty or no longer a vampire.
            if (data.offering) {
                player.method_7322(BLEEDING_EXHAUSTION)
                if (player.method_7344().method_7586() <= 0 || !Vampirism.isVampire(player)) VampireTurning.stopOffering(player)
            }

            val flags = computeFlags(player, now)
            // Modifiers, stats, messages and the packet are refreshed only when the flags change,
            // not every tick.
            if (flags != data.stateFlags) {
                val was = data.stateFlags
                data.stateFlags = flags
                applyModifiers(player)
                Vampirism.refreshStats(player)
                announce(player, was, flags)
                broadcast(player)
            } else if (now % 10 == 0 && data.has(0x1 /* desiccated */)) {
                // Re-apply periodically so speed adaptation works off a fresh base.
                applyModifiers(player)
            }

            if (data.has(0x1 /* desiccated */) && player.method_6032() > DESICCATED_HEALTH)
                player.method_6033(DESICCATED_HEALTH)

            // Every 100 ticks vampires' stats are recomputed and synced even without a flag
            // change.
            if (now % 100 == 0 && Vampirism.isVampire(player)) {
                Vampirism.refreshStats(player)
                Vampirism.sync(player)
            }

            // Ring compulsion is enforced once a second.
            if (now % 20 == 0) VampireRingCompulsion.enforce(player)

            // Armour that got on without being used is shed.
            if (now % 10 == 0 && VampireCombat.refusesArmour(player)) shedArmour(player)
        }
    }

    private fun computeFlags(player: class_3222, now: Int): Int {
        val data = Vampirism.data(player)
        var flags = 0
        val vampire = Vampirism.isVampire(player)
        val points = player.method_7344().method_7586()
        // Creative and spectator players never get the blood flags. Desiccated and bloodthirsty
        // can't both be set, and bloodthirst also needs a level above 5.
        if (vampire && !player.method_7337() && !player.method_7325()) when {
            points <= 0 -> flags = flags or 0x1 // desiccated
            points <= VampireStats.lowBloodPoints(data.original) && data.level > VampireStats.LOW_BLOOD_MIN_LEVEL ->
                flags = flags or 0x2 // bloodthirsty
        }
        if (data.stakedDeadline > 0) {
            flags = flags or 0x4 // staked
            if (data.stakedFromBehind) flags = flags or 0x100 // staked from behind
            if (data.stakedWithWhiteOak && data.original)
                flags = flags or 0x2000 // original staked with white oak
        }
        if (data.daggered)
            flags = flags or 0x4000 // daggered
        if (VampireDecapitation.isDecapitated(player))
            flags = flags or 0x8000 // decapitated
        // Transition stage 1 counts as knocked out, so cannotAct holds during it too.
        if (data.knockedOutUntil > now || data.transition == VampireData.TRANSITION_FALLEN)
            flags = flags or 0x8 // knocked out
        if (data.offering) flags = flags or 0x10 // offering
        if (VampireTurning.isBottling(player)) flags = flags or 0x800 // bottling
        if (VampireRip.isHeartless(player)) flags = flags or 0x1000 // heartless
        if (player.method_5752().contains("tvd.compel.no_move")) flags = flags or 0x20 // compelled not to move
        if (VampireTurning.isHeldForSharing(player) || VampireRip.isRippingOwnHeart(player)) flags = flags or 0x80 // held
        if (VampireCompulsion.isHeldInGaze(player)) flags = flags or 0x400 // held in gaze
        if (data.transition == VampireData.TRANSITION_RISEN) flags = flags or 0x40 // second transition
        if (data.invulnerableUntil > now) flags = flags or 0x200 // invulnerable
        return flags
    }

    private fun applyModifiers(player: class_3222) {
        val data = Vampirism.data(player)
        val op = class_1322.class_1323.field_6331

        val bloodthirsty = data.has(0x2)
        Modifiers.set(player, class_5134.field_23719, FRENZY_SPEED_ID, "Bloodthirst",
            if (bloodthirsty) BLOODTHIRSTY_SPEED else 0.0, op)
        Modifiers.set(player, class_5134.field_23721, FRENZY_ATTACK_ID, "Bloodthirst",
            if (bloodthirsty) BLOODTHIRSTY_ATTACK else 0.0, op)

        if (!data.has(0x1 /* desiccated */)) {
            Modifiers.set(player, class_5134.field_23719, DESICCATION_ID, "Desiccation", 0.0, op)
            return
        }
        val attr = player.method_5996(class_5134.field_23719) ?: return
        val current = attr.method_6199(DESICCATION_ID)?.method_6186() ?: 0.0
        // Speed without the current desiccation modifier.
        val bare = attr.method_6194() / (1.0 + current)
        val desired = DESICCATED_BLOCKS_PER_SECOND * (if (data.original) 2.0 else 1.0) / BLOCKS_PER_SECOND_PER_SPEED
        // Desiccation only ever slows: the factor is held between -0.99 and 0, so it never speeds
        // a player up and never stops them outright. For a non-original with bare 0.1, desired is
        // 0.25 / 43.17 ≈ 0.00579 and the correction is about -0.942; an original aims at double
        // that, about -0.884.
        val correction = if (bare > 0) (desired / bare - 1.0).coerceIn(-0.99, 0.0) else -0.99
        Modifiers.set(player, class_5134.field_23719, DESICCATION_ID, "Desiccation",
            Math.round(correction * 1000) / 1000.0, op)
    }

    private fun announce(player: class_3222, was: Int, flags: Int) {
        if (announceStarted(flags, was, 0x1 /* desiccated */)) {
            player.method_7353(class_2561.method_43471("message.tvd-vampires.desiccating"), true)
            ModSounds.play(player, ModSounds.DESICCATE, 0.9f)
        }
        if (announceStarted(flags, was, 0x2 /* bloodthirsty */)) {
            player.method_7353(class_2561.method_43471("message.tvd-vampires.frenzy"), true)
            player.method_17356(ModSounds.BLOODTHIRST, class_3419.field_15248, 0.9f, 1.0f)
        }
    }

    /** Pushes a player's condition flags and stake item to everyone who can see them (and to themselves). */
    fun broadcast(player: class_3222) {
        // PlayerLookup.tracking doesn't include the player themselves, so they are sent their own
        // state first.
        sendTo(player, player)
        for (other in PlayerLookup.tracking(player)) sendTo(other, player)
    }

    fun sendTo(receiver: class_3222, player: class_3222) {
        val buf = PacketByteBufs.create()
        // Receivers must read entity id, flags, then stake item, in this order.
        buf.method_10804(player.method_5628())
        buf.method_10804(Vampirism.data(player).stateFlags)
        buf.method_10793(Vampirism.data(player).stakeItem)
        ServerPlayNetworking.send(receiver, STATE_PACKET, buf)
    }

    /**
     * Infix "and" binds tighter than "!=", so each side reads as (x and flag) != 0 or == 0; true
     * only on the tick a bit goes from clear to set.
     */
    private fun announceStarted(now: Int, was: Int, flag: Int) = now and flag != 0 && was and flag == 0
}
