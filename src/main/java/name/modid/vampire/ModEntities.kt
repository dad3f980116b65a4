/*
 * Registers the severed head and daggered body entity types when the object is first initialised,
 * each built with a factory, a spawn group, a hitbox width and height, and tracking settings.
 */
package name.modid.vampire

import name.modid.TvdVampires

import net.minecraft.class_1299
import net.minecraft.class_1311
import net.minecraft.class_2378
import net.minecraft.class_7923

object ModEntities {
	val SEVERED_HEAD: class_1299<SeveredHead> = class_2378.method_10230(
		class_7923.field_41177,
		TvdVampires.id("severed_head"),
		class_1299.class_1300
			.method_5903({ type, level -> SeveredHead(type, level) }, class_1311.field_17715)
			.method_17687(0.45f, 0.45f)
			.method_27299(8)
			.method_27300(2)
			.method_5905("severed_head"),
	)

	val DAGGERED_BODY: class_1299<DaggeredBody> = class_2378.method_10230(
		class_7923.field_41177,
		TvdVampires.id("daggered_body"),
		class_1299.class_1300
			.method_5903({ type, level -> DaggeredBody(type, level) }, class_1311.field_17715)
			.method_17687(1.6f, 0.4f)
			.method_27299(10)
			.method_19947()
			.method_5905("daggered_body"),
	)

	/**
	 * Its body is empty, but calling it triggers the object's initialisation, which runs both
	 * registrations.
	 */
	fun register() {}
}
