/*
 * Registers the mod's blocks, their block items and three block entity types as this object's
 * initializers run, so field order matters: each block entity type reads its block field, and the
 * wall skull reads the standing skull as its drop source. The white oak log and leaves share one
 * gate, canBreakWhiteOak, which is used both by their break-progress overrides and by the attack
 * callback that register() installs. That callback only sends a message and returns the same
 * result every time. Both skull blocks keep a single horizontal facing property and take their
 * outlines from the shared shape constants.
 */
package name.modid.block

import name.modid.TvdVampires
import name.modid.config.TvdConfig
import name.modid.vampire.Vampirism
import net.fabricmc.fabric.api.event.player.AttackBlockCallback
import net.fabricmc.fabric.api.registry.FlammableBlockRegistry
import net.minecraft.class_1269
import net.minecraft.class_1304
import net.minecraft.class_1657
import net.minecraft.class_1747
import net.minecraft.class_1750
import net.minecraft.class_1792
import net.minecraft.class_1814
import net.minecraft.class_1922
import net.minecraft.class_2246
import net.minecraft.class_2248
import net.minecraft.class_2338
import net.minecraft.class_2350
import net.minecraft.class_2378
import net.minecraft.class_2383
import net.minecraft.class_2397
import net.minecraft.class_2465
import net.minecraft.class_2498
import net.minecraft.class_2561
import net.minecraft.class_2591
import net.minecraft.class_265
import net.minecraft.class_2680
import net.minecraft.class_2689
import net.minecraft.class_3619
import net.minecraft.class_3620
import net.minecraft.class_3726
import net.minecraft.class_4538
import net.minecraft.class_4970
import net.minecraft.class_5151
import net.minecraft.class_7923

/**
 * 自定义方块与方块实体注册。
 *
 * - tvd-vampires:white_oak_log（强度 2.5 / 抗爆 1200）与 tvd-vampires:white_oak_leaves
 * - 破坏限制：只有达到配置的吸血鬼等级才能破坏白橡木（破坏等级 0 = 无任何限制；创造模式始终可破坏）
 */
object ModBlocks {

    /** 白橡木原木：破坏速度按等级判定（不足时无法破坏），可燃（5/5） */
    val WHITE_OAK_LOG: class_2248 = register(
        "white_oak_log",
        WhiteOakLog(
            class_4970.class_2251.method_9630(class_2246.field_10431)
                .method_9629(2.5f, 1200f)
                .method_50012(class_3619.field_15972)
                .method_51520 { state ->
                    if (state.method_11654(class_2465.field_11459) == class_2350.class_2351.field_11052) {
                        // Map color is picked per state from the axis property alone, so rotating
                        // the log changes its color: one axis value gets this color and both other
                        // axes get field_16025.
                        class_3620.field_15986
                    } else {
                        class_3620.field_16025
                    }
                }
        ),
        class_1814.field_8907
    )

    /** 白橡木叶：同样按等级限制破坏；可燃（30/60） */
    val WHITE_OAK_LEAVES: class_2248 = register(
        "white_oak_leaves",
        WhiteOakLeaves(
            class_4970.class_2251.method_9630(class_2246.field_10503)
                .method_31710(class_3620.field_15999)
                .method_50012(class_3619.field_15972)
        ),
        class_1814.field_8906
    )

    /**
     * Keeps all behaviour of its pillar base class except the break-progress query, which it
     * routes through canBreakWhiteOak.
     */
    private class WhiteOakLog(properties: class_4970.class_2251) : class_2465(properties) {
        override fun method_9594(
            state: class_2680,
            player: class_1657,
            level: class_1922,
            pos: class_2338
        ): Float = if (canBreakWhiteOak(player)) {
            // An allowed player gets the inherited value unchanged, so the 2.5 hardness set in the
            // properties still decides the normal speed.
            super.method_9594(state, player, level, pos)
        } else {
            0f // 等级不足时无法破坏
        }
    }

    /** 树叶：等级不足时无法破坏 */
    private class WhiteOakLeaves(properties: class_4970.class_2251) : class_2397(properties) {
        override fun method_9594(
            state: class_2680,
            player: class_1657,
            level: class_1922,
            pos: class_2338
        ): Float = if (canBreakWhiteOak(player)) {
            // Same gate as the log; an allowed player keeps the base class's leaf behaviour.
            super.method_9594(state, player, level, pos)
        } else {
            0f
        }
    }

