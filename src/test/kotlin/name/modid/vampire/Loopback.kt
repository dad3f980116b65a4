package name.modid.vampire

import name.modid.Game
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs
import net.fabricmc.fabric.impl.networking.ServerNetworking
import net.minecraft.class_1297
import net.minecraft.class_1309
import net.minecraft.class_2540
import net.minecraft.class_2960

/** A vampire of [level] at night, so the sun keeps out of the tries. */
fun vampireGame(level: Int) = Game().apply { run("/time set 18000", "/tvd vampire turn @s", "/tvd vampire level @s $level") }

/** What the local client sends on [channel], put straight into the loopback. */
fun Game.send(channel: class_2960, write: class_2540.() -> Unit) =
    ServerNetworking.sendToServer(player.method_5667(), channel, PacketByteBufs.create().apply(write))

/** An ability key pressed at [target], as TvdVampiresClient.sendAbility writes it. */
fun Game.key(ability: Int, target: class_1297?) =
    send(VampireAbilities.ABILITY_PACKET) { method_10804(ability); method_10804(target?.method_5628() ?: -1) }

/** Summons [id] at [x] 64 [z] and gives the new creature. */
fun Game.summon(id: String, x: Double, z: Double): class_1309 {
    val before = player.method_51469().method_27909().toSet()
    run("/summon $id $x 64 $z")
    return player.method_51469().method_27909().first { it !in before } as class_1309
}

/** Faces [entity], as the start's look line does. */
fun Game.look(entity: class_1297) = run("look ${entity.method_5628()}")
