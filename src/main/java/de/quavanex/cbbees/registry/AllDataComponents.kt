package de.quavanex.cbbees.registry

import com.mojang.serialization.Codec
import de.quavanex.cbbees.CreateBuzzyBeez
import de.quavanex.cbbees.content.deployer.SchematicProgram
import de.quavanex.cbbees.content.zapper.shape.ShapeSettings
import net.minecraft.core.component.DataComponentType
import net.minecraft.core.registries.Registries
import net.minecraft.network.codec.ByteBufCodecs
import net.neoforged.bus.api.IEventBus
import net.neoforged.neoforge.registries.DeferredHolder
import net.neoforged.neoforge.registries.DeferredRegister

/** The mod's item data components. */
object AllDataComponents {
    private val REGISTER = DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, CreateBuzzyBeez.MOD_ID)

    /** Bees parked in a Portable Beehive. */
    val HIVE_BEES: DeferredHolder<DataComponentType<*>, DataComponentType<Int>> =
        REGISTER.registerComponentType("hive_bees") { it.persistent(Codec.INT).networkSynchronized(ByteBufCodecs.VAR_INT) }

    /** Honey in a Portable Beehive, in mB. */
    val HIVE_HONEY: DeferredHolder<DataComponentType<*>, DataComponentType<Int>> =
        REGISTER.registerComponentType("hive_honey") { it.persistent(Codec.INT).networkSynchronized(ByteBufCodecs.VAR_INT) }

    /** The Schematic Zapper's shape and its settings. */
    val ZAPPER_SHAPE: DeferredHolder<DataComponentType<*>, DataComponentType<ShapeSettings>> =
        REGISTER.registerComponentType("zapper_shape") { it.persistent(ShapeSettings.CODEC).networkSynchronized(ShapeSettings.STREAM_CODEC.cast()) }

    /** The id of the planner a Master Planner acts as. */
    val PLANNER_MODE: DeferredHolder<DataComponentType<*>, DataComponentType<String>> =
        REGISTER.registerComponentType("planner_mode") { it.persistent(Codec.STRING).networkSynchronized(ByteBufCodecs.STRING_UTF8) }

    /** The job a Programmed Schematic holds. */
    val SCHEMATIC_PROGRAM: DeferredHolder<DataComponentType<*>, DataComponentType<SchematicProgram>> =
        REGISTER.registerComponentType("schematic_program") { it.persistent(SchematicProgram.CODEC).networkSynchronized(SchematicProgram.STREAM_CODEC) }

    fun register(modBus: IEventBus) = REGISTER.register(modBus)
}
