package name.modid.vampire

import java.util.UUID
import kotlin.math.pow
import name.modid.TvdVampires
import name.modid.config.TvdConfig
import name.modid.item.StakeItem
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents
import net.minecraft.class_1282
import net.minecraft.class_1297
import net.minecraft.class_1309
import net.minecraft.class_1657
import net.minecraft.class_243
import net.minecraft.class_2561
import net.minecraft.class_3222
import net.minecraft.class_5321
import net.minecraft.class_7924
import net.minecraft.class_8103
import net.minecraft.class_8110
import net.minecraft.class_8111

/**
 * Vampire combat rules: the mod's damage types, stake and white-oak hits, damage caps,
 * knockback, armour limits and death overrides.
 */
object VampireCombat {
    const val MAX_VAMPIRE_ARMOR = 5
    const val UNTOUCHABLE_RATIO = 0.35f

    private fun getStakeDamage(): Float = TvdConfig.STAKE_DAMAGE.value.toFloat()

    /** Below this level a stake kills in one hit. */
    private fun oneShot(level: Int): Boolean = level < VampireStats.STAKE_ONE_SHOT_BELOW_LEVEL

    // Custom damage types of the mod.
    fun key(name: String): class_5321<class_8110> =
        class_5321.method_29179(class_7924.field_42534, TvdVampires.id(name))

    val HEART_RIP = key("heart_rip")
    val HEAD_RIP = key("head_rip")
    val NECK_SNAP = key("neck_snap")
    val STAKED = key("staked")
    val FAILED_TRANSITION = key("failed_transition")
    val SELF_STAB = key("self_stab")
    val SELF_NECK_SNAP = key("self_neck_snap")
    val STOPPED_BREATHING = key("stopped_breathing")
    val TEMPLE_STAKE = key("temple_stake")
    val WHITE_OAK = key("white_oak")
    val DECAPITATED = key("decapitated")

    /** Damage types that can kill a vampire outright. */
    private val LETHAL_TO_VAMPIRES = setOf(
        Sunlight.SUNLIGHT, HEART_RIP, STAKED, FAILED_TRANSITION, TEMPLE_STAKE, WHITE_OAK, DECAPITATED,
    )

    fun source(entity: class_1297, type: class_5321<class_8110>, attacker: class_1297? = null): class_1282 {
        // The damage type is looked up in the entity's own world registry, so the entity must be
        // in a world.
        val holder = entity.method_37908().method_30349().method_30530(class_7924.field_42534).method_40290(type)
        return if (attacker != null) class_1282(holder, attacker) else class_1282(holder)
    }

    /** A melee blow dealt with a stake in the attacker's main hand. */
    fun isStakeHit(source: class_1282): Boolean {
        val attacker = source.method_5529() as? class_1309 ?: return false
        // Requiring the direct entity to be the attacker excludes projectiles and other indirect
        // hits.
        return source.method_5526() === attacker && isMelee(source) &&
            StakeItem.isStake(attacker.method_6047())
    }

    /** White-oak damage, or a melee blow dealt with a white-oak stake in the main hand. */
    fun isWhiteOak(source: class_1282): Boolean {
        if (source.method_49708(WHITE_OAK)) return true
        val attacker = source.method_5529() as? class_1309 ?: return false
        return source.method_5526() === attacker && isMelee(source) &&
            StakeItem.isWhiteOak(attacker.method_6047())
    }

    @JvmStatic
    fun noKnockback(entity: class_1309, source: class_1282): Boolean =
        NO_KNOCKBACK.any { source.method_49708(it) } ||
            VampireRip.isHeartless(entity) || VampireDecapitation.isDecapitated(entity)

    /** Damage types that deal no knockback. */
    private val NO_KNOCKBACK = setOf(
        HEART_RIP, HEAD_RIP, DECAPITATED, NECK_SNAP, STAKED, SELF_STAB, SELF_NECK_SNAP,
        STOPPED_BREATHING, TEMPLE_STAKE, WHITE_OAK, Blood.EXSANGUINATION
    )

