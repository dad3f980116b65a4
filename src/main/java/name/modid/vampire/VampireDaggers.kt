package name.modid.vampire

import name.modid.item.ModItems

import net.fabricmc.fabric.api.event.player.UseEntityCallback
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents
import net.minecraft.class_124
import net.minecraft.class_1268
import net.minecraft.class_1269
import net.minecraft.class_1657
import net.minecraft.class_1799
import net.minecraft.class_238
import net.minecraft.class_2398
import net.minecraft.class_2561
import net.minecraft.class_3222

/**
 * White-oak ash dagger. It can only be driven into an original vampire, and
 * only one that is already weak: low on blood and below a share of their
 * health. A daggered vampire stays down until someone pulls the dagger out.
 */
object VampireDaggers {

    /** A vampire carrying more than this fraction of their maximum blood resists the dagger. */
    private const val BLOOD_SHARE = 0.5f

    /** A vampire with at least this fraction of their maximum health resists the dagger. */
    private const val HEALTH_SHARE = 0.3f

    private fun dagger(player: class_3222, target: class_3222, stack: class_1799): class_1269 {
        val data = Vampirism.data(target)
        // Originality is checked before the daggered flag, so a non-original always gets the
        // refusal message.
        if (!Vampirism.isOriginal(target)) {
            VampireAbilities.message(player, "dagger_not_original")
            return class_1269.field_5814
        }
        // Already daggered: nothing more to do.
        if (data.daggered) return class_1269.field_5811
        // Both limits must hold: blood at most half the maximum, and health strictly under 30%.
        // With a maximum of 20 for each, blood 10 passes but 11 resists, and health 5.9 passes but
        // 6 resists.
        if (target.method_7344().method_7586() > Blood.maxPlayerBlood(target) * BLOOD_SHARE ||
            target.method_6032() >= target.method_6063() * HEALTH_SHARE
        ) {
            VampireAbilities.message(player, "dagger_too_strong", target.method_5476())
            return class_1269.field_5814
        }
        // The stack is only consumed after every check has passed.
        data.daggered = true
        data.stakedDeadline = 0
        // The dagger stays in the wound.
        if (!player.method_31549().field_7477) stack.method_7934(1)
        // Records this pair so the justDrove check in register swallows the next use. Without it,
        // the same click could pull the dagger straight back out.
        VampireStakes.drove(player, target)
        BloodFeeding.releaseAll(target)
        // A daggered vampire drops whatever they were holding.
        ArrowCatching.dropHeld(target)
        // Any offering in progress is cancelled too.
        VampireTurning.stopOffering(target)
        // Swing the main hand, shown to everyone nearby.
        player.method_23667(class_1268.field_5808, true)
        // Action 3 is the daggering animation sent to the clients.
        VampireAbilities.sendAction(player, target, 3)
        val level = target.method_51469()
        ModSounds.play(target, ModSounds.STAKE_HIT, 1.2f, 0.8f, 0.65)
        ModSounds.play(target, ModSounds.DESICCATE, 1.0f, 0.8f, 0.6)
        level.method_14199(
            class_2398.field_22247, target.method_23317(), target.method_23323(0.6), target.method_23321(),
            40, 0.3, 0.4, 0.3, 0.02
        )
        // Blood burst from the wound.
        BloodParticles.burst(
            target, 1,
            target.method_23317(), target.method_23323(0.62), target.method_23321(),
            14, 0.1, 0.15
        )
        target.method_43496(
            class_2561.method_43471("message.tvd-vampires.daggered_victim").method_27692(class_124.field_1063)
        )
        player.method_7353(class_2561.method_43469("message.tvd-vampires.daggered", target.method_5476()), true)
        return class_1269.field_5812
    }

    /**
     * Takes the dagger back out of [target], wakes them and hands the dagger
     * to [rescuer].
     */
    private fun pullOut(rescuer: class_3222, target: class_3222): class_1269 {
        Vampirism.data(target).daggered = false
        val dagger = class_1799(ModItems.WHITE_OAK_ASH_DAGGER)
        // With a full inventory, the dagger is dropped at the rescuer rather than lost.
        if (!rescuer.method_31548().method_7394(dagger)) rescuer.method_7328(dagger, false)
        VampireStakes.drove(rescuer, target)
        ModSounds.play(target, ModSounds.STAKE_PULL, 1.0f, 1.0f, 0.65)
        target.method_43496(class_2561.method_43469("message.tvd-vampires.dagger_pulled_victim", rescuer.method_5476()))
        rescuer.method_7353(class_2561.method_43469("message.tvd-vampires.dagger_pulled", target.method_5476()), true)
        return class_1269.field_5812
    }

