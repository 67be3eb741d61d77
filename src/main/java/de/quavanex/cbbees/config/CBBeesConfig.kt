/*
 * Defines the server config spec by chaining each option onto one builder. Kotlin initialises the
 * object's properties top to bottom, so every define runs before SPEC calls build(). An option
 * declared after SPEC would be left out of the spec. @JvmField exposes each value holder as a
 * static field, and callers read the current value through it.
 */
package de.quavanex.cbbees.config

import net.neoforged.neoforge.common.ModConfigSpec

/**
 * The mod's server config: bee work budgets, hive range, spring drain, material requests, the area
 * planners' box size and the zapper's limits.
 */
object CBBeesConfig {
    /**
     * One builder shared by every option below; the order of the defines is the order of the
     * options in the spec.
     */
    private val BUILDER = ModConfigSpec.Builder()

    @JvmField
    val debugLogging: ModConfigSpec.BooleanValue = BUILDER
        .comment("Log bee network changes ([NET] lines).")
        .define("debugLogging", false)

    /**
     * The top of the range, 50 ms, is a whole tick at 20 ticks per second.
     */
    @JvmField
    val blockOperationBudgetMs: ModConfigSpec.DoubleValue = BUILDER
        .comment("Least time per server tick, in milliseconds, that bees may spend placing and breaking blocks.")
        .defineInRange("blockOperationBudgetMs", 2.0, 0.1, 50.0)

    @JvmField
    val adaptiveBlockBudget: ModConfigSpec.BooleanValue = BUILDER
        .comment("Grow the block budget while the server tick stays under targetTickMs.")
        .define("adaptiveBlockBudget", true)

    /**
     * The 40 ms default leaves 10 ms of headroom below a full 50 ms tick.
     */
    @JvmField
    val targetTickMs: ModConfigSpec.DoubleValue = BUILDER
        .comment("The server tick time, in milliseconds, the adaptive block budget aims for.")
        .defineInRange("targetTickMs", 40.0, 1.0, 50.0)

    /**
     * Whole milliseconds, unlike the fractional block budget above.
     */
    @JvmField
    val taskGenerationBudgetMs: ModConfigSpec.IntValue = BUILDER
        .comment("Time per server tick, in milliseconds, spent turning a job into tasks.")
        .defineInRange("taskGenerationBudgetMs", 5, 1, 50)

    @JvmField
    val hiveBaseRange: ModConfigSpec.IntValue = BUILDER
        .comment("Work range, in blocks, of a Mechanical Beehive turning at any speed.")
        .defineInRange("hiveBaseRange", 16, 1, 256)

    @JvmField
    val hiveRangePerRpm: ModConfigSpec.DoubleValue = BUILDER
        .comment("Extra work range, in blocks, for each RPM of a Mechanical Beehive.")
        .defineInRange("hiveRangePerRpm", 0.25, 0.0, 16.0)

    @JvmField
    val springDrainDeposit: ModConfigSpec.DoubleValue = BUILDER
        .comment("Spring tension a bee spends to deposit what it carries.")
        .defineInRange("springDrainDeposit", 1.0, 0.0, 100.0)

    @JvmField
    val autocraftMissing: ModConfigSpec.BooleanValue = BUILDER
        .comment("Ask connected storage networks to craft the materials a job is missing.")
        .define("autocraftMissing", true)

    @JvmField
    val waggleRequestInterval: ModConfigSpec.IntValue = BUILDER
        .comment("Least ticks between two Waggle Port orders of one network.")
        .defineInRange("waggleRequestInterval", 100, 1, 72000)

    @JvmField
    val autocraftInterval: ModConfigSpec.IntValue = BUILDER
        .comment("Least ticks between two autocraft requests of one network.")
        .defineInRange("autocraftInterval", 200, 1, 72000)

    /**
     * The interval and timeout ranges top out at 72000 ticks, one hour at 20 ticks per second; the
     * 1200-tick default is one minute.
     */
    @JvmField
    val waggleRequestTimeout: ModConfigSpec.IntValue = BUILDER
        .comment("Ticks a Waggle Port order counts as on its way.")
        .defineInRange("waggleRequestTimeout", 1200, 1, 72000)

    /**
     * The default of 1,000,000 equals a 100 × 100 × 100 box; the upper bound allows up to
     * Int.MAX_VALUE.
     */
    @JvmField
    val maxAreaBlocks: ModConfigSpec.IntValue = BUILDER
        .comment("Most blocks the box of a deconstruction, pickup or copy may hold.")
        .defineInRange("maxAreaBlocks", 1000000, 1, Int.MAX_VALUE)

    @JvmField
    val zapperMaxBlocksPerShot: ModConfigSpec.IntValue = BUILDER
        .comment("Most blocks one Schematic Zapper shot may change.")
        .defineInRange("zapperMaxBlocksPerShot", 4096, 1, 65536)

    @JvmField
    val zapperMaxRadius: ModConfigSpec.IntValue = BUILDER
        .comment("Largest radius a Schematic Zapper shape may take.")
        .defineInRange("zapperMaxRadius", 16, 1, 64)

    @JvmField
    val zapperMaxSize: ModConfigSpec.IntValue = BUILDER
        .comment("Largest width, height or length a Schematic Zapper shape may take.")
        .defineInRange("zapperMaxSize", 32, 1, 128)

    /**
     * Must stay last, since build() only captures the options defined before it.
     */
    @JvmField
    val SPEC: ModConfigSpec = BUILDER.build()
}
