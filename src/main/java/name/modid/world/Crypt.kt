package name.modid.world

import com.mojang.serialization.Codec

import name.modid.TvdVampires
import name.modid.config.TvdConfig

import net.minecraft.class_2378
import net.minecraft.class_2960
import net.minecraft.class_3773
import net.minecraft.class_6875
import net.minecraft.class_7151
import net.minecraft.class_7923

/**
 * The crypt: its structure type, piece type and placement, all under tvd-vampires:crypt, and the
 * loot table of its chest. Crypts are spread like white oaks ([WhiteOakTree.Placement]), by
 * crypt_chance and crypt_spacing; the crypts switch is read by [CryptStructure] itself.
 */
object Crypt {
    /** Keeps the crypt's squares and rolls apart from the tree's. */
    private const val SALT = 0x0C4F9715

    val STRUCTURE: class_7151<CryptStructure> = class_2378.method_10230(
        class_7923.field_41147,
        TvdVampires.id("crypt"),
        class_7151<CryptStructure> { CryptStructure.CODEC },
    )

    /** Saved pieces are made again from their NBT alone. */
    val PIECE: class_3773 = class_2378.method_10230(
        class_7923.field_41146,
        TvdVampires.id("crypt"),
        class_3773 { _, tag -> CryptPiece(tag) },
    )

    /** The loot table attached to the vault's chest, after its blood bottles are put in. */
    val LOOT: class_2960 = TvdVampires.id("chests/crypt")

    /** As with the tree, the codec always gives this one instance, which reads the config. */
    private val PLACEMENT = WhiteOakTree.Placement(TvdConfig.CRYPT_CHANCE, TvdConfig.CRYPT_SPACING, SALT) { PLACEMENT_TYPE }

    private val PLACEMENT_TYPE: class_6875<WhiteOakTree.Placement> = class_2378.method_10230(
        class_7923.field_41145,
        TvdVampires.id("crypt"),
        class_6875<WhiteOakTree.Placement> { Codec.unit(PLACEMENT) },
    )

    /**
     * This is left empty. Calling it loads the object, which registers the structure, piece and
     * placement types above.
     */
    fun register() {}
}