    /** 是否可破坏白橡木：创造模式始终可破坏；等级配置为 0 时全员可破坏；否则需达到对应吸血鬼等级 */
    fun canBreakWhiteOak(player: class_1657): Boolean {
        // The checks short-circuit from left to right: a creative player never reaches the config
        // read, and Vampirism.data is only asked once isVampire is true. Example: with the level
        // set to 3, a level-2 vampire gets false and a level-3 vampire gets true; with 0 or below,
        // every player passes.
        return player.method_7337()
            || TvdConfig.WHITE_OAK_BREAK_LEVEL.value <= 0
            || (Vampirism.isVampire(player) && Vampirism.data(player).level >= TvdConfig.WHITE_OAK_BREAK_LEVEL.value)
    }

    // ── 裂纹凋零骷髅头 ─────────────────────────────────

    /** 站立版：可作为头部装备，放置时朝向与放置者相反 */
    class CrackedSkull(properties: class_4970.class_2251) : class_2383(properties), class_5151 {
        init {
            method_9590(field_10647.method_11664().method_11657(class_2383.field_11177, class_2350.field_11043))
        }

        override fun method_9515(builder: class_2689.class_2690<class_2248, class_2680>) {
            // Facing has to be declared here, or setting it in init and at placement would fail
            // because the state would have no such property.
            builder.method_11667(class_2383.field_11177)
        }

        override fun method_9605(context: class_1750): class_2680 =
            method_9564().method_11657(class_2383.field_11177, context.method_8042().method_10153())

        /**
         * Every facing uses the same 8x8x8-pixel box: x and z span 4 to 12 and y spans 0 to 8.
         */
        override fun method_9530(
            state: class_2680,
            level: class_1922,
            pos: class_2338,
            context: class_3726
        ): class_265 = FLOOR_SHAPE

        /**
         * Only the standing skull reports this equipment slot; the wall variant declares none.
         */
        override fun method_7685(): class_1304 = class_1304.field_6169
    }

    /** 墙面版：按朝向使用对应的墙面形状 */
    class CrackedWallSkull(properties: class_4970.class_2251) : class_2383(properties) {
        init {
            method_9590(field_10647.method_11664().method_11657(class_2383.field_11177, class_2350.field_11043))
        }

        override fun method_9515(builder: class_2689.class_2690<class_2248, class_2680>) {
            builder.method_11667(class_2383.field_11177)
        }

        override fun method_9530(
            state: class_2680,
            level: class_1922,
            pos: class_2338,
            context: class_3726
        ): class_265 = WALL_SHAPES[state.method_11654(class_2383.field_11177)] ?: FLOOR_SHAPE

        /** 只朝相邻方块不可替换的水平方向放置 */
        override fun method_9605(context: class_1750): class_2680? {
            // Directions are tried in the order the context gives. Each horizontal one first sets
            // facing to its opposite, so the returned state faces away from the neighbour that
            // supports it.
            var state = method_9564()
            val level: class_4538 = context.method_8045()
            for (direction in context.method_7718()) {
                if (direction.method_10166().method_10179()) {
                    state = state.method_11657(class_2383.field_11177, direction.method_10153())
                    // A neighbour that this placement could replace does not count as support, so
                    // the loop moves on. Example: if the first horizontal direction is north and
                    // the block there cannot be replaced, the skull is returned facing south.
                    if (!level.method_8320(context.method_8037().method_10093(direction)).method_26166(context)) {
                        return state
                    }
                }
            }
            // Returning null when no horizontal neighbour qualifies cancels the placement.
            return null
        }
    }

    /** 站立骷髅头的形状；墙面版按朝向取 WALL_SHAPES */
    private val FLOOR_SHAPE: class_265 = class_2248.method_9541(4.0, 0.0, 4.0, 12.0, 8.0, 12.0)
    /**
     * Each wall box is the 8x8x8 cube at y 4 to 12, pushed against the side opposite its facing,
     * where the support sits; for field_11043, z spans 8 to 16.
     */
    private val WALL_SHAPES: Map<class_2350, class_265> = mapOf(
        class_2350.field_11043 to class_2248.method_9541(4.0, 4.0, 8.0, 12.0, 12.0, 16.0),
        class_2350.field_11035 to class_2248.method_9541(4.0, 4.0, 0.0, 12.0, 12.0, 8.0),
        class_2350.field_11034 to class_2248.method_9541(0.0, 4.0, 4.0, 8.0, 12.0, 12.0),
        class_2350.field_11039 to class_2248.method_9541(8.0, 4.0, 4.0, 16.0, 12.0, 12.0)
    )

    /** 站立/墙面版（墙面版掉落物同站立版） */
    val CRACKED_WITHER_SKULL: class_2248 = class_2378.method_10230(
        class_7923.field_41175,
        TvdVampires.id("cracked_wither_skull"),
        CrackedSkull(skullProperties())
    )
    /**
     * Must be initialized after CRACKED_WITHER_SKULL, because its properties take that block as
     * the drop source. Unlike blocks passed to register(name, block, rarity), neither skull gets a
     * block item here.
     */
    val CRACKED_WITHER_WALL_SKULL: class_2248 = class_2378.method_10230(
        class_7923.field_41175,
        TvdVampires.id("cracked_wither_wall_skull"),
        CrackedWallSkull(skullProperties().method_16228(CRACKED_WITHER_SKULL))
    )

