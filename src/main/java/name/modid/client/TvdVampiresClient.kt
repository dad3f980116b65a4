/*
 * Sets up the client side of the vampire mod: it registers key bindings, packet receivers,
 * renderers, HUD and world-render hooks, and per-tick handlers, all from onInitializeClient.
 * Server packets are decoded on the network thread and applied on the client thread through
 * client.execute, mostly into ClientVampire, VampireActions, CompelMenu and FeedAnimations. Each
 * end-of-client tick first advances the visual effects, then, only when a local player exists,
 * pushes synced state, sends the feed key edge, steers the camera and drains the ability keys. The
 * keys must be registered before any tick or scroll handler reads them, because they are lateinit.
 * Static helpers marked @JvmStatic answer questions about input and state, such as whether
 * attacking is blocked, and handle scroll, attack and use keys.
 */
package name.modid.client

import dev.emi.trinkets.api.client.TrinketRendererRegistry

import kotlin.jvm.JvmStatic
import kotlin.math.atan2
import kotlin.math.sqrt

import name.modid.block.CryptChestBlockEntity
import name.modid.block.ModBlocks
import name.modid.block.WhiteOakChestBlockEntity
import name.modid.client.mixin.AbstractContainerScreenAccessor
import name.modid.config.TvdConfig
import name.modid.item.ModItems
import name.modid.vampire.ArrowCatching
import name.modid.vampire.Blood
import name.modid.vampire.BloodFeeding
import name.modid.vampire.BloodParticles
import name.modid.vampire.ModEntities
import name.modid.vampire.VampireAbilities
import name.modid.vampire.VampireCompulsion
import name.modid.vampire.VampireConditions
import name.modid.vampire.VampireDecapitation
import name.modid.vampire.VampireNpcs
import name.modid.vampire.VampireOriginals
import name.modid.vampire.VampireRip
import name.modid.vampire.VampireSettings
import name.modid.vampire.VampireSires
import name.modid.vampire.VampireStats
import name.modid.vampire.Vampirism

import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents
import net.fabricmc.fabric.api.client.screen.v1.Screens
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs
import net.minecraft.class_1007
import net.minecraft.class_124
import net.minecraft.class_1299
import net.minecraft.class_1309
import net.minecraft.class_1657
import net.minecraft.class_1802
import net.minecraft.class_1826
import net.minecraft.class_1921
import net.minecraft.class_2338
import net.minecraft.class_243
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_304
import net.minecraft.class_310
import net.minecraft.class_326
import net.minecraft.class_3532
import net.minecraft.class_3675
import net.minecraft.class_490
import net.minecraft.class_5272
import net.minecraft.class_5616
import net.minecraft.class_562
import net.minecraft.class_572
import net.minecraft.class_575
import net.minecraft.class_583
import net.minecraft.class_620
import net.minecraft.class_7919
import net.minecraft.class_826
import net.minecraft.class_922
import net.minecraft.class_946

import org.lwjgl.glfw.GLFW

/** Client entry point: keybinds and key-state networking. */
@Environment(EnvType.CLIENT)
object TvdVampiresClient : ClientModInitializer {

    /**
     * Key bindings are assigned once in onInitializeClient, and reading one before that throws,
     * since they are lateinit; the private setters stop other code from replacing them.
     */
    lateinit var feedKey: class_304
        private set
    lateinit var speedKey: class_304
        private set
    lateinit var heartRipKey: class_304
        private set
    lateinit var neckSnapKey: class_304
        private set
    lateinit var shareBloodKey: class_304
        private set
    lateinit var compelKey: class_304

    lateinit var decapitateKey: class_304
        private set

    lateinit var hearingKey: class_304
        private set

    lateinit var superJumpKey: class_304
        private set

    /**
     * Feed key state seen on the previous tick, so that sendKeyState sends only on a change; it is
     * reset on disconnect and when there is no player, so the first press afterwards always sends
     * a start.
     */
    private var wasHeld = false

    /**
     * Fraction of the remaining angle closed on each tick while feeding: with the yaw 40° off
     * target, one tick turns 14° and leaves 26°, so the camera eases in rather than snapping.
     */
    private const val CAMERA_PULL = 0.35f
    /**
     * Stronger pull for a compulsion gaze: 40° off target turns 22° in one tick, leaving 18°.
     */
    private const val GAZE_PULL = 0.55f

