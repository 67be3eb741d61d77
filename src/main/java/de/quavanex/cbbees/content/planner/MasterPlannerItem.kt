/*
 * Implements one item that stands in for every planner mode by storing the chosen mode's id in a
 * data component on the stack. Use, glint and tooltip are all handed to the chosen mode's own
 * item, so while held the master item acts as that planner. Switching modes only rewrites the
 * stored id through select or cycle.
 */
package de.quavanex.cbbees.content.planner

import de.quavanex.cbbees.registry.AllDataComponents

import net.minecraft.ChatFormatting
import net.minecraft.network.chat.Component
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResultHolder
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.TooltipFlag
import net.minecraft.world.level.Level

class MasterPlannerItem(properties: Properties) : Item(properties) {
    override fun use(level: Level, player: Player, hand: InteractionHand): InteractionResultHolder<ItemStack> {
        val stack = player.getItemInHand(hand)
        return currentPlanner(stack).item.use(level, player, hand)
    }

    override fun isFoil(stack: ItemStack) = currentPlanner(stack).item.isFoil(stack)

    override fun appendHoverText(
        stack: ItemStack,
        context: TooltipContext,
        tooltip: MutableList<Component>,
        flag: TooltipFlag,
    ) {
        val planner = currentPlanner(stack)
        tooltip += Component.translatable("tooltip.cbbees.master_planner.mode", planner.item.description)
            .withStyle(ChatFormatting.GOLD)
        tooltip += Component.translatable("tooltip.cbbees.master_planner.cycle").withStyle(ChatFormatting.GRAY)
        // The mode item's own tooltip lines come after the two master-planner lines.
        planner.item.appendHoverText(stack, context, tooltip, flag)
    }

    companion object {
        fun getPlanner(stack: ItemStack): Planner? =
            if (stack.item is MasterPlannerItem) currentPlanner(stack) else null

        /**
         * A missing or unknown stored id falls back to the first mode, construction.
         */
        fun currentPlanner(stack: ItemStack): Planner =
            stack.get(AllDataComponents.PLANNER_MODE.get())?.let { AllPlanners.byId(it) } ?: AllPlanners.ALL.first()

        fun select(stack: ItemStack, planner: Planner) = stack.set(AllDataComponents.PLANNER_MODE.get(), planner.id)

        fun cycle(stack: ItemStack, forward: Boolean): Planner {
            val all = AllPlanners.ALL
            // mod keeps the index in range in both directions: stepping back from index 0 of five
            // modes gives -1 mod 5 = 4, the last mode.
            val next = (all.indexOf(currentPlanner(stack)) + if (forward) 1 else -1).mod(all.size)
            select(stack, all[next])
            return all[next]
        }
    }
}
