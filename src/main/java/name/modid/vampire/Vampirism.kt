package name.modid.vampire

import java.util.UUID
import kotlin.math.ceil
import kotlin.math.max
import name.modid.TvdVampires
import name.modid.config.TvdConfig
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents
import net.fabricmc.fabric.api.networking.v1.EntityTrackingEvents
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs
import net.fabricmc.fabric.api.networking.v1.PlayerLookup
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_1297
import net.minecraft.class_1308
import net.minecraft.class_1309
import net.minecraft.class_1310
import net.minecraft.class_1322
import net.minecraft.class_1657
import net.minecraft.class_243
import net.minecraft.class_2561
import net.minecraft.class_2680
import net.minecraft.class_2960
import net.minecraft.class_3222
import net.minecraft.class_3481
import net.minecraft.class_3486
import net.minecraft.class_3610
import net.minecraft.class_5134

object Vampirism {
    /** Max-health bonus while vampire. */
    const val BONUS_HEALTH = 20.0
    /** Ground-grip state for [stickToGround]. */
    private var airborneTicks = 0
    private var rose = false
    const val GRIP_TICKS = 4
    /** Scale on movement exhaustion. */
    const val RUNNING_DRAIN = 1.0f
    /** Food a super jump costs. */
    private const val SUPER_JUMP_BLOOD = 1
    /** Mining speed factor on pickaxe-mineable blocks. */
    const val SURFACE_MINING = 0.4f
    /** Base step-up height while sprinting at full stride. */
    const val SPRINT_STEP_HEIGHT = 1.0f
    /** Share of the speed bonus kept while walking. */
    const val WALKING_SPEED_SHARE = 0.10

    /** Speed stage fraction that counts as a full stride. */
    const val STEP_STAGE = 0.75
    /** Speed bonus that counts as a full stride. */
    const val STRIDE_BONUS = 1.0
    /** Extra step-up height for an Original at full speed. */
    const val ORIGINAL_STEP_BONUS = 3.0f
    /** Base step-down reach while sprinting at full stride. */
    const val SPRINT_STEP_DOWN = 1.05

    /** Stat multiplier for a vampire sired by an Original. */
    const val SIRED_BY_ORIGINAL = 1.3

    /** Friction above this (ice and the like) is what ice grip overrides. */
    private const val ORDINARY_FRICTION = 0.6f

    const val BOW_DRAW_SPEED = 2

    /** Speed stage fraction needed to run on water. */
    private const val WATER_RUN_STAGE = 0.75

    val HEALTH_MODIFIER_ID: UUID = UUID.fromString("5f1f3b7e-9c1a-4d0e-8a57-6d2f0c8b1e42")
    val SPEED_MODIFIER_ID: UUID = UUID.fromString("2c7e9a41-6b3d-4f58-9e0a-1d4b7c3e5f60")

    val ATTACK_MODIFIER_ID: UUID = UUID.fromString("8d1f4b2a-3e6c-4a97-b5d0-7c2e9f1a6b34")

    val LEVEL_HEALTH_MODIFIER_ID: UUID = UUID.fromString("e3a7c1f9-5d28-4b6e-a0c4-9f2b8d71e365")
    /** Server -> client: the player's own vampire state. */
    val SYNC_PACKET: class_2960 = TvdVampires.id("vampire_sync")
    /** Server -> client: a player's eye glow settings. */
    val EYES_PACKET: class_2960 = TvdVampires.id("vampire_eyes")
    /** Client -> server: eye glow, mask and style. */
    val EYE_SETTINGS_PACKET: class_2960 = TvdVampires.id("eye_settings")
    /** Client -> server: the chosen speed stage. */
    val SPEED_STAGE_PACKET: class_2960 = TvdVampires.id("speed_stage")
    /** Client -> server: push the whole settings block. */
    val SETTINGS_PACKET: class_2960 = TvdVampires.id("vampire_settings")

    /** How long a provoked undead mob stays hostile to its vampire: 30 seconds. */
    private const val PROVOKED_TICKS = 600

    /** Undead mob UUID -> the vampire that provoked it and until which tick. */
    private val provoked = HashMap<UUID, Provocation>()

