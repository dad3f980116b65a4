/*
 * Defines an entity that carries a player's id, name and skin textures plus a one-time dagger
 * flag, all as synced tracked values. These start at defaults on creation and are then filled by
 * setOwner or by loading saved data. Each tick the entity falls under its own gravity unless
 * gravity is off. On the server it also checks every 20 ticks whether it should be removed. A
 * main-hand interaction clears the dagger flag once and hands off to VampireDaggers, while damage
 * is always refused and the entity cannot be pushed.
 */
package name.modid.vampire

import java.util.Optional
import java.util.UUID

import net.minecraft.class_1268
import net.minecraft.class_1269
import net.minecraft.class_1282
import net.minecraft.class_1297
import net.minecraft.class_1299
import net.minecraft.class_1313
import net.minecraft.class_1657
import net.minecraft.class_1937
import net.minecraft.class_243
import net.minecraft.class_2487
import net.minecraft.class_2596
import net.minecraft.class_2602
import net.minecraft.class_2604
import net.minecraft.class_2940
import net.minecraft.class_2943
import net.minecraft.class_2945
import net.minecraft.class_3222

/**
 * A player's body pinned with a dagger. It stays only while its owner is offline, and the
 * dagger can be pulled out of it once.
 */
class DaggeredBody(type: class_1299<out DaggeredBody>, level: class_1937) : class_1297(type, level) {
	companion object {
		val OWNER: class_2940<Optional<UUID>> =
			class_2945.method_12791(DaggeredBody::class.java, class_2943.field_13313)
		val NAME: class_2940<String> = class_2945.method_12791(DaggeredBody::class.java, class_2943.field_13326)
		val DAGGER: class_2940<Boolean> = class_2945.method_12791(DaggeredBody::class.java, class_2943.field_13323)
		// The owner's skin textures, copied from their profile.
		val TEXTURES: class_2940<String> = class_2945.method_12791(DaggeredBody::class.java, class_2943.field_13326)
	}

	/**
	 * The defaults are no owner, empty strings and a dagger present, so a body never given an
	 * owner is removed at its first 20-tick check.
	 */
	override fun method_5693() {
		field_6011.method_12784(OWNER, Optional.empty())
		field_6011.method_12784(NAME, "")
		field_6011.method_12784(TEXTURES, "")
		field_6011.method_12784(DAGGER, true)
	}

	val owner: UUID? get() = field_6011.method_12789(OWNER).orElse(null)
	val ownerName: String get() = field_6011.method_12789(NAME)
	val hasDagger: Boolean get() = field_6011.method_12789(DAGGER)
	val textures: String get() = field_6011.method_12789(TEXTURES)

	fun setOwner(player: class_1657) {
		field_6011.method_12778(OWNER, Optional.of(player.method_5667()))
		field_6011.method_12778(NAME, player.method_7334().name)
		field_6011.method_12778(TEXTURES, SeveredHead.texturesOf(player.method_7334()))
	}

	override fun method_5773() {
		super.method_5773()
		if (!method_5740()) {
			// Velocity drops by 0.04 each tick before the move, then becomes zero on the ground or
			// keeps 98% of itself in the air.
			method_18799(method_18798().method_1031(0.0, -0.04, 0.0))
			method_5784(class_1313.field_6308, method_18798())
			method_18799(if (method_24828()) class_243.field_1353 else method_18798().method_1021(0.98))
		}
		// Removed once its owner is online, or if it has no owner.
		if (!method_37908().field_9236 && field_6012 % 20 == 0) {
			val id = owner
			// The early return keeps the body only while an owner is set and the server's player
			// list has no one with that id; it also stays if the level reports no server.
			if (id != null && method_37908().method_8503()?.method_3760()?.method_14602(id) == null) return
			method_31472()
		}
	}

	override fun method_5688(player: class_1657, hand: class_1268): class_1269 {
		// Off-hand use, or a body whose dagger is already gone, passes so that other handling can
		// proceed.
		if (hand != class_1268.field_5808 || !hasDagger) return class_1269.field_5811
		// The dagger can only be pulled out once.
		if (!method_37908().field_9236 && player is class_3222) {
			field_6011.method_12778(DAGGER, false)
			VampireDaggers.pulledFromBody(this, player)
		}
		return class_1269.method_29236(method_37908().field_9236)
	}

	override fun method_5643(source: class_1282, amount: Float): Boolean = false
	override fun method_5863(): Boolean = !method_31481()
	override fun method_5810(): Boolean = false
	override fun method_5652(tag: class_2487) {
		owner?.let { tag.method_25927("Owner", it) }
		tag.method_10582("OwnerName", ownerName)
		tag.method_10582("Textures", textures)
		tag.method_10556("Dagger", hasDagger)
	}

	override fun method_5749(tag: class_2487) {
		if (tag.method_25928("Owner")) field_6011.method_12778(OWNER, Optional.of(tag.method_25926("Owner")))
		field_6011.method_12778(NAME, tag.method_10558("OwnerName"))
		field_6011.method_12778(TEXTURES, tag.method_10558("Textures"))
		// A tag without Dagger yields true, matching the default, and a tag without Owner leaves
		// the owner unset, so that body is removed at its next check.
		field_6011.method_12778(DAGGER, if (tag.method_10545("Dagger")) tag.method_10577("Dagger") else true)
	}

	override fun method_18002(): class_2596<class_2602> = class_2604(this)
}
