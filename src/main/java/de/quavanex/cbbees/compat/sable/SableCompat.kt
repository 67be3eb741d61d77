package de.quavanex.cbbees.compat.sable

object SableCompat {
    private const val COMPANION_CLASS = "dev.ryanhcode.sable.companion.SableCompanion"

    /**
     * True when Sable's public companion API class is present.
     */
    val isLoaded: Boolean = isPresent(COMPANION_CLASS)

    /** The provider call sites use; routes to Sable or to the identity no-op. */
    val provider: SubLevelProvider = if (isLoaded) CompanionSubLevels else NoSubLevels

    /** Flight geometry: straight line without Sable, sub-level aware with it. */
    val flight: FlightSpace = if (isLoaded) SubLevelFlightSpace else FlatFlightSpace

    /** Render placement: untouched without Sable, sub-level aware with it. */
    val render: RenderSpace = if (isLoaded) SubLevelRenderSpace else FlatRenderSpace

    private fun isPresent(className: String): Boolean = runCatching {
        Class.forName(className, false, SableCompat::class.java.classLoader)
    }.isSuccess
}