    /** Vanilla jump velocity. */
    private const val VANILLA_JUMP = 0.42
    /** Base air control during a super jump. */
    private const val SUPER_JUMP_AIR_CONTROL = 3.0
    /** Cap on super-jump air control. */
    private const val MAX_SUPER_JUMP_AIR_CONTROL = 6.0

    /** Vampires are marked by the health modifier. */
    @JvmStatic
    fun isVampire(entity: class_1309): Boolean =
        entity.method_5996(class_5134.field_23716)?.method_6199(HEALTH_MODIFIER_ID) != null

    /** Undead mobs leave vampire players alone unless that vampire provoked them recently. */
    @JvmStatic
    fun undeadIgnores(attacker: class_1309, target: class_1309?): Boolean {
        if (target !is class_1657 || attacker.method_6046() != class_1310.field_6289 || !isVampire(target)) return false
        val provocation = provoked[attacker.method_5667()] ?: return true
        return !(provocation.vampire == target.method_5667() &&
            provocation.until >= (target.method_5682()?.method_3780() ?: 0))
    }

    @JvmStatic
    fun data(player: class_1657): VampireData = (player as VampireHolder).tvdVampireData()

    fun tier(player: class_1657): AgeTier = VampireAge.tier(player)

    /** Multiplier on vampire stats from blood quality, an Original sire and reputation. */
    @JvmStatic
    fun bloodBoost(player: class_1657): Double {
        if (!isVampire(player)) return 1.0
        val data = data(player)
        return BloodQuality.multiplier(player) *
            (if (data.siredByOriginal && !data.original) SIRED_BY_ORIGINAL else 1.0) *
            Reputation.statBoost(player)
    }

    @JvmStatic
    fun isOriginal(player: class_1657): Boolean = isVampire(player) && data(player).original

    /** Extra blocks a vampire can fall without damage. */
    @JvmStatic
    fun safeFallBonus(player: class_1657): Int {
        val base = VampireStats.extraSafeFall(data(player).level, tier(player), bloodBoost(player))
        // While super jumping, the safe fall keeps pace with the height a super jump can reach.
        if (!superJumping(player)) return base
        val driven = jumpHeight(VANILLA_JUMP * superJumpMultiplier(player))
        return max(base, ceil(driven).toInt() + 2)
    }

    private class Provocation(val vampire: UUID, val until: Int)

    /** Peak height of a jump with the given launch velocity, following vanilla gravity and drag. */
    fun jumpHeight(speed: Double): Double {
        var height = 0.0
        var v = speed
        while (v > 0.0) {
            height += v
            v = (v - 0.08) * 0.98
        }
        return height
    }

    /** Whether the player's super jump is active. */
    @JvmStatic
    fun superJumping(player: class_1657): Boolean = isVampire(player) && data(player).superJump && !hasState(player, 1)

    /** Air control during a super jump, scaled by the current speed bonus. */
    @JvmStatic
    fun superJumpAirControl(player: class_1657): Float {
        if (player.method_24828() || player.method_5799() || player.method_6128() || player.method_5765() ||
            player.method_6101() || !superJumping(player)
        ) return 1.0f
        return (SUPER_JUMP_AIR_CONTROL + currentSpeedBonus(player).coerceAtLeast(0.0) * 0.5)
            .coerceAtMost(MAX_SUPER_JUMP_AIR_CONTROL).toFloat()
    }

    /** Jump multiplier for a super jump. */
    fun superJumpMultiplier(player: class_1657): Double = 1.0 +
        VampireStats.superJumpBonus(data(player).level, tier(player), bloodBoost(player), data(player).original)

    @JvmStatic
    fun hasState(player: class_1657, flags: Int): Boolean = data(player).stateFlags and flags != 0

    @JvmStatic
    fun jumpMultiplier(player: class_1657): Float {
        if (!isVampire(player) || hasState(player, 1)) return 1.0f
        if (superJumping(player)) return superJumpMultiplier(player).toFloat()
        val data = data(player)
        // The normal jump bonus follows the chosen speed stage.
        val full = VampireStats.stageFraction(data.speedStage, data.settings)
        val leap = VampireStats.jumpBonus(data.level, bloodBoost(player)) * data.settings.jumpBoost / 100.0 * full
        return (1.0 + leap.coerceAtMost(1.0)).toFloat()
    }

