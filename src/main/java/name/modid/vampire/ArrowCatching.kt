package name.modid.vampire

import name.modid.TvdVampires

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs
import net.fabricmc.fabric.api.networking.v1.PlayerLookup
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_1268
import net.minecraft.class_1297
import net.minecraft.class_1665
import net.minecraft.class_1667
import net.minecraft.class_1679
import net.minecraft.class_1685
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_243
import net.minecraft.class_2960
import net.minecraft.class_3222

/**
 * Arrow catching. A vampire of [VampireStats.ARROW_CATCH_LEVEL] or above who faces an arrow
 * catches it out of the air instead of taking it, and holds it in hand: attack throws it back the
 * way the vampire looks, use lets it drop. With an arrow already in hand the next one is sidestepped.
 * An original who keeps returnArrows on throws each catch straight back at the shooter.
 */
object ArrowCatching {
    /** Server -> client: varint player id, then the arrow stack held (empty for none). */
    val HELD_PACKET: class_2960 = TvdVampires.id("held_arrow")

    /** Client -> server: byte 1 throws the held arrow (attack), 0 drops it (use). */
    val ACTION_PACKET: class_2960 = TvdVampires.id("arrow_action")

    /**
     * How squarely the arrow must come at the vampire's face to be caught: about 70 degrees
     * either side of the way the head looks.
     */
    private const val FACING = 0.34

    fun register() {
        // A caught or sidestepped arrow does no damage.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register { entity, source, _ ->
            val arrow = source.method_5526() as? class_1665
            // Tridents are not arrows.
            if (entity !is class_3222 || arrow == null || arrow is class_1685) return@register true
            !catches(entity, arrow)
        }
        ServerPlayNetworking.registerGlobalReceiver(ACTION_PACKET) { server, player, _, buf, _ ->
            val attack = buf.readByte().toInt() == 1
            server.execute { if (attack) throwHeld(player, null) else dropHeld(player) }
        }
    }

    /** Whether [player] catches [arrow], or sidesteps it with the hand already full. */
    private fun catches(player: class_3222, arrow: class_1665): Boolean {
        val data = Vampirism.data(player)
        if (!Vampirism.isVampire(player) || data.level < VampireStats.ARROW_CATCH_LEVEL) return false
        if (VampireConditions.cannotAct(player) || Vampirism.hasState(player, 1)) return false
        val v = arrow.method_18798()
        // The way the arrow comes in, flat; one falling straight down comes from nowhere to face.
        val incoming = class_243(-v.field_1352, 0.0, -v.field_1350)
        if (incoming.method_1027() < 1.0E-4) return false
        val look = class_243.method_1030(0f, player.field_6241)
        if (look.method_1026(incoming.method_1029()) < FACING) return false

        if (!data.caughtArrow.method_7960()) {
            // The side the arrow passes on decides which way the body turns.
            val side = if (look.field_1352 * v.field_1350 - look.field_1350 * v.field_1352 > 0) 1 else 0
            VampireAbilities.sendAction(player, null, 12, side)
            return true
        }
        arrow.method_31472()
        data.caughtArrow = class_1799(if (arrow is class_1679) class_1802.field_8236 else class_1802.field_8107)
        // A mob's arrow stays one nobody may pick up, even after it has been thrown back.
        data.caughtArrowPickup = arrow.field_7572
        VampireAbilities.sendAction(player, null, 7)
        if (data.original && data.settings.returnArrows) throwHeld(player, arrow.method_24921())
        else broadcast(player)
        return true
    }

    /** Throws the held arrow at [at], or the way [player] looks. */
    private fun throwHeld(player: class_3222, at: class_1297?) {
        val data = Vampirism.data(player)
        val stack = data.caughtArrow
        if (stack.method_7960()) return
        val pickup = data.caughtArrowPickup
        clear(player)
        val level = player.method_51469()
        val arrow = if (stack.method_31574(class_1802.field_8236)) class_1679(level, player) else class_1667(level, player)
        arrow.field_7572 = pickup
        arrow.method_7438(VampireStats.arrowThrowDamage(data.level))
        val aim = if (at != null && at.method_5805()) at.method_33571().method_1020(arrow.method_19538()) else player.method_5720()
        arrow.method_7485(aim.field_1352, aim.field_1351, aim.field_1350, VampireStats.arrowThrowSpeed(data.level), 0f)
        level.method_8649(arrow)
        player.method_23667(class_1268.field_5808, true)
    }

    /**
     * Lets go of the arrow [player] holds. Only one that could have been picked up falls as an
     * item; a mob's arrow is simply gone.
     */
    fun dropHeld(player: class_3222) {
        val data = Vampirism.data(player)
        val stack = data.caughtArrow
        if (stack.method_7960()) return
        val pickup = data.caughtArrowPickup
        clear(player)
        if (pickup == class_1665.class_1666.field_7593) player.method_7328(stack, false)
    }

    private fun clear(player: class_3222) {
        val data = Vampirism.data(player)
        data.caughtArrow = class_1799.field_8037
        data.caughtArrowPickup = class_1665.class_1666.field_7592
        broadcast(player)
    }

    /** Tells [player] and everyone tracking them what arrow they hold. */
    private fun broadcast(player: class_3222) {
        // PlayerLookup.tracking leaves the player out, so they are told first.
        sendTo(player, player)
        for (viewer in PlayerLookup.tracking(player)) sendTo(viewer, player)
    }

    fun sendTo(receiver: class_3222, player: class_3222) {
        val buf = PacketByteBufs.create()
        buf.method_10804(player.method_5628())
        buf.method_10793(Vampirism.data(player).caughtArrow)
        ServerPlayNetworking.send(receiver, HELD_PACKET, buf)
    }
}
