package name.modid.vampire

import name.modid.config.TvdConfig

import net.minecraft.class_1657
import net.minecraft.server.MinecraftServer

/**
 * A vampire's age in days and the [AgeTier] it gives. The age is counted in
 * [VampireData.ageDays]: each day of the overworld clock since [VampireData.lastAgeDay] adds one
 * while the ageing option is on, and [VampireData.turnedAtDay] is kept as the day that age began.
 * Days banked before a cure come back as age when the player is turned again. Clients only know
 * the synced copy.
 */
object VampireAge {
    private const val DAY_TICKS = 24_000L

    /** Today's number on the overworld clock, the clock that sleeping moves on. */
    fun currentDay(server: MinecraftServer): Long = server.method_30002().method_8532() / DAY_TICKS

    fun tier(player: class_1657): AgeTier = AgeTier.forDays(days(player))

    /** The age in days, brought up to date first; 0 for a player who was never turned. */
    fun days(player: class_1657): Int {
        val data = Vampirism.data(player)
        if (player.method_37908().field_9236) return data.clientAgeDays.coerceAtLeast(0)
        update(player)
        return if (data.turnedAtDay == VampireData.NOT_TURNED) 0 else data.ageDays.coerceAtLeast(0)
    }

    /** Sets the age to [days] as of today. */
    fun set(player: class_1657, days: Int) {
        val server = player.method_5682() ?: return
        val data = Vampirism.data(player)
        val today = currentDay(server)
        data.ageDays = days.coerceAtLeast(0)
        data.lastAgeDay = today
        data.turnedAtDay = today - data.ageDays
    }

    /**
     * Adds the days passed since the last count, if ageing is on. Days passed with ageing off are
     * dropped, and a clock turned back takes none away.
     */
    fun update(player: class_1657) {
        val server = player.method_5682() ?: return
        val data = Vampirism.data(player)
        if (data.turnedAtDay == VampireData.NOT_TURNED) return
        val today = currentDay(server)
        // Data without a running count starts it from the turning day.
        if (data.ageDays < 0) data.ageDays = (today - data.turnedAtDay).coerceIn(0L, Int.MAX_VALUE.toLong()).toInt()
        if (data.lastAgeDay != VampireData.NOT_TURNED && today > data.lastAgeDay && TvdConfig.AGEING.value) {
            data.ageDays = (data.ageDays + (today - data.lastAgeDay)).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
        }
        data.lastAgeDay = today
        data.turnedAtDay = today - data.ageDays
    }
}