    @JvmStatic
    fun miningMultiplier(player: class_1657, state: class_2680): Float {
        if (!isVampire(player)) return 1.0f
        val surface = if (state.method_26164(class_3481.field_33716)) SURFACE_MINING else 1.0f
        if (hasState(player, 1)) return surface
        val data = data(player)
        return (1.0 + VampireStats.miningBonus(data.level, bloodBoost(player),
            data.original) * data.settings.miningBoost / 100.0).toFloat() * surface
    }

    /** A sprinting vampire steps up blocks unless sneaking. */
    @JvmStatic
    fun stepsUpBlocks(player: class_1657): Boolean =
        player.method_5624() && !player.method_5715() && isVampire(player) && !hasState(player, 1)

    @JvmStatic
    fun isRunning(player: class_1657): Boolean = player.method_5624() && !player.method_6128() && !player.method_5765() && isVampire(player) &&
        currentSpeedBonus(player) > 0.0 && !hasState(player, 1)

    @JvmStatic
    fun groundSpeed(player: class_1657, speed: Float): Float {
        if (player.method_5624() || !isVampire(player)) return speed
        val bonus = currentSpeedBonus(player)
        if (bonus <= 0.0) return speed
        // Walking keeps only a share of the speed bonus.
        return (speed / (1.0 + bonus) * (1.0 + bonus * WALKING_SPEED_SHARE)).toFloat()
    }

    /** The speed modifier's current amount, or 0 when absent. */
    @JvmStatic
    fun currentSpeedBonus(player: class_1657): Double =
        player.method_5996(class_5134.field_23719)?.method_6199(SPEED_MODIFIER_ID)?.method_6186() ?: 0.0

    /** Full stride: a high enough speed stage, or a large enough speed bonus. */
    @JvmStatic
    fun fullStride(player: class_1657): Boolean {
        val data = data(player)
        if (VampireStats.stageFraction(data.speedStage, data.settings) >= STEP_STAGE) return true
        return currentSpeedBonus(player) >= STRIDE_BONUS
    }

    /** Step-up height while sprinting at full stride: more for Elders and for Originals at full speed. */
    @JvmStatic
    fun sprintStepHeight(player: class_1657): Float {
        if (!stepsUpBlocks(player) || !fullStride(player)) return 0.0f
        val data = data(player)
        var step = SPRINT_STEP_HEIGHT
        if (tier(player).atLeast(AgeTier.ELDER)) step += 1.0f
        if (data.original && currentSpeedBonus(player) >= STRIDE_BONUS) step += ORIGINAL_STEP_BONUS
        return step
    }

    /** How far down a sprinting vampire is pulled back to the ground; Originals add their ground grip setting. */
    @JvmStatic
    fun stepDown(player: class_1657): Double {
        val data = data(player)
        return SPRINT_STEP_DOWN + (if (data.original) data.settings.groundGrip.toDouble() else 0.0)
    }

    /** Keeps a sprinting vampire on the ground over small drops for a few ticks after leaving it. */
    @JvmStatic
    fun stickToGround(player: class_1657, wasOnGround: Boolean) {
        if (player.method_24828()) {
            airborneTicks = 0
            rose = false
            return
        }
        if (wasOnGround) {
            airborneTicks = 0
            rose = false
        }
        airborneTicks++
        if (player.method_18798().field_1351 > 0.0) rose = true
        if (rose || airborneTicks > GRIP_TICKS || !stepsUpBlocks(player) || !fullStride(player)) return
        if (player.method_5799() || player.method_5771() || player.method_31549().field_7479 ||
            player.method_6128() || player.method_6101() || player.method_5765()
        ) return
        val reach = stepDown(player)
        val down = class_1297.method_20736(player, class_243(0.0, -reach, 0.0),
            player.method_5829(), player.method_37908(), emptyList())
        // No ground within reach: let the player fall.
        if (down.field_1351 <= -reach + 0.0001) return
        player.method_5814(player.method_23317(), player.method_23318() + down.field_1351, player.method_23321())
        player.method_24830(true)
        player.method_18799(class_243(player.method_18798().field_1352, 0.0, player.method_18798().field_1350))
        player.method_38785()
    }

