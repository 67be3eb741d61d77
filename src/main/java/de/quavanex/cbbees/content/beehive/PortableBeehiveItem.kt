package de.quavanex.cbbees.content.beehive

import com.simibubi.create.AllFluids
import de.quavanex.cbbees.compat.CuriosCompat
import de.quavanex.cbbees.content.bee.server.BeeType
import de.quavanex.cbbees.registry.AllDataComponents
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.context.UseOnContext
import net.neoforged.neoforge.capabilities.Capabilities
import net.neoforged.neoforge.fluids.FluidStack
import net.neoforged.neoforge.fluids.capability.IFluidHandler

/**
 * A beehive to carry along. Used on a Mechanical Beehive it takes that hive's parked bees; used on
 * a tank of honey it fills up with honey, which its bees spend on every spring rewind.
 */
class PortableBeehiveItem(properties: Properties) : Item(properties) {

    override fun useOn(context: UseOnContext): InteractionResult {
        val level = context.level
        if (level.isClientSide) return InteractionResult.SUCCESS
        val stack = context.itemInHand
        val hive = level.getBlockEntity(context.clickedPos) as? MechanicalBeehiveBlockEntity
        if (hive != null) {
            var taken = 0
            while (!hive.takeBee(BeeType.CONSTRUCTION).isEmpty) taken++
            stack.set(AllDataComponents.HIVE_BEES.get(), stack.getOrDefault(AllDataComponents.HIVE_BEES.get(), 0) + taken)
            return InteractionResult.SUCCESS
        }
        val tank = level.getCapability(Capabilities.FluidHandler.BLOCK, context.clickedPos, context.clickedFace)
            ?: return InteractionResult.PASS
        val honey = stack.getOrDefault(AllDataComponents.HIVE_HONEY.get(), 0)
        val drained = tank.drain(FluidStack(AllFluids.HONEY.get().source, MAX_HONEY - honey), IFluidHandler.FluidAction.EXECUTE)
        stack.set(AllDataComponents.HIVE_HONEY.get(), honey + drained.amount)
        return InteractionResult.SUCCESS
    }

    companion object {
        const val MAX_HONEY = 4000

        /** The Portable Beehive [player] carries: in a curio slot, else in the inventory. */
        fun find(player: Player): ItemStack {
            val curio = CuriosCompat.findFirstCurio(player) { it.item is PortableBeehiveItem }
            if (!curio.isEmpty) return curio
            val inventory = player.inventory
            return (0 until inventory.containerSize).map(inventory::getItem).firstOrNull { it.item is PortableBeehiveItem } ?: ItemStack.EMPTY
        }
    }
}
