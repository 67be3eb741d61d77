/*
 * Hooks AE2 cable buses into Create schematics: register installs two providers, one listing the
 * items a printed cable bus consumes and one choosing which block-entity NBT a schematic keeps.
 * Requirements come from the bus's part drops, reduced to single items and then merged by item and
 * components. The writer copies facade entries whole and filters each part compound through
 * safePart.
 */
package de.quavanex.cbbees.compat.ae2

import appeng.blockentity.networking.CableBusBlockEntity
import appeng.core.definitions.AEBlockEntities
import appeng.core.definitions.AEBlocks
import appeng.items.parts.FacadeItem
import com.simibubi.create.api.schematic.nbt.SafeNbtWriterRegistry
import com.simibubi.create.api.schematic.nbt.SafeNbtWriterRegistry.SafeNbtWriter
import com.simibubi.create.api.schematic.requirement.SchematicRequirementRegistries
import com.simibubi.create.api.schematic.requirement.SchematicRequirementRegistries.BlockRequirement
import com.simibubi.create.content.schematics.requirement.ItemRequirement
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.NumericTag
import net.minecraft.nbt.StringTag
import net.minecraft.world.item.ItemStack

object CableBusSchematics {
    // NBT-Schluessel des Cable-Bus: Parts (Kabel und die sechs Seiten), Fassaden
    // und Ghost-Konfigurationen, die in Parts erhalten bleiben.
    private val PART_KEYS = setOf("cable", "down", "up", "north", "south", "west", "east")
    private val FACADE_KEYS = setOf("facadeDown", "facadeUp", "facadeNorth", "facadeSouth", "facadeWest", "facadeEast")
    private val GHOST_KEYS = setOf("config", "configuredItem")

    private val requirement = BlockRequirement { _, blockEntity ->
        val cableBus = (blockEntity as? CableBusBlockEntity)?.cableBus
            ?: return@BlockRequirement ItemRequirement.INVALID

        val required = cableBus.addPartDrops(mutableListOf()).map { requiredStack(it) }
        ItemRequirement(ItemRequirement.ItemUseType.CONSUME, merged(required))
    }

    private val writer = SafeNbtWriter { blockEntity, tag, registries ->
        val serialized = blockEntity.saveWithoutMetadata(registries)
        for (key in serialized.allKeys) {
            when {
                // Facades keep their whole subtree; top-level keys outside both sets are not
                // written.
                key in FACADE_KEYS -> tag.put(key, serialized[key]!!.copy())
                key in PART_KEYS -> tag.put(key, safePart(serialized.getCompound(key)))
            }
        }
    }

    fun register() {
        SchematicRequirementRegistries.BLOCKS.registerProvider { block -> if (block == AEBlocks.CABLE_BUS.block()) requirement else null }
        SafeNbtWriterRegistry.REGISTRY.registerProvider { type ->
            if (type == AEBlockEntities.CABLE_BUS.get()) writer else null
        }
    }

    private fun safePart(part: CompoundTag): CompoundTag {
        // Uebernimmt nur Zahlen- und String-Werte sowie die Ghost-Konfiguration eines Parts.
        return CompoundTag().also { safe ->
            for (key in part.allKeys) {
                val value = part[key]!!
                when {
                    // Nested compounds and lists under any other key are left out, so a part keeps
                    // only flat values plus its ghost configuration.
                    value is NumericTag || value is StringTag || key in GHOST_KEYS ->
                        safe.put(key, value.copy())
                }
            }
        }
    }

    /**
     * Facades keep their components at count 1; every other drop becomes a plain one-count stack
     * of its item, discarding drop count and data.
     */
    private fun requiredStack(drop: ItemStack): ItemStack = when (drop.item) {
        is FacadeItem -> drop.copyWithCount(1)
        else -> ItemStack(drop.item)
    }

    private fun merged(stacks: List<ItemStack>): List<ItemStack> = buildList {
        for (stack in stacks) {
            val existing = firstOrNull { ItemStack.isSameItemSameComponents(it, stack) }
            // Drops [cable, cable, facade] give [cable×2, facade×1]; copying on first add leaves
            // the input stacks unchanged.
            if (existing != null) existing.grow(stack.count) else add(stack.copy())
        }
    }
}