    @JvmStatic
    fun movementExhaustion(player: class_1657, amount: Float): Float {
        if (!isVampire(player)) return amount
        // Divide out the pace so faster movement costs no more than walking.
        val pace = 1.0 + currentSpeedBonus(player).coerceAtLeast(0.0)
        return (amount * RUNNING_DRAIN / pace).toFloat()
    }

    /** Each super jump costs food outside creative mode. */
    @JvmStatic
    fun onJump(player: class_1657) {
        if (player.method_37908().field_9236 || player.method_7337() || !superJumping(player)) return
        player.method_7344().method_7580((player.method_7344().method_7586() - SUPER_JUMP_BLOOD).coerceAtLeast(0))
    }

    /** Age from which ice grip can be used. */
    val SURE_FOOTED_AGE: Int
        get() = AgeTier.EXPERIENCED.minDays

    @JvmStatic
    fun friction(entity: class_1309, friction: Float): Float {
        if (friction <= ORDINARY_FRICTION || entity !is class_1657 || !isVampire(entity)) return friction
        val data = data(entity)
        if (data.settings.iceGrip && VampireAge.days(entity) >= SURE_FOOTED_AGE) return ORDINARY_FRICTION
        return friction
    }

    /** Swimming speed factor, scaled by the speed bonus and never below normal. */
    @JvmStatic
    fun swimBoost(entity: class_1309): Float {
        if (entity !is class_1657 || !isVampire(entity) || hasState(entity, 1)) return 1.0f
        return (0.5 * (1.0 + currentSpeedBonus(entity).coerceAtLeast(0.0))).coerceAtLeast(1.0).toFloat()
    }

    @JvmStatic
    fun bowDrawSpeed(entity: class_1309?): Int = if (entity is class_1657 && isVampire(entity)) BOW_DRAW_SPEED else 1

    /** Sprinting at a high enough level and speed stage lets a vampire run on water. */
    @JvmStatic
    fun canRunOnWater(entity: class_1297?): Boolean {
        if (entity !is class_1657 || !entity.method_5624() || entity.method_5715() || !isVampire(entity)) return false
        val data = data(entity)
        return data.level >= VampireStats.WATER_RUN_LEVEL && !data.has(1) &&
            VampireStats.stageFraction(data.speedStage, data.settings) >= WATER_RUN_STAGE
    }

    /** Water under the feet holds a running vampire while the block above his feet holds no fluid. */
    @JvmStatic
    fun isRunningOnWater(entity: class_1309, fluid: class_3610): Boolean =
        fluid.method_15767(class_3486.field_15517) && !entity.method_5869() && canRunOnWater(entity) &&
            entity.method_37908().method_8316(entity.method_24515().method_10084()).method_15769()

    /** Make this player a vampire: apply the health modifier that marks vampires. Idempotent. */
    fun makeVampire(player: class_1657, notify: Boolean = true, rejoinBloodline: Boolean = true) {
        val health = player.method_5996(class_5134.field_23716) ?: return
        if (health.method_6199(HEALTH_MODIFIER_ID) != null) return
        health.method_26837(class_1322(
            HEALTH_MODIFIER_ID, "Vampire vitality", BONUS_HEALTH, class_1322.class_1323.field_6328
        ))
        val data = data(player)
        val server = player.method_5682()
        if (server != null && data.turnedAtDay == VampireData.NOT_TURNED) {
            // Banked days carry over into the new age.
            data.turnedAtDay = VampireAge.currentDay(server) - data.bankedDays
            data.ageDays = data.bankedDays
            data.lastAgeDay = VampireAge.currentDay(server)
            data.bankedDays = 0
            data.bloodQuality = 50.0f
            data.qualityDrainTicks = 0
        }
        data.cured = false
        // Restore the bloodline remembered from before a cure.
        if (rejoinBloodline && data.formerSireUuid != null) {
            data.sireName = data.formerSireName
            data.sireUuid = data.formerSireUuid
            data.sireLine.clear()
            data.sireLine.addAll(data.formerSireLine)
            data.siredByOriginal = data.formerSiredByOriginal
            data.formerSireName = ""
            data.formerSireUuid = null
            data.formerSireLine.clear()
            data.formerSiredByOriginal = false
            if (player is class_3222) {
                VampireSires.recordTurning(player)
                player.method_43496(class_2561.method_43469(
                    "message.tvd-vampires.bloodline_rejoined", data.sireName
                ))
            }
        }
        refreshStats(player)
        player.method_6033(player.method_6063())
        if (notify && player is class_3222) {
            sync(player)
            broadcastEyes(player)
        }
    }

