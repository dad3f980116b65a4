/*
 * Setting quality 125 on a turned player must give the DEVIL rank and set that rank's secretBit in
 * secretRanks.
 */
package name.modid.vampire

import name.modid.Game
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class BloodQualityTest {
    @Test
    fun `quality 125 gives the devil rank and reveals it`() {
        val game = Game()
        game.run("/tvd vampire turn @s", "/tvd vampire quality @s 125")
        assertEquals(QualityRank.DEVIL, BloodQuality.rank(game.player))
        assertTrue(Vampirism.data(game.player).secretRanks and QualityRank.DEVIL.secretBit != 0)
    }
}
