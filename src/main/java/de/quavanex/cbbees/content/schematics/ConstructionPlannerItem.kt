package de.quavanex.cbbees.content.schematics

import com.simibubi.create.AllDataComponents
import com.simibubi.create.content.schematics.SchematicItem
import de.quavanex.cbbees.content.planner.AllPlanners
import de.quavanex.cbbees.content.planner.PlannerSounds
import de.quavanex.cbbees.content.schematics.client.ConstructionPlannerScreen
import net.createmod.catnip.gui.ScreenOpener
import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResultHolder
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Mirror
import net.minecraft.world.level.block.Rotation

/**
 * The Construction Planner. Like Create's schematic it carries a schematic in Create's `SCHEMATIC_*`
 * components, which Create's schematic tools place and the bees build; with none chosen, using it opens
 * the schematic browser.
 */
class ConstructionPlannerItem(properties: Properties) : Item(properties) {

    override fun use(level: Level, player: Player, hand: InteractionHand): InteractionResultHolder<ItemStack> {
        val stack = player.getItemInHand(hand)
        if (player.isShiftKeyDown && reset(stack, player)) return InteractionResultHolder.sidedSuccess(stack, level.isClientSide)
        if (hasSchematic(stack)) return super.use(level, player, hand)
        if (level.isClientSide) ScreenOpener.open(ConstructionPlannerScreen())
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide)
    }

    companion object {
        private val SCHEMATIC_COMPONENTS = listOf(
            AllDataComponents.SCHEMATIC_FILE, AllDataComponents.SCHEMATIC_OWNER, AllDataComponents.SCHEMATIC_ANCHOR,
            AllDataComponents.SCHEMATIC_DEPLOYED, AllDataComponents.SCHEMATIC_BOUNDS,
            AllDataComponents.SCHEMATIC_ROTATION, AllDataComponents.SCHEMATIC_MIRROR,
        )

        /** The schematic planner in the player's main hand, else in the offhand, else EMPTY. */
        @JvmStatic
        fun findPlanner(player: Player): ItemStack = InteractionHand.entries.map(player::getItemInHand)
            .firstOrNull { AllPlanners.schematicPlannerOf(it) != null } ?: ItemStack.EMPTY

        @JvmStatic
        fun hasSchematic(stack: ItemStack) = stack.has(AllDataComponents.SCHEMATIC_FILE)

        /** Puts the uploaded schematic [file] of [owner] on the planner, deployed at [anchor], unturned. */
        @JvmStatic
        fun deploy(stack: ItemStack, file: String, owner: String, anchor: BlockPos, level: Level) {
            stack.set(AllDataComponents.SCHEMATIC_FILE, file)
            stack.set(AllDataComponents.SCHEMATIC_OWNER, owner)
            stack.set(AllDataComponents.SCHEMATIC_ANCHOR, anchor)
            stack.set(AllDataComponents.SCHEMATIC_DEPLOYED, true)
            stack.set(AllDataComponents.SCHEMATIC_ROTATION, Rotation.NONE)
            stack.set(AllDataComponents.SCHEMATIC_MIRROR, Mirror.NONE)
            stack.set(AllDataComponents.SCHEMATIC_BOUNDS, SchematicItem.loadSchematic(level, stack).size)
        }

        @JvmStatic
        fun clearSchematic(stack: ItemStack) = SCHEMATIC_COMPONENTS.forEach { stack.remove(it) }

        /** After a build or print started: the planner forgets its schematic unless it keeps it (the Copy Planner). */
        @JvmStatic
        fun releaseSchematic(stack: ItemStack) {
            if (AllPlanners.schematicPlannerOf(stack)?.keepsSchematic != true) clearSchematic(stack)
        }

        /** Clears the planner's schematic; false when it had none. */
        @JvmStatic
        fun reset(stack: ItemStack, player: Player): Boolean {
            if (!hasSchematic(stack)) return false
            clearSchematic(stack)
            if (player is ServerPlayer) PlannerSounds.reset(player)
            return true
        }
    }
}
