/*
 * Queues the drone entity type in a deferred entity-type register, and register attaches that
 * register to the mod event bus.
 */
package de.quavanex.cbbees.registry

import de.quavanex.cbbees.CreateBuzzyBeez
import de.quavanex.cbbees.content.drone.DroneEntity
import net.minecraft.core.registries.Registries
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.MobCategory
import net.neoforged.bus.api.IEventBus
import net.neoforged.neoforge.registries.DeferredHolder
import net.neoforged.neoforge.registries.DeferredRegister

/** The mod's entity types. */
object AllEntityTypes {
    private val REGISTER = DeferredRegister.create(Registries.ENTITY_TYPE, CreateBuzzyBeez.MOD_ID)

    /**
     * Built by the supplier when the registry event fires, as a misc-category entity sized 0.5 by
     * 0.5 and created through DroneEntity's constructor.
     */
    val DRONE: DeferredHolder<EntityType<*>, EntityType<DroneEntity>> =
        REGISTER.register("drone") { -> EntityType.Builder.of(::DroneEntity, MobCategory.MISC).sized(.5f, .5f).build("drone") }

    fun register(modBus: IEventBus) = REGISTER.register(modBus)
}