    /** Knockback from a vampire's punch, scaled by level, blood and damage limit. */
    @JvmStatic
    fun punch(attacker: net.minecraft.class_1657, target: class_1297) {
        if (attacker.method_37908().field_9236 || target !is class_1309 ||
            !Vampirism.isVampire(attacker)
        ) return
        if (Vampirism.hasState(attacker, 1)) return
        val data = Vampirism.data(attacker)
        // Strength is the level knockback times the square root of the blood boost, scaled by
        // damageLimit as a percentage. A damageLimit of 50 halves it, and originals get 1.5 times
        // the result.
        var strength = VampireStats.punchKnockback(data.level) *
            Math.sqrt(Vampirism.bloodBoost(attacker)) * data.settings.damageLimit / 100.0
        if (data.original) strength *= VampireStats.Originals.KNOCKBACK
        // Pushes below 0.02 are dropped.
        if (strength < 0.02) return
        // Only yaw is used, so looking up or down does not change the push direction.
        val yaw = Math.toRadians(attacker.method_36454().toDouble())
        target.method_6005(strength, Math.sin(yaw), -Math.cos(yaw))
        target.field_6037 = true
    }

    /** Whether this damage is cancelled outright. */
    @JvmStatic
    fun blockDamage(target: class_1309, source: class_1282): Boolean {
        val attacker = source.method_5529()
        // Attackers that cannot act deal no damage.
        if (attacker is class_1657 && (VampireConditions.cannotAct(attacker) || Vampirism.hasState(attacker, 1))) return true
        // Nor do heartless attackers.
        if (attacker is class_1309 && VampireRip.isHeartless(attacker)) return true
        // Compulsion may forbid the attack or hold the attacker in a gaze.
        if (attacker is class_1309 && (VampireCompulsion.forbidsAttack(attacker, target) || VampireCompulsion.isHeldInGaze(attacker))) {
            return true
        }
        // Damage carrying this tag skips every player-side block below.
        if (target is class_1657 && !source.method_48789(class_8103.field_42242)) {
            // Those shut in a coffin take no damage from attackers.
            if (source.method_5529() != null && Coffins.shutIn(target)) return true
            val data = Vampirism.data(target)
            // Transition state 1 blocks all damage.
            if (data.transition == VampireData.TRANSITION_FALLEN) return true
            // Without a server, now is 0.
            val now = target.method_5682()?.method_3780() ?: 0
            if (data.invulnerableUntil > now) return true
            // A knocked-out vampire only takes damage from the blows that can still reach them.
            if (data.knockedOutUntil > now && Vampirism.isVampire(target) && !hurtsKnockedOut(source)) return true
            // A vampire may counter a stake from behind.
            if (target is net.minecraft.class_3222 && Vampirism.isVampire(target) &&
                tryCounterStake(target, source)
            ) return true
        }
        return false
    }

    /** Whether a blow can still hurt a knocked-out vampire. */
    fun hurtsKnockedOut(source: class_1282): Boolean =
        source.method_48789(class_8103.field_42242) ||
            isStakeHit(source) || isWhiteOak(source) ||
            source.method_49708(STAKED) || source.method_49708(TEMPLE_STAKE) ||
            source.method_49708(HEART_RIP) || source.method_49708(HEAD_RIP) ||
            source.method_49708(DECAPITATED)

    /** A weak attacker staking a vampire out of its sight gets countered. */
    private fun tryCounterStake(vampire: net.minecraft.class_3222, source: class_1282): Boolean {
        val attacker = source.method_5529() as? class_1309 ?: return false
        if (source.method_5526() !== attacker || attacker === vampire) return false
        if (!isStakeHit(source)) return false
        if (!isWeakling(vampire, attacker) || sees(vampire, attacker)) return false
        return VampireStakes.counterFromBehind(vampire, attacker)
    }

    /** Whether the attacker's resistance is at most a fraction of the vampire's strength. */
    fun isWeakling(vampire: net.minecraft.class_1657, attacker: class_1309): Boolean {
        // A missing resistance counts as 0, so such attackers always count as weak. With strength
        // 10, resistance up to 3.5 qualifies.
        val resistance = VampirePower.resistance(attacker) ?: 0f
        return resistance <= VampirePower.strength(vampire) * UNTOUCHABLE_RATIO
    }

    /** Whether the other entity lies within the vampire's horizontal forward cone. */
    fun sees(vampire: class_1657, other: class_1297): Boolean {
        val to = net.minecraft.class_243(other.method_23317() - vampire.method_23317(), 0.0, other.method_23321() - vampire.method_23321())
        // When both stand at almost the same horizontal spot, the other counts as seen, and the
        // zero vector is never normalised.
        if (to.method_1027() < 1.0E-4) return true
        val look = net.minecraft.class_243.method_1030(0f, vampire.field_6241)
        // A dot product of at least 0.34 means about 70 degrees either side of the look direction.
        return look.method_1026(to.method_1029()) >= BLOCK_CONE
    }

