/*
 * Fabric calls onInitialize once at startup. That method calls register() on every subsystem in a
 * fixed order and then logs one line. The id helper builds identifiers under MOD_ID, so every name
 * made through it shares the same namespace. The object holds no mutable state, only the constant
 * and the logger.
 */
package name.modid

import name.modid.block.ModBlocks
import name.modid.config.TvdConfig
import name.modid.item.ModItems
import name.modid.testing.DummyPlayers
import name.modid.vampire.ArrowCatching
import name.modid.vampire.BloodFeeding
import name.modid.vampire.BloodParticles
import name.modid.vampire.BloodQuality
import name.modid.vampire.Coffins
import name.modid.vampire.ModEffects
import name.modid.vampire.ModEntities
import name.modid.vampire.ModSounds
import name.modid.vampire.Reputation
import name.modid.vampire.Sunlight
import name.modid.vampire.VampireAbilities
import name.modid.vampire.VampireCombat
import name.modid.vampire.VampireCommands
import name.modid.vampire.VampireCompulsion
import name.modid.vampire.VampireConditions
import name.modid.vampire.VampireDaggers
import name.modid.vampire.VampireDecapitation
import name.modid.vampire.VampireFood
import name.modid.vampire.VampireKillXp
import name.modid.vampire.VampireMobs
import name.modid.vampire.VampireNeckSnap
import name.modid.vampire.VampireNpcs
import name.modid.vampire.VampireOriginals
import name.modid.vampire.VampireRegen
import name.modid.vampire.VampireRip
import name.modid.vampire.VampireSires
import name.modid.vampire.VampireStakes
import name.modid.vampire.VampireTurning
import name.modid.vampire.VampireVillages
import name.modid.vampire.VampireWitnesses
import name.modid.vampire.Vampirism
import name.modid.world.Crypt
import name.modid.world.WhiteOakTree

import net.fabricmc.api.ModInitializer
import net.minecraft.class_2960

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Mod entry point: registers config, content and gameplay systems.
 */
object TvdVampires : ModInitializer {
    /**
     * MOD_ID serves as both the identifier namespace used by id() and the logger name, so changing
     * it renames every identifier built through id().
     */
    const val MOD_ID = "tvd-vampires"

    /**
     * Naming the logger after MOD_ID tags this mod's log lines with that name.
     */
    private val LOGGER: Logger = LoggerFactory.getLogger(MOD_ID)

    override fun onInitialize() {
        // Config first, then content registries, then gameplay systems, then development
        // scaffolding.
        TvdConfig.register()
        // Each register call runs to completion before the next begins, so a later subsystem runs
        // after every earlier one has already registered.
        ModBlocks.register()
        ModItems.register()
        ModEffects.register()
        BloodParticles.register()
        Vampirism.register()
        BloodFeeding.register()
        Sunlight.register()
        VampireCombat.register()
        VampireRegen.register()
        ArrowCatching.register()
        VampireConditions.register()
        VampireStakes.register()
        VampireTurning.register()
        VampireAbilities.register()
        VampireRip.register()
        VampireNeckSnap.register()
        VampireCompulsion.register()
        VampireKillXp.register()
        VampireCommands.register()
        VampireMobs.register()
        VampireNpcs.register()
        VampireWitnesses.register()
        VampireSires.register()
        VampireOriginals.register()
        WhiteOakTree.register()
        Crypt.register()
        ModEntities.register()
        Reputation.register()
        VampireVillages.register()
        Coffins.register()
        VampireDecapitation.register()
        VampireDaggers.register()
        VampireFood.register()
        BloodQuality.register()
        ModSounds.register()
        // DummyPlayers comes from the testing package and runs last, after every gameplay system.
        DummyPlayers.register()
        // This line is reached only if every register call returns normally, because an exception
        // in any call skips the calls after it.
        LOGGER.info("The night belongs to the vampires.")
    }

    /**
     * Pairs MOD_ID with the given path, so id("stake") combines tvd-vampires with stake, and every
     * caller shares one namespace.
     */
    fun id(path: String): class_2960 = class_2960(MOD_ID, path)
}