    /**
     * Keys are registered first so that every tick, scroll and screen handler added below finds
     * the lateinit fields already set.
     */
    override fun onInitializeClient() {
        feedKey = key("feed", GLFW.GLFW_KEY_R)
        speedKey = key("speed", GLFW.GLFW_KEY_LEFT_ALT)
        heartRipKey = key("heart_rip", GLFW.GLFW_KEY_H)
        neckSnapKey = key("neck_snap", GLFW.GLFW_KEY_N)
        shareBloodKey = key("share_blood", GLFW.GLFW_KEY_B)
        compelKey = key("compel", GLFW.GLFW_KEY_G)
        decapitateKey = key("decapitate", GLFW.GLFW_KEY_V)
        hearingKey = key("hearing", GLFW.GLFW_KEY_J)
        superJumpKey = key("super_jump", GLFW.GLFW_KEY_K)

        registerPackets()

        // Spawn egg layer colors come from the SpawnEggItem itself.
        ColorProviderRegistry.ITEM.register(
            class_326 { stack, layer -> (stack.method_7909() as class_1826).method_8016(layer) },
            VampireNpcs.DAYLIGHT_SPAWN_EGG)

        registerInventoryButton()
        VampireBlur.register()
        VampireGlow.register()
        ChatUnderEffects.register()
        SunGlare.register()
        VampireSenses.register()
        HandPositions.register()
        EyeGlare.register()
        HeldClicks.register()
        PowerfulItems.register()

        // Player renderers get the eye and state layers.
        LivingEntityFeatureRendererRegistrationCallback.EVENT.register { type, renderer, helper, _ ->
            if (renderer is class_1007) {
                helper.register(VampireEyesLayer(renderer))
                helper.register(VampireStateLayer(renderer))
            }
            // Chest wounds on mobs with a humanoid-style model.
            val model = renderer.method_4038()
            // A chest wound layer is added only when the renderer's model is one of these four
            // model types; other mobs get none.
            if (model is class_572<*> || model is class_620<*> ||
                model is class_575<*> || model is class_562<*>)
                helper.register(ChestWoundLayer(renderer as class_922<class_1309, class_583<class_1309>>))
            // A mob whose model maps to a head part gets a neck stump layer.
            if (HeadParts.of(model).isNotEmpty())
                helper.register(NeckStumpLayer(renderer as class_922<class_1309, class_583<class_1309>>))
            // Ribcage on skeleton-type mobs drawn by the skeleton renderer.
            if ((type == class_1299.field_6137 || type == class_1299.field_6098 ||
                type == class_1299.field_6076) && renderer is class_946)
                helper.register(SkeletonRibLayer(renderer))
        }

        // Calls run in this order each frame, so what is drawn later, such as the compel menu,
        // lands on top of the earlier overlays.
        HudRenderCallback.EVENT.register { graphics, tickDelta ->
            EyeGlare.render(graphics)
            VampireHearing.render(graphics)
            VampireOverlays.render(graphics, tickDelta)
            AbilityHud.render(graphics)
            VampireActionBar.render(graphics)
            CompelMenu.render(graphics)
        }

        // Camera data is captured at the end of world rendering so that the HUD pass later in the
        // same frame can project world positions with it.
        WorldRenderEvents.LAST.register { ctx ->
            VampireHearing.captureCamera(ctx)
            EyeGlare.captureCamera(ctx)
        }
        WorldRenderEvents.AFTER_ENTITIES.register { ctx -> BloodPools.render(ctx) }
        // The compel menu ticks at the start of the client tick, before the end-of-tick handlers
        // and the key draining in useAbilityKeys see its state.
        ClientTickEvents.START_CLIENT_TICK.register { client -> CompelMenu.tick(client) }
        ClientTickEvents.END_WORLD_TICK.register { _ -> ClientVampire.onWorldTick() }

        TrinketRendererRegistry.registerRenderer(
            ModItems.DAYLIGHT_RING, DaylightRingRenderer,
        )

        BuiltinItemRendererRegistry.INSTANCE.register(ModItems.STAKE, StakeModels)
        BuiltinItemRendererRegistry.INSTANCE.register(ModItems.WHITE_OAK_STAKE, StakeModels)
        BuiltinItemRendererRegistry.INSTANCE.register(ModItems.ORIGINAL_BLOOD, OriginalBloodRenderer)
        BuiltinItemRendererRegistry.INSTANCE.register(ModItems.DAYLIGHT_RING, DaylightRingItemRenderer)
        class_5616.method_32144(ModBlocks.COFFIN_ENTITY, ::CoffinRenderer)
        BuiltinItemRendererRegistry.INSTANCE.register(ModItems.COFFIN, CoffinRenderer.Item)
        class_5616.method_32144(ModBlocks.CRYPT_CHEST_ENTITY) { class_826(it) }
        // A fixed block entity instance renders the chest item through the block entity renderer.
        val cryptChest = CryptChestBlockEntity(
            class_2338.field_10980, ModBlocks.CRYPT_CHEST.method_9564())
        BuiltinItemRendererRegistry.INSTANCE.register(
            ModBlocks.CRYPT_CHEST.method_8389(),
            BuiltinItemRendererRegistry.DynamicItemRenderer { _, _, matrices, vertexConsumers, light, overlay ->
                class_310.method_1551().method_31975()
                    .method_23077(cryptChest, matrices, vertexConsumers, light, overlay)
            },
        )
        class_5616.method_32144(ModBlocks.WHITE_OAK_CHEST_ENTITY) { class_826(it) }
        // Same shared-instance approach as the crypt chest, for the white oak chest item.
        val whiteOakChest = WhiteOakChestBlockEntity(
            class_2338.field_10980, ModBlocks.WHITE_OAK_CHEST.method_9564())
        BuiltinItemRendererRegistry.INSTANCE.register(
            ModBlocks.WHITE_OAK_CHEST.method_8389(),
            BuiltinItemRendererRegistry.DynamicItemRenderer { _, _, matrices, vertexConsumers, light, overlay ->
                class_310.method_1551().method_31975()
                    .method_23077(whiteOakChest, matrices, vertexConsumers, light, overlay)
            },
        )
        EntityRendererRegistry.register(VampireNpcs.VAMPIRE, ::VampireNpcRenderer)
        EntityRendererRegistry.register(ModEntities.SEVERED_HEAD, ::SeveredHeadRenderer)
        EntityRendererRegistry.register(ModEntities.DAGGERED_BODY, ::DaggeredBodyRenderer)

        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.WHITE_OAK_LEAVES, class_1921.method_23579())
        ParticleFactoryRegistry.getInstance().register(BloodParticles.BLOOD) {
            BloodParticle.Provider(it)
        }

