/*
 * Defines the client config: two boolean options, both true by default, declared on one builder.
 */
package de.quavanex.cbbees.config

import net.neoforged.neoforge.common.ModConfigSpec

/** The mod's client config. */
object CBBeesClientConfig {
    private val BUILDER = ModConfigSpec.Builder()

    @JvmField
    val keepSelectionBetweenPlanners: ModConfigSpec.BooleanValue = BUILDER
        .comment("Keep the selected area when switching between area planners.")
        .define("keepSelectionBetweenPlanners", true)

    @JvmField
    val showConstructionGhosts: ModConfigSpec.BooleanValue = BUILDER
        .comment("Show ghost previews of the blocks running construction jobs will place.")
        .define("showConstructionGhosts", true)

    /**
     * Kotlin initializes the object's properties in declaration order, so SPEC must stay after the
     * options or they would be missing from the built spec.
     */
    @JvmField
    val SPEC: ModConfigSpec = BUILDER.build()
}