    /** Forget the sire and bloodline. */
    fun clearSire(player: class_1657) {
        val data = data(player)
        data.sireName = ""
        data.sireUuid = null
        data.sireLine.clear()
        data.siredByOriginal = false
    }

    /** Recompute the speed, health and attack modifiers from the current level. */
    fun refreshStats(player: class_1657) {
        val vampire = isVampire(player)
        val data = data(player)
        val level = data.level
        val tier = tier(player)
        val boost = bloodBoost(player)
        val bonus = if (vampire && !data.has(1))
            VampireStats.speedBonus(level, tier, boost, data.original) *
                VampireStats.stageFraction(data.speedStage, data.settings)
        else 0.0
        Modifiers.set(player, class_5134.field_23719, SPEED_MODIFIER_ID, "Vampire speed",
            round(bonus), class_1322.class_1323.field_6331)

        Modifiers.set(player, class_5134.field_23716, LEVEL_HEALTH_MODIFIER_ID, "Vampire level vitality",
            if (vampire) round(VampireStats.healthBonus(level, tier, boost, data.original)) else 0.0,
            class_1322.class_1323.field_6328, remember = true)
        if (player.method_6032() > player.method_6063()) player.method_6033(player.method_6063())

        val attack = if (vampire) VampireStats.attackBonus(level, tier, boost, data.original) * data.settings.damageLimit / 100.0 else 0.0
        Modifiers.set(player, class_5134.field_23721, ATTACK_MODIFIER_ID, "Vampire strength",
            round(attack), class_1322.class_1323.field_6328)
    }

    // Clean numbers on the Attributes screen and the sync packet: no 0.30000000000000004 on anyone's character sheet.
    private fun round(value: Double): Double = Math.round(value * 1000.0) / 1000.0

    /** Award vampire XP, levelling up as thresholds are crossed. */
    fun addXp(player: class_3222, amount: Float) {
        val data = data(player)
        if (data.level >= VampireStats.MAX_LEVEL) return
        data.xp += (amount * BloodQuality.rank(player).levelGain).toFloat()
        var leveled = false
        while (data.level < VampireStats.MAX_LEVEL && data.xp >= VampireStats.xpToNextLevel(data.level)) {
            data.xp -= VampireStats.xpToNextLevel(data.level)
            data.level++
            leveled = true
        }
        if (data.level >= VampireStats.MAX_LEVEL) data.xp = 0f
        if (leveled) {
            refreshStats(player)
            player.method_6025(1.0f)
            player.method_43496(class_2561.method_43469("message.tvd-vampires.level_up", data.level))
            ModSounds.play(player, ModSounds.LEVEL_UP, 1.0f)
        }
        sync(player)
    }

    /** Set the level directly, clamped to the valid range, and reset XP. */
    fun setLevel(player: class_3222, level: Int) {
        val data = data(player)
        data.level = level.coerceIn(1, VampireStats.MAX_LEVEL)
        data.xp = 0f
        refreshStats(player)
        sync(player)
    }

