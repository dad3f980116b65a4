package name.modid.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_310

/**
 * Who is feeding on whom, as the server's feed animation packets tell it, and the client clock
 * that every animation on this side is timed by.
 */
@Environment(EnvType.CLIENT)
object FeedAnimations {
    /** One feed, from the bite until the server says it ended. */
    @Environment(EnvType.CLIENT)
    class Feed(val victimId: Int, val behind: Boolean, val sleeping: Boolean)

    /** The packet's states: the hold ends, the bite, one sip. */
    private const val END = 0
    private const val SIP = 2

    val byVampire = HashMap<Int, Feed>()
    val byVictim = HashMap<Int, Feed>()

    /** Client ticks counted by [tick]; it never resets, so times stored against it stay valid. */
    private var ticks = 0

    /** Client ticks plus the partial tick, so animations move smoothly between ticks. */
    fun now(): Float = ticks + class_310.method_1551().method_1488()

    fun tick() {
        ticks++
    }

    fun clear() {
        byVampire.clear()
        byVictim.clear()
    }

    /** Flag bit 0: from behind; bit 1: the victim is asleep. */
    fun handle(vampire: Int, victim: Int, state: Int, flags: Int) {
        if (state == END) {
            byVampire.remove(vampire)
            byVictim.remove(victim)
            return
        }
        // A sip seen without its bite (the pair came into view mid-feed) still starts the feed.
        if (vampire !in byVampire) {
            val feed = Feed(victim, flags and 1 != 0, flags and 2 != 0)
            byVampire[vampire] = feed
            byVictim[victim] = feed
        }
        if (state == SIP && vampire == class_310.method_1551().field_1724?.method_5628()) VampireSenses.onSip()
    }
}