        // The bow's "pull" predicate scales with the entity's draw speed.
        class_5272.method_27879(class_1802.field_8102, class_2960("pull")) { stack, _, entity, _ ->
            if (entity == null || entity.method_6030() != stack) 0f
            else (stack.method_7935() - entity.method_6014()) * Vampirism.bowDrawSpeed(entity) / 20f
        }

        // Reset client-side state on disconnect.
        ClientPlayConnectionEvents.DISCONNECT.register { _, _ ->
            FeedAnimations.clear()
            VampireActions.clear()
            CompelMenu.close(false)
            VampireActionBar.clear()
            ClientVampire.clear()
            VampireVision.reset()
            VampireHearing.reset()
            EyeGlare.reset()
            VampireSpeedEffects.clear()
            VampireBlur.clear()
            VampireGlow.clear()
            VampireSenses.clear()
            SkinHat.clear()
            HandPositions.clear()
            SoundMuffling.clear()
            wasHeld = false
        }

        // Visual effects tick even when no player exists; everything after the player check needs
        // one.
        ClientTickEvents.END_CLIENT_TICK.register { client ->
            FeedAnimations.tick()
            VampireVision.tick(client)
            VampireActions.tick(client)
            VampireOverlays.tick(client)
            VampireSpeedEffects.tick(client)
            SwimEffects.tick(client)
            SunGlare.tick(client)
            VampireSenses.tick(client)
            VampireHearing.tick(client)
            SoundMuffling.tick(client)
            CameraShake.tick()
            // Resetting wasHeld here means a feed key still held when the player appears is sent
            // as a fresh start.
            if (client.field_1724 == null) { wasHeld = false; return@register }
            // Synced state goes to the player before the key, camera and gaze steps, so those
            // steps read the current values.
            ClientVampire.pushToPlayer()
            sendKeyState(client)
            pullCamera(client)
            holdGaze(client)
            useAbilityKeys(client)
        }
    }

    /** Every receiver decodes on the network thread and hands its work to the client thread. */
    private fun registerPackets() {
        // Fields must be read in exactly the order the server writes them; a single extra or
        // missing read shifts every later value.
        ClientPlayNetworking.registerGlobalReceiver(Vampirism.SYNC_PACKET) { client, _, buf, _ ->
            // Decoded on the network thread, applied on the client thread.
            val isVampire = buf.readBoolean()
            val newLevel = buf.method_10816()
            val xp = buf.readFloat()
            val glowingEyes = buf.readBoolean()
            val eyeMask = buf.readLong()
            val eyeStyle = buf.method_10816()
            val speedStage = buf.method_10816()
            val ageDays = buf.method_10816()
            val sireName = buf.method_19772()
            val cured = buf.readBoolean()
            val ringForbidden = buf.readBoolean()
            val bloodQuality = buf.readFloat()
            val secretRanks = buf.method_10816()
            val original = buf.readBoolean()
            val superJump = buf.readBoolean()
            val siredByOriginal = buf.readBoolean()
            // Kotlin evaluates these arguments left to right, so the four varints and the boolean
            // are taken from the buffer in declaration order.
            val standing = ClientVampire.Standing(
                buf.method_10816(), buf.method_10816(), buf.method_10816(), buf.method_10816(), buf.readBoolean(),
            )
            // Settings are read last, after every fixed field, from the remainder of the same
            // buffer.
            val settings = VampireSettings().apply { read(buf) }
            // Only plain decoded values cross into the client thread, so the buffer is never
            // touched after the handler returns.
            client.execute {
                ClientVampire.onSync(isVampire, newLevel, xp, glowingEyes, eyeMask, eyeStyle,
                    speedStage, ageDays, sireName, cured, ringForbidden, bloodQuality, secretRanks,
                    original, superJump, siredByOriginal, standing, settings)
            }
        }
        ClientPlayNetworking.registerGlobalReceiver(Vampirism.EYES_PACKET) { client, _, buf, _ ->
            val id = buf.method_10816()
            val glowing = buf.readBoolean()
            val eyeMask = buf.readLong()
            val eyeStyle = buf.method_10816()
            val glow = buf.method_10816()
            client.execute { ClientVampire.onEyes(id, glowing, eyeMask, eyeStyle, glow) }
        }
        ClientPlayNetworking.registerGlobalReceiver(TvdConfig.SYNC_PACKET) { client, _, buf, _ ->
            val bytes = PacketByteBufs.copy(buf)
            client.execute { TvdConfig.read(bytes) }
        }

        ClientPlayNetworking.registerGlobalReceiver(TvdConfig.OPEN_PACKET) { client, _, buf, _ ->
            // The screen opens only if the values were read successfully.
            val bytes = PacketByteBufs.copy(buf)
            client.execute { if (TvdConfig.read(bytes)) client.method_1507(TvdConfigScreen()) }
        }

        // Originals list with its limit and the current day.
        ClientPlayNetworking.registerGlobalReceiver(VampireOriginals.LIST_PACKET) { client, _, buf, _ ->
            val limit = buf.method_10816()
            val unreplaceable = buf.readBoolean()
            // One entry is built for each element of the leading count, each read in the order
            // name, varint, long; a count of 0 gives an empty list.
            val entries = List(buf.method_10816()) {
                ClientVampire.OriginalEntry(buf.method_19772(), buf.method_10816(), buf.method_10792())
            }
            // The day value comes after all entries, so it can only be read once the list has been
            // fully consumed.
            val today = buf.method_10792()
            client.execute {
                ClientVampire.originals = ClientVampire.Originals(limit, unreplaceable, entries, today)
            }
        }

        ClientPlayNetworking.registerGlobalReceiver(ArrowCatching.HELD_PACKET) { client, _, buf, _ ->
            val holder = buf.method_10816()
            val stack = buf.method_10819()
            client.execute {
                ClientVampire.onHeldArrow(holder, stack)
            }
        }

        // State flags and stake item of a player.
        ClientPlayNetworking.registerGlobalReceiver(VampireConditions.STATE_PACKET) { client, _, buf, _ ->
            val id = buf.method_10816()
            val flags = buf.method_10816()
            val stake = buf.method_10819()
            client.execute {
                // The update is dropped when there is no world or when the id does not resolve to
                // a class_1657.
                val player = client.field_1687?.method_8469(id) as? class_1657 ?: return@execute
                Vampirism.data(player).stateFlags = flags
                Vampirism.data(player).stakeItem = stake
            }
        }

        ClientPlayNetworking.registerGlobalReceiver(VampireDecapitation.PACKET) { client, _, buf, _ ->
            val id = buf.method_10816()
            client.execute { VampireActions.decapitated(id) }
        }

        ClientPlayNetworking.registerGlobalReceiver(VampireAbilities.ACTION_PACKET) { client, _, buf, _ ->
            val attacker = buf.method_10816()
            val victim = buf.method_10816()
            // The three codes are sent as single bytes; readByte is signed, so a byte above 127
            // arrives as a negative Int.
            val kind = buf.readByte().toInt()
            val outcome = buf.readByte().toInt()
            val detail = buf.readByte().toInt()
            client.execute { VampireActions.handle(attacker, victim, kind, outcome, detail) }
        }

        ClientPlayNetworking.registerGlobalReceiver(VampireAbilities.COOLDOWN_PACKET) { client, _, buf, _ ->
            val index = buf.method_10816()
            val ticks = buf.method_10816()
            client.execute { ClientVampire.onCooldown(index, ticks) }
        }

        ClientPlayNetworking.registerGlobalReceiver(VampireRip.RIBLESS_PACKET) { client, _, buf, _ ->
            val id = buf.method_10816()
            client.execute { VampireActions.ribless.add(id) }
        }

        ClientPlayNetworking.registerGlobalReceiver(Blood.LEVEL_PACKET) { client, _, buf, _ ->
            val id = buf.method_10816()
            // The percentage travels in a signed byte, so values up to 127 arrive unchanged.
            val percent = buf.readByte().toInt()
            client.execute { ClientVampire.onBloodLevel(id, percent) }
        }

        ClientPlayNetworking.registerGlobalReceiver(VampireCompulsion.MENU_PACKET) { client, _, buf, _ ->
            val id = buf.method_10816()
            val title = buf.method_10808()
            val contents = buf.method_10816()
            client.execute { CompelMenu.open(id, title, contents) }
        }

        ClientPlayNetworking.registerGlobalReceiver(VampireCompulsion.SUFFOCATING_PACKET) { client, _, buf, _ ->
            val id = buf.method_10816()
            client.execute { SoundMuffling.onSuffocating(id) }
        }

        ClientPlayNetworking.registerGlobalReceiver(VampireCompulsion.GAZER_PACKET) { client, _, buf, _ ->
            val id = buf.method_10816()
            client.execute { ClientVampire.gazerId = id }
        }
        // This packet has no payload; its arrival alone closes the menu.
        ClientPlayNetworking.registerGlobalReceiver(VampireCompulsion.MENU_CLOSE_PACKET) { client, _, _, _ ->
            client.execute { CompelMenu.close(false) }
        }
        ClientPlayNetworking.registerGlobalReceiver(VampireCompulsion.KILL_OPTIONS_PACKET) { client, _, buf, _ ->
            val victim = buf.method_10816()
            val options = List(buf.method_10816()) {
                // Each option is read as varint, string, text and varint, matching the KillOption
                // constructor order.
                CompelMenu.KillOption(buf.method_10816(), buf.method_19772(), buf.method_10808(), buf.method_10816())
            }
            client.execute { CompelMenu.onKillOptions(victim, options) }
        }
        ClientPlayNetworking.registerGlobalReceiver(VampireSires.LIST_PACKET) { client, _, buf, _ ->
            val sired = List(buf.method_10816()) {
                val name = buf.method_19772()
                val generation = buf.method_10816()
                val sire = buf.method_19772()
                // Contract details follow only when the flag is set.
                if (buf.readBoolean())
                    ClientVampire.Sired(name, generation, sire, true, buf.method_19772(),
                        buf.method_10816(), buf.method_10816(), buf.method_10816(), buf.method_10816(), buf.method_10816())
                else ClientVampire.Sired(name, generation, sire, false, "", 0, 0, 0, 0, 0)
            }
            client.execute { ClientVampire.sired = sired }
        }

        // Feed animation state for a vampire and its victim.
        ClientPlayNetworking.registerGlobalReceiver(BloodFeeding.ANIM_PACKET) { client, _, buf, _ ->
            val vampire = buf.method_10816()
            val victim = buf.method_10816()
            val state = buf.readByte().toInt()
            val flags = buf.readByte().toInt()
            client.execute { FeedAnimations.handle(vampire, victim, state, flags) }
        }
    }

    /**
     * The vampire menu gets an inventory button. Screens with a side panel (recipe book,
     * status effects) shift the inventory, so the button follows the screen origin.
     */
    private fun registerInventoryButton() {
        ScreenEvents.AFTER_INIT.register { client, screen, _, scaledHeight ->
            if (screen !is class_490 || !ClientVampire.localIsVampire()) return@register
            val access = screen as AbstractContainerScreenAccessor
            // Horizontal position is the screen's left edge plus 126, and the vertical position is
            // fixed at 22 above the scaled centre.
            val baseX = access.`tvd$getLeftPos`() + 126
            val button = VampireMenuButton(baseX, scaledHeight / 2 - 22) {
                client.method_1507(VampireScreen())
            }
            button.method_47400(class_7919.method_47407(class_2561.method_43471("gui.tvd-vampires.open_menu")))
            Screens.getButtons(screen).add(button)
            // Reposition against the screen origin every frame.
            ScreenEvents.beforeRender(screen).register { _, _, _, _, _ ->
                button.method_46421(access.`tvd$getLeftPos`() + 126)
            }
        }
    }

    /**
     * Builds the translation key from the name, so "feed" becomes key.tvd-vampires.feed, and files
     * every binding under the mod's own category.
     */
    private fun key(name: String, code: Int): class_304 =
        KeyBindingHelper.registerKeyBinding(
            class_304("key.tvd-vampires.$name", class_3675.class_307.field_1668, code,
                "key.categories.tvd-vampires"))

    /**
     * Each while loop drains the presses queued since the previous tick, so two quick taps send
     * two requests in the same tick.
     */
    private fun useAbilityKeys(client: class_310) {
        val player = client.field_1724 ?: return
        while (heartRipKey.method_1436()) sendAbility(player, VampireAbilities.HEART_RIP)
        while (neckSnapKey.method_1436()) sendAbility(player, VampireAbilities.NECK_SNAP)
        while (decapitateKey.method_1436()) sendAbility(player, VampireAbilities.DECAPITATE)
        while (shareBloodKey.method_1436()) sendAbility(player, VampireAbilities.SHARE_BLOOD)
        // The compel key closes the menu when it is already open.
        while (compelKey.method_1436()) {
            if (CompelMenu.isOpen) {
                CompelMenu.close()
                continue
            }
            sendAbility(player, VampireAbilities.COMPEL)
        }
        // Hearing presses are drained even for non-vampires, so they do not pile up and fire
        // later.
        while (hearingKey.method_1436()) {
            if (ClientVampire.localIsVampire()) VampireHearing.toggle(client)
        }
        while (superJumpKey.method_1436()) sendAbility(player, VampireAbilities.SUPER_JUMP)
    }

    /**
     * Payload is the ability id followed by the target's entity id, or -1 when
     * BloodFeeding.findTarget finds nothing, so the server decides what to do without a target.
     */
    private fun sendAbility(player: class_1657, ability: Int) {
        val target = BloodFeeding.findTarget(player)
        val buf = PacketByteBufs.create().apply {
            method_10804(ability)
            method_10804(target?.method_5628() ?: -1)
        }
        ClientPlayNetworking.send(VampireAbilities.ABILITY_PACKET, buf)
    }

    /**
     * Gives display text for the compel key so that other screens can show whatever binding the
     * user chose.
     */
    fun compelKeyName(): class_2561 = compelKey.method_16007()

    /** Hold to feed; pressing sends the start, releasing sends the stop. */
    private fun sendKeyState(client: class_310) {
        val held = feedKey.method_1434()
        // Only transitions are sent: holding the key across many ticks produces one start packet,
        // and letting go produces one stop packet.
        if (held == wasHeld) return
        wasHeld = held

        // A target is searched for only on press; a release always sends -1.
        val target = if (held) client.field_1724?.let(BloodFeeding::findTarget) else null
        val buf = PacketByteBufs.create().apply {
            writeBoolean(held)
            method_10804(target?.method_5628() ?: -1)
        }
        ClientPlayNetworking.send(BloodFeeding.FEED_PACKET, buf)
    }

    /**
     * While gazed, turn toward the gazer's eyes. Rotation is smoothed rather than snapped.
     * The gaze ends when the gazer is gone or dead, or the player has died.
     */
    private fun holdGaze(client: class_310) {
        val player = client.field_1724 ?: return
        // A negative gazer id means no gaze is active; the id is set by the gazer packet and
        // cleared here or on disconnect.
        if (ClientVampire.gazerId < 0) return
        val gazer = client.field_1687?.method_8469(ClientVampire.gazerId)
        // Ending the gaze here also frees gazeLocked and the controls that depend on it.
        if (gazer == null || !gazer.method_5805() || player.method_29504()) {
            ClientVampire.gazerId = -1
            return
        }
        val eye = gazer.method_33571()
        val dx = eye.field_1352 - player.method_23317()
        val dy = eye.field_1351 - player.method_23320()
        val dz = eye.field_1350 - player.method_23321()
        // The atan2 angle minus 90° turns the direction into the player's yaw: a gazer straight
        // along +z (dx 0, dz 1) gives 90° − 90° = 0. Pitch is negated, so an eye 1 block up and 1
        // block away gives −45°, which looks upward.
        val targetYaw = (Math.toDegrees(atan2(dz, dx)) - 90.0).toFloat()
        val targetPitch = (-Math.toDegrees(atan2(dy, sqrt(dx * dx + dz * dz)))).toFloat()
        // The yaw difference is passed through class_3532.method_15393 and then scaled by
        // GAZE_PULL, so each tick closes 55% of the remaining turn instead of jumping.
        player.method_36456(player.method_36454() +
            class_3532.method_15393(targetYaw - player.method_36454()) * GAZE_PULL)
        // Pitch moves by the same fraction and is clamped to −90..90.
        player.method_36457(class_3532.method_15363(
            player.method_36455() + (targetPitch - player.method_36455()) * GAZE_PULL, -90f, 90f,
        ))
        // After the yaw is applied, field_6241 is set to the new yaw.
        player.field_6241 = player.method_36454()
    }

    @JvmStatic
    fun gazeLocked(): Boolean = ClientVampire.gazerId >= 0

    /** True while the local player is in a state that blocks attacking. */
    @JvmStatic
    fun cannotAttack(): Boolean {
        // With no local player, attacking is never reported as blocked.
        val player = class_310.method_1551().field_1724 ?: return false
        return Vampirism.hasState(player, 4109)
    }

    /** Scrolling with the speed key held changes the speed stage; returns true when consumed. */
    @JvmStatic
    fun onScroll(amount: Double): Boolean {
        val client = class_310.method_1551()
        // Scrolling is left to normal handling when a screen is open, when no player exists or
        // when the amount is zero.
        if (client.field_1755 != null || client.field_1724 == null || amount == 0.0) return false
        // Only while the speed key is held.
        if (!speedKey.method_1434() || !ClientVampire.localIsVampire()) return false
        // Only the sign of the scroll counts and the stage stays within 0..4: from stage 2, any
        // upward amount gives 3, and at stage 4 scrolling up stays at 4.
        val stage = (ClientVampire.speedStage + Math.signum(amount).toInt()).coerceIn(0, 4)
        // At a limit nothing is sent, but the stage is still shown and the scroll is still
        // consumed, so the hotbar does not move.
        if (stage != ClientVampire.speedStage) {
            ClientVampire.speedStage = stage
            ClientVampire.pushToPlayer()
            ClientPlayNetworking.send(Vampirism.SPEED_STAGE_PACKET,
                PacketByteBufs.create().apply { method_10804(stage) })
        }
        // Show the stage on the action bar.
        client.field_1705.method_1758(speedStageMessage(stage), false)
        return true
    }

    /**
     * Draws a five-square gauge: stage 2 gives 3 squares in the first format and 2 in the second.
     * The speed percent is speedBonus × stageFraction × 100, truncated, so 0.4 × 0.5 gives 20. The
     * jump percent is (multiplier − 1) × 100, so 1.25 gives 25, and with no player the multiplier
     * falls back to 1.0, giving 0.
     */
    private fun speedStageMessage(stage: Int): class_2561 = class_2561.method_43469(
        "message.tvd-vampires.speed_stage",
        class_2561.method_43470("■".repeat(stage + 1)).method_27692(class_124.field_1079)
            .method_10852(class_2561.method_43470("■".repeat(4 - stage)).method_27692(class_124.field_1063)),
        // Speed bonus percentage at this stage.
        (VampireStats.speedBonus(ClientVampire.level,
            ClientVampire.tier,
            class_310.method_1551().field_1724?.let { player -> Vampirism.bloodBoost(player) } ?: 1.0,
            ClientVampire.original) *
            VampireStats.stageFraction(stage, ClientVampire.settings) * 100).toInt(),
        (((class_310.method_1551().field_1724?.let(Vampirism::jumpMultiplier) ?: 1.0f) - 1.0f) * 100).toInt(),
    )

    @JvmStatic
    fun holdingArrow(): Boolean = ClientVampire.localHoldsArrow()

    /** Attack key while holding an arrow; returns true when the action was sent. */
    @JvmStatic
    fun onAttackKey(): Boolean = arrowAction(1)

    /** Use key while holding an arrow; returns true when the action was sent. */
    @JvmStatic
    fun onUseKey(): Boolean = arrowAction(0)

    /**
     * Sends one byte, 1 for attack or 0 for use, and returns true only when an arrow is held, so
     * callers know whether to skip the normal key action.
     */
    private fun arrowAction(action: Int): Boolean {
        if (!ClientVampire.localHoldsArrow()) return false
        ClientPlayNetworking.send(ArrowCatching.ACTION_PACKET,
            PacketByteBufs.create().apply { writeByte(action) })
        return true
    }

    /** While feeding, turn the camera toward the victim. */
    private fun pullCamera(client: class_310) {
        val player = client.field_1724 ?: return
        // The camera is steered only while the local player is a vampire listed in
        // FeedAnimations.byVampire and the victim id still resolves in the world.
        val feed = FeedAnimations.byVampire[player.method_5628()] ?: return
        val victim = client.field_1687?.method_8469(feed.victimId) ?: return
        // For a sleeping victim, the aim point is 0.3 blocks above the victim's position.
        val target = if (feed.sleeping) {
            victim.method_19538().method_1031(0.0, 0.3, 0.0)
        } else {
            // Horizontal-only, normalized: aim at the victim's edge facing the vampire.
            val toVampire = class_243(player.method_23317() - victim.method_23317(), 0.0,
                player.method_23321() - victim.method_23321())
            // A near-zero horizontal offset is not normalised; the fallback class_243.field_1353
            // is used instead. Otherwise the offset is scaled to 0.45 of the victim's width, so a
            // width of 0.6 puts the aim point 0.27 blocks toward the vampire.
            val dir = if (toVampire.method_1027() > 1.0E-4)
                toVampire.method_1029().method_1021(victim.method_17681() * 0.45)
                else class_243.field_1353
            // Aim height is taken with argument 0.8 when feed.behind is set and 0.6 otherwise.
            class_243(victim.method_23317() + dir.field_1352,
                victim.method_23323(if (feed.behind) 0.8 else 0.6), victim.method_23321() + dir.field_1350)
        }
        val dx = target.field_1352 - player.method_23317()
        val dy = target.field_1351 - player.method_23320()
        val dz = target.field_1350 - player.method_23321()
        // Uses the same yaw and pitch conversion as holdGaze, with the weaker CAMERA_PULL, so 35%
        // of the gap closes on each tick.
        val targetYaw = (Math.toDegrees(atan2(dz, dx)) - 90.0).toFloat()
        val targetPitch = (-Math.toDegrees(atan2(dy, sqrt(dx * dx + dz * dz)))).toFloat()
        player.method_36456(player.method_36454() +
            class_3532.method_15393(targetYaw - player.method_36454()) * CAMERA_PULL)
        player.method_36457(class_3532.method_15363(
            player.method_36455() + (targetPitch - player.method_36455()) * CAMERA_PULL, -90f, 90f))
    }
}