    /**
     * Both skull variants share these settings; the wall variant only adds its drop source on top.
     */
    private fun skullProperties(): class_4970.class_2251 =
        class_4970.class_2251.method_9630(class_2246.field_10177)
            .method_9626(class_2498.field_22149)
            .method_22488()

    // ── 棺材 ────────────────

    val COFFIN: class_2248 = class_2378.method_10230(
        class_7923.field_41175,
        TvdVampires.id("coffin"),
        CoffinBlock(
            class_4970.class_2251.method_9630(class_2246.field_10075)
                .method_9632(2.5f)
                .method_9626(class_2498.field_11547)
                .method_22488()
                .method_50012(class_3619.field_15971)
        )
    )

    /**
     * Reuses the id "coffin" in the block entity type registry, separate from the block registry.
     * COFFIN must already be set above, since it is the only block this type accepts.
     */
    val COFFIN_ENTITY: class_2591<CoffinBlockEntity> = class_2378.method_10230(
        class_7923.field_41181,
        TvdVampires.id("coffin"),
        class_2591.class_2592.method_20528(::CoffinBlockEntity, COFFIN).method_11034(null)
    )

    // ── 墓穴箱 ────────

    val CRYPT_CHEST: class_2248 = register(
        "crypt_chest",
        CryptChestBlock(
            class_4970.class_2251.method_9630(class_2246.field_10034)
                .method_31710(class_3620.field_15977)
        ),
        class_1814.field_8906
    )

    val CRYPT_CHEST_ENTITY: class_2591<CryptChestBlockEntity> = class_2378.method_10230(
        class_7923.field_41181,
        TvdVampires.id("crypt_chest"),
        class_2591.class_2592.method_20528(::CryptChestBlockEntity, CRYPT_CHEST).method_11034(null)
    )

    // ── 白橡箱 ──────────────────

    val WHITE_OAK_CHEST: class_2248 = register(
        "white_oak_chest",
        WhiteOakChestBlock(
            class_4970.class_2251.method_9630(class_2246.field_10034)
                .method_31710(class_3620.field_16025)
        ),
        class_1814.field_8903
    )

    /**
     * WhiteOakChestBlock reads this field through a lambda, so it is only read when invoked;
     * WHITE_OAK_CHEST itself is built before this line runs.
     */
    val WHITE_OAK_CHEST_ENTITY: class_2591<WhiteOakChestBlockEntity> = class_2378.method_10230(
        class_7923.field_41181,
        TvdVampires.id("white_oak_chest"),
        class_2591.class_2592.method_20528(::WhiteOakChestBlockEntity, WHITE_OAK_CHEST).method_11034(null)
    )

    /**
     * Registers the block and a block item with the given rarity under the same id, and returns
     * the block so the field keeps the registered instance.
     */
    private fun register(name: String, block: class_2248, rarity: class_1814): class_2248 {
        class_2378.method_10230(class_7923.field_41175, TvdVampires.id(name), block)
        class_2378.method_10230(
            class_7923.field_41178,
            TvdVampires.id(name),
            class_1747(block, class_1792.class_1793().method_7894(rarity))
        )
        return block
    }

    /** 注册可燃性，并在等级不足者攻击白橡木时发送提示 */
    fun register() {
        FlammableBlockRegistry.getDefaultInstance().add(WHITE_OAK_LOG, 5, 5)
        FlammableBlockRegistry.getDefaultInstance().add(WHITE_OAK_LEAVES, 30, 60)
        // Calling register() touches WHITE_OAK_LOG, which forces this object's initializers to run
        // before the callback is added.
        AttackBlockCallback.EVENT.register { player, world, _, pos, _ ->
            val state = world.method_8320(pos)
            // The field_9236 check keeps the message to one side, so it is sent once rather than
            // from both.
            if (!world.field_9236 && (state.method_27852(WHITE_OAK_LOG) || state.method_27852(WHITE_OAK_LEAVES))) {
                if (!canBreakWhiteOak(player)) {
                    // The configured level is passed as the translation argument, so the message
                    // can show the level required.
                    player.method_7353(
                        class_2561.method_43469("message.tvd-vampires.white_oak_unbreakable", TvdConfig.WHITE_OAK_BREAK_LEVEL.value),
                        true
                    )
                }
            }
            // Returns the same result in every case; the breaking itself is blocked by the zero
            // break progress, not by this listener.
            class_1269.field_5811
        }
    }
}