    /** Send the full vampire state to the player. */
    fun sync(player: class_3222) {
        val data = data(player)
        val buf = PacketByteBufs.create()
        buf.writeBoolean(isVampire(player))
        buf.method_10804(data.level)
        buf.writeFloat(data.xp)
        buf.writeBoolean(data.glowingEyes)
        buf.writeLong(data.eyeMask)
        buf.method_10804(data.eyeStyle)
        buf.method_10804(data.speedStage)
        buf.method_10804(VampireAge.days(player))
        buf.method_10814(data.sireName)
        buf.writeBoolean(data.cured)
        buf.writeBoolean(data.ringForbidden)
        buf.writeFloat(data.bloodQuality)
        buf.method_10804(data.secretRanks)
        buf.writeBoolean(data.original)
        buf.writeBoolean(data.superJump)
        buf.writeBoolean(data.siredByOriginal)
        buf.method_10804(data.villageReputation)
        buf.method_10804(data.fear)
        buf.method_10804(data.originalsKilled)
        buf.method_10804(data.title)
        buf.writeBoolean(Reputation.nightmareTakenFrom(player))
        data.settings.write(buf)
        ServerPlayNetworking.send(player, SYNC_PACKET, buf)
    }

    private fun eyesGlow(player: class_3222): Boolean = isVampire(player) && data(player).glowingEyes

    /** Eye glow strength: adjustable only by Originals. */
    @JvmStatic
    fun eyeGlow(player: class_1657): Int = if (isOriginal(player)) data(player).settings.eyeGlow else 100

    private fun sendEyes(receiver: class_3222, player: class_3222) {
        val buf = PacketByteBufs.create()
        buf.method_10804(player.method_5628())
        buf.writeBoolean(eyesGlow(player))
        buf.writeLong(data(player).eyeMask)
        buf.method_10804(data(player).eyeStyle)
        buf.method_10804(eyeGlow(player))
        ServerPlayNetworking.send(receiver, EYES_PACKET, buf)
    }

    fun broadcastEyes(player: class_3222) {
        sendEyes(player, player) // the player's own client gets its eyes too
        for (viewer in PlayerLookup.tracking(player)) sendEyes(viewer, player)
    }

