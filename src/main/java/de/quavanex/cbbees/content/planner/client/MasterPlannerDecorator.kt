/*
 * Draws a half-size copy of the item for the planner that a master planner stack points to, over
 * the stack's slot. Stacks for which getPlanner gives null get no extra drawing.
 */
package de.quavanex.cbbees.content.planner.client

import com.mojang.blaze3d.vertex.PoseStack
import de.quavanex.cbbees.content.planner.MasterPlannerItem
import de.quavanex.cbbees.util.ClientSide
import net.minecraft.client.gui.Font
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.world.item.ItemStack
import net.neoforged.neoforge.client.IItemDecorator

@ClientSide
object MasterPlannerDecorator : IItemDecorator {

    override fun render(
        guiGraphics: GuiGraphics,
        font: Font,
        stack: ItemStack,
        xOffset: Int,
        yOffset: Int,
    ): Boolean {
        val planner = MasterPlannerItem.getPlanner(stack) ?: return false

        val ms: PoseStack = guiGraphics.pose()
        ms.pushPose()
        // The y offset of 8 moves the icon to the lower half of the slot, and z 100 lifts it above
        // the stack's own item render.
        ms.translate(xOffset.toFloat(), yOffset + 8f, 100f)
        ms.scale(0.5f, 0.5f, 0.5f)

        guiGraphics.renderItem(ItemStack(planner.item), 0, 0)

        ms.popPose()
        return false
    }
}