    private const val BLOCK_CONE = 0.34

    /** Final damage after vampire rules, reputation boost, blow cap and fear shield. */
    @JvmStatic
    fun modifyDamage(target: class_1309, source: class_1282, amount: Float): Float {
        // The cap is applied after the reputation boost, so a boost cannot push a blow past the
        // cap. The fear shield then scales the capped value.
        return vampireBlowCap(target, source, vampireDamage(target, source, amount) * Reputation.damageBoost(source)) *
            fearShield(target, source)
    }

    /** A player's fear shield reduces damage from vampire NPCs. */
    private fun fearShield(target: class_1309, source: class_1282): Float =
        if (target is class_1657 && source.method_5529() is VampireNpc)
            (1.0 - Reputation.fearShield(target)).toFloat() else 1f

    private fun vampirePower(entity: class_1309): Float? = when {
        entity is class_1657 && Vampirism.isVampire(entity) -> VampirePower.strength(entity)
        entity is VampireNpc -> entity.feedingStrength()
        else -> null
    }

    /** Caps a vampire player's melee blow to a share of the target's max health, scaled by relative power. */
    private fun vampireBlowCap(target: class_1309, source: class_1282, amount: Float): Float {
        val attacker = source.method_5529() as? class_1657 ?: return amount
        if (attacker === target || source.method_5526() !== attacker ||
            !isMelee(source) || isStakeHit(source)) return amount
        val attackerPower = vampirePower(attacker) ?: return amount
        // A zero or missing target power returns the amount uncapped, which also avoids dividing
        // by zero. Non-vampire targets are never capped.
        val targetPower = vampirePower(target)?.takeIf { it > 0f } ?: return amount
        // Cap share is 0.2 times the squared power ratio, clamped to 0.05..1. Equal power gives
        // 0.2, so 4 of 20 max health; double the target's power gives 0.8; half gives 0.05, so 1
        // of 20.
        val share = (EVEN_BLOW_SHARE *
            (attackerPower / targetPower).toDouble().pow(2.0).toFloat()).coerceIn(0.05f, 1f)
        return amount.coerceAtMost(target.method_6063() * share)
    }

    // Share of max health per blow between equally strong vampires.
    private const val EVEN_BLOW_SHARE = 0.2f

    private fun isMelee(source: class_1282): Boolean =
        source.method_49708(class_8111.field_42320) ||
            source.method_49708(class_8111.field_42360) ||
            source.method_49708(class_8111.field_42319)

    private fun vampireDamage(target: class_1309, source: class_1282, amount: Float): Float {
        if (target is VampireNpc && isStakeHit(source))
            // 1e6 exceeds any health, so the blow always kills.
            return if (oneShot(target.vampireLevel)) 1e6f else getStakeDamage()
        if (target is class_1657 && Vampirism.isVampire(target)) {
            val tier = Vampirism.tier(target)
            val original = Vampirism.isOriginal(target)
            // Stakes hurt non-originals; originals only through white oak.
            if (isStakeHit(source) && (!original || isWhiteOak(source))) {
                if (!original && oneShot(Vampirism.data(target).level)) return 1e6f
                // The floor of 1 keeps a large tier reduction from zeroing the stake damage.
                return (getStakeDamage() - tier.stakeReduction).coerceAtLeast(1f)
            }
            // Tiers with stronger immortality halve attacker damage that cannot kill them.
            if (tier.strongerImmortality && source.method_5529() != null && !canKillVampire(source, target))
                return amount * 0.5f
            return amount
        }
        return amount
    }

    /** Whether this damage can kill a vampire at all. */
    fun canKillVampire(source: class_1282, vampire: net.minecraft.class_1657? = null): Boolean {
        // Only white oak stakes an original.
        if (vampire != null && Vampirism.isOriginal(vampire) && !isWhiteOak(source) &&
            (isStakeHit(source) || source.method_49708(STAKED))
        ) return false
        if (vampire != null && source.method_48789(class_8103.field_42246)) {
            val data = Vampirism.data(vampire)
            // While a white-oak staking deadline is pending, damage with this tag cannot kill.
            if (data.stakedWithWhiteOak && data.stakedDeadline > 0) return false
        }
        return isStakeHit(source) ||
            source.method_48789(class_8103.field_42242) ||
            source.method_48789(class_8103.field_42246) ||
            LETHAL_TO_VAMPIRES.any { source.method_49708(it) }
    }