    fun register() {
        UseEntityCallback.EVENT.register { player, world, hand, entity, _ ->
            if (hand != class_1268.field_5808 || entity !is class_1657 || player === entity) {
                return@register class_1269.field_5811
            }
            val armed = player.method_6047().method_31574(ModItems.WHITE_OAK_ASH_DAGGER)
            // The client cannot read `daggered`, so it answers only from the held item and the
            // target's state flag.
            if (world.field_9236) {
                return@register when {
                    // 16384 is the vampire state flag checked on the target.
                    armed || Vampirism.hasState(entity, 16384) -> class_1269.field_5812
                    else -> class_1269.field_5811
                }
            }
            // Past this point both players are server players, so the vampire data and messaging
            // calls apply.
            if (player !is class_3222 || entity !is class_3222) return@register class_1269.field_5811
            val daggered = Vampirism.data(entity).daggered
            // Only a dagger in hand, or one already buried in this vampire, is in play -
            // the empty hand walks on, untouched.
            if (!armed && !daggered) return@register class_1269.field_5811
            // A use right after a drive or a pull is swallowed.
            if (VampireStakes.justDrove(player, entity)) return@register class_1269.field_21466
            // A buried dagger takes precedence, so an armed player facing a daggered vampire pulls
            // it out rather than driving a second one.
            if (daggered) pullOut(player, entity) else dagger(player, entity, player.method_6047())
        }

        // A daggered vampire who disconnects leaves a DaggeredBody behind.
        ServerPlayConnectionEvents.DISCONNECT.register { handler, _ ->
            val player = handler.field_14140
            // Only a daggered player who is still alive leaves a body.
            if (!Vampirism.data(player).daggered || !player.method_5805()) return@register
            // If the entity cannot be created, nothing is left behind.
            val body = ModEntities.DAGGERED_BODY.method_5883(player.method_51469()) ?: return@register
            body.method_5808(player.method_23317(), player.method_23318(), player.method_23321(), player.method_36454(), 0f)
            body.setOwner(player)
            player.method_51469().method_8649(body)
        }

        // A returning daggered vampire takes their body's place, and wakes if
        // the dagger was pulled while they were away.
        ServerPlayConnectionEvents.JOIN.register { handler, _, server ->
            val player = handler.field_14140
            val data = Vampirism.data(player)
            if (!data.daggered) return@register
            val level = player.method_51469()
            // Only bodies within 32 blocks of the join position are found. If none is found, the
            // player stays where they joined and stays daggered unless a pull was recorded.
            val body = level.method_8390(
                DaggeredBody::class.java,
                class_238(player.method_24515()).method_1014(32.0)
            ) { it.owner == player.method_5667() }.firstOrNull()
            if (body != null) {
                player.method_5859(body.method_23317(), body.method_23318(), body.method_23321())
                body.method_31472()
            }
            val registry = VampireOriginals.registry(server)
            // remove runs first, so a recorded pull is always consumed on rejoin. Without a
            // record, the player still wakes if their body was found with its dagger gone.
            if (registry.daggerPulled.remove(player.method_5667()) || (body != null && !body.hasDagger)) {
                registry.method_80()
                data.daggered = false
                player.method_43496(class_2561.method_43471("message.tvd-vampires.dagger_pulled_away"))
            }
        }
    }

    /**
     * The [rescuer] pulled the dagger out of [body]. The dagger goes to the
     * rescuer, and the pull is recorded so the owner wakes when they next join.
     */
    fun pulledFromBody(body: DaggeredBody, rescuer: class_3222) {
        // A body with no owner gives nothing: no dagger and no recorded pull.
        val uuid = body.owner ?: return
        rescuer.field_13995.let { server ->
            val registry = VampireOriginals.registry(server)
            registry.daggerPulled.add(uuid)
            registry.method_80()
        }
        val dagger = class_1799(ModItems.WHITE_OAK_ASH_DAGGER)
        if (!rescuer.method_31548().method_7394(dagger)) rescuer.method_7328(dagger, false)
        rescuer.method_51469().let {
            ModSounds.play(
                it, body.method_23317(), body.method_23318() + 0.3, body.method_23321(),
                ModSounds.STAKE_PULL, 1.0f
            )
        }
        rescuer.method_7353(
            class_2561.method_43469("message.tvd-vampires.dagger_pulled", class_2561.method_43470(body.ownerName)),
            true
        )
    }
}
