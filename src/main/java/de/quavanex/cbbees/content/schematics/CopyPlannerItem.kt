/*
 * Defines a planner item that hands its schematic state to ConstructionPlannerItem: sneaking while
 * using it calls reset, and the glint and tooltip both follow whether a schematic is stored.
 */
package de.quavanex.cbbees.content.schematics

import net.minecraft.ChatFormatting
import net.minecraft.network.chat.Component
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResultHolder
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.TooltipFlag
import net.minecraft.world.level.Level

class CopyPlannerItem(properties: Properties) : Item(properties) {

    override fun use(level: Level, player: Player, hand: InteractionHand): InteractionResultHolder<ItemStack> {
        val stack = player.getItemInHand(hand)
        // Sneak-use counts as handled only when reset returns true; otherwise the default use
        // behavior runs.
        if (player.isShiftKeyDown && ConstructionPlannerItem.reset(stack, player)) {
            // The success result is built for the side the level reports via isClientSide.
            return InteractionResultHolder.sidedSuccess(stack, level.isClientSide)
        }
        return super.use(level, player, hand)
    }

    override fun isFoil(stack: ItemStack) = ConstructionPlannerItem.hasSchematic(stack)

    override fun appendHoverText(
        stack: ItemStack, context: TooltipContext, tooltip: MutableList<Component>, flag: TooltipFlag
    ) {
        super.appendHoverText(stack, context, tooltip, flag)
        // The tooltip key ends in filled when a schematic is present and in empty otherwise.
        val key = if (ConstructionPlannerItem.hasSchematic(stack)) "filled" else "empty"
        tooltip.add(Component.translatable("tooltip.cbbees.copy_planner.$key").withStyle(ChatFormatting.GRAY))
    }
}