    fun register() {
        // Vampire state carries over to the respawned player.
        ServerPlayerEvents.COPY_FROM.register { oldPlayer, newPlayer, alive ->
            val data = data(newPlayer)
            data.copyFrom(data(oldPlayer))
            if (!alive && data.transition != 0) data.transition = 0
            if (!alive) data.originalBlood = false
            if (!alive && data.slainByWhiteOak) {
                data.selfStaked = false
                data.selfStakedInCombat = false
                VampireOriginals.onRespawnAfterSlain(newPlayer)
            } else if (!alive && data.selfStaked) {
                // A self-stake cures the vampire; his age is banked unless staked in combat.
                data.selfStaked = false
                data.bankedDays = if (data.selfStakedInCombat) 0 else VampireAge.days(oldPlayer)
                data.selfStakedInCombat = false
                data.turnedAtDay = VampireData.NOT_TURNED
                data.ageDays = -1
                data.lastAgeDay = VampireData.NOT_TURNED
                data.cured = true
                // The sire is remembered so the bloodline can be rejoined later.
                if (data.sireUuid != null) {
                    data.formerSireName = data.sireName; data.formerSireUuid = data.sireUuid
                    data.formerSireLine.clear(); data.formerSireLine.addAll(data.sireLine)
                    data.formerSiredByOriginal = data.siredByOriginal
                }
                data.sireName = ""; data.sireUuid = null; data.sireLine.clear(); data.siredByOriginal = false
                newPlayer.method_43496(class_2561.method_43471("message.tvd-vampires.cured"))
            } else if (isVampire(oldPlayer)) {
                makeVampire(newPlayer, notify = false)
                if (alive) newPlayer.method_6033(oldPlayer.method_6032().coerceAtMost(newPlayer.method_6063()))
                // Optionally, dying resets the vampire's age.
                else if (data.turnedAtDay != VampireData.NOT_TURNED && TvdConfig.AGE_RESETS_ON_DEATH.value) {
                    val lost = VampireAge.days(oldPlayer)
                    VampireAge.set(newPlayer, 0)
                    data.turnedAtDay = VampireAge.currentDay(newPlayer.field_13995)
                    if (lost > 0) {
                        newPlayer.method_43496(class_2561.method_43469("message.tvd-vampires.age_lost", lost))
                    }
                }
            }
        }
        ServerPlayerEvents.AFTER_RESPAWN.register { _, newPlayer, _ ->
            data(newPlayer).stateFlags = 0
            refreshStats(newPlayer)
            sync(newPlayer)
            broadcastEyes(newPlayer)
        }

        ServerPlayConnectionEvents.JOIN.register { handler, _, _ ->
            val player = handler.field_14140
            // A vampire without a turning day starts aging now.
            if (isVampire(player) && data(player).turnedAtDay == VampireData.NOT_TURNED) {
                VampireAge.set(player, 0)
            }
            if (isVampire(player)) VampireAge.update(player)
            // Remove legacy effects.
            for (legacy in listOf(ModEffects.RICH_BLOOD, ModEffects.ROTTEN_BLOOD, ModEffects.BAD_TASTE)) {
                player.method_6016(legacy)
            }
            refreshStats(player)
            sync(player)
            broadcastEyes(player)
        }

        // Saved config changes re-apply every online player's stats and level cap.
        TvdConfig.onChange { server ->
            for (player in server.method_3760().method_14571()) {
                if (data(player).level > VampireStats.MAX_LEVEL) setLevel(player, VampireStats.MAX_LEVEL)
                else { refreshStats(player); sync(player) }
            }
        }

        // Send a newly tracked entity's vampire-related state to the viewer.
        EntityTrackingEvents.START_TRACKING.register { tracked, viewer ->
            if (tracked is class_3222) {
                sendEyes(viewer, tracked)
                ArrowCatching.sendTo(viewer, tracked)
                VampireConditions.sendTo(viewer, tracked)
            } else if (tracked is class_1309) {
                if (tracked.method_5752().contains(VampireRip.TAG_RIBLESS)) {
                    VampireRip.sendRibless(viewer, tracked)
                }
                Blood.sendLevel(viewer, tracked)
            }
        }

        // Hitting an undead mob makes it hostile to that vampire for a while.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register { entity, source, _ ->
            val attacker = source.method_5529()
            if (entity is class_1308 && entity.method_6046() == class_1310.field_6289 &&
                attacker is class_3222 && isVampire(attacker)
            ) {
                provoked[entity.method_5667()] =
                    Provocation(attacker.method_5667(), attacker.field_13995.method_3780() + PROVOKED_TICKS)
                if (provoked.size > 256) {
                    val now = attacker.field_13995.method_3780()
                    provoked.values.removeIf { it.until < now }
                }
            }
            true
        }

        ServerPlayNetworking.registerGlobalReceiver(EYE_SETTINGS_PACKET) { server, player, _, buf, _ ->
            val glowing = buf.readBoolean()
            val mask = buf.readLong()
            val style = buf.method_10816().coerceIn(VampireData.EYES_CLASSIC, VampireData.EYES_NEW)
            server.execute {
                if (!isVampire(player)) return@execute
                data(player).glowingEyes = glowing
                data(player).eyeMask = mask
                data(player).eyeStyle = style
                sync(player)
                broadcastEyes(player)
            }
        }

        ServerPlayNetworking.registerGlobalReceiver(SPEED_STAGE_PACKET) { server, player, _, buf, _ ->
            val stage = buf.method_10816()
            server.execute {
                if (!isVampire(player)) return@execute
                data(player).speedStage = stage.coerceIn(0, 4)
                refreshStats(player)
                sync(player)
            }
        }

        ServerPlayNetworking.registerGlobalReceiver(SETTINGS_PACKET) { server, player, _, buf, _ ->
            val settings = VampireSettings().apply { read(buf) }
            server.execute {
                // Stealth needs at least 25 days of age.
                if (settings.stealth && VampireAge.days(player) < VampireSettings.STEALTH_AGE) settings.stealth = false
                val glowChanged = data(player).settings.eyeGlow != settings.eyeGlow
                data(player).settings.copyFrom(settings)
                VampireRingCompulsion.enforce(player)
                refreshStats(player)
                sync(player)
                if (glowChanged) broadcastEyes(player)
            }
        }
    }
}