    /** true keeps the entity alive, false forces death, null leaves the default handling. */
    @JvmStatic
    fun deathOverride(entity: class_1309, source: class_1282): Boolean? {
        if (entity is VampireNpc) return entity.deathOverride(source)
        if (entity !is net.minecraft.class_3222) return null

        // This runs before the vampire check so that a dying non-vampire can start turning.
        if (VampireTurning.tryStartTransition(entity, source)) return true
        if (!Vampirism.isVampire(entity)) return null

        // White oak slays an original.
        val original = Vampirism.isOriginal(entity)
        if (original && isWhiteOak(source)) {
            // The flag keeps slay from running again if this override is reached more than once.
            if (!Vampirism.data(entity).slainByWhiteOak) VampireOriginals.slay(entity, source.method_5529())
            return false
        }
        // An original survives a ripped heart: knocked out while it regrows.
        if (original && source.method_49708(HEART_RIP)) {
            entity.method_6033(1f); VampireConditions.knockOut(entity, HEART_REGROW_TICKS, true)
            entity.method_7353(
                class_2561.method_43471("message.tvd-vampires.heart_regrows"), true)
            return true
        }
        // An original survives sunlight.
        if (original && Sunlight.isSunDamage(entity, source)) { entity.method_6033(1f); return true }
        // This is reached only after the original-specific cases above. Here heart rip, temple
        // stake and decapitation kill anyone, and stakes kill non-originals.
        if (source.method_49708(HEART_RIP) || source.method_49708(TEMPLE_STAKE) || source.method_49708(DECAPITATED) ||
            (!original && (isStakeHit(source) || source.method_49708(STAKED)))
        ) return false
        // Null lets the normal death go ahead.
        if (canKillVampire(source, entity)) return null
        // Otherwise the vampire is knocked out instead of dying.
        entity.method_6033(1f)
        // Health is set to 1 above, and the knockout lasts 100 ticks.
        VampireConditions.knockOut(entity, VampireConditions.DAMAGE_KNOCKOUT_TICKS, true)
        return true
    }

    private const val HEART_REGROW_TICKS = 200

    /** How long after a fight a player still counts as in combat. */
    private const val COMBAT_TICKS = 300

    /** Server tick of each player's last fight. */
    private val lastFight = HashMap<UUID, Int>()

    fun register() {
        ServerLivingEntityEvents.ALLOW_DAMAGE.register { entity, source, _ ->
            val attacker = source.method_5529() as? class_1309
            // Self-inflicted damage does not mark anyone as in combat.
            if (attacker != null && attacker !== entity) {
                val now = entity.method_5682()?.method_3780() ?: 0
                if (entity is class_1657) lastFight[entity.method_5667()] = now
                if (attacker is class_1657) lastFight[attacker.method_5667()] = now
                // Prune stale entries once the map grows large.
                if (lastFight.size > 256) lastFight.values.removeIf { now - it > COMBAT_TICKS }
            }
            // This handler only records fights and never cancels damage.
            true
        }
    }

    fun inCombat(player: class_3222): Boolean {
        val last = lastFight[player.method_5667()] ?: return false
        return player.field_13995.method_3780() - last < COMBAT_TICKS
    }

    @JvmStatic
    fun capArmor(entity: class_1309, armor: Int): Int =
        if (entity is class_1657 && Vampirism.isVampire(entity))
            /**
             * A vampire refusing armour gets 0 armour. Other vampires are capped at
             * MAX_VAMPIRE_ARMOR.
             */
            if (refusesArmour(entity)) 0 else armor.coerceAtMost(MAX_VAMPIRE_ARMOR)
        else armor

    @JvmStatic
    fun refusesArmour(player: class_1657): Boolean {
        val above = TvdConfig.NO_ARMOUR_ABOVE.value
        // A configured value of 0 or less turns armour refusal off.
        return above > 0 && Vampirism.isVampire(player) && Vampirism.data(player).level > above
    }
}
