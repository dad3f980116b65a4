package name.modid.vampire

/**
 * A player carrying its own [VampireData]. Every player is one: PlayerDataMixin adds it to the
 * player class and saves the data with the player.
 */
interface VampireHolder {
    fun tvdVampireData(): VampireData
}
