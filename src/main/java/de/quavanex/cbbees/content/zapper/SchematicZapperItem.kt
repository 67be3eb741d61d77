/*
 * Extends the Worldshaper so that a cast does not place blocks itself. It aims a brush shot,
 * rejects shots over the configured size, applies the placement pattern and asks the shot's
 * shaping tool for a plan. The resulting edits go to a job submitted for the player. On the client
 * it adds the shape screen and a custom renderer, and usage is blocked until a shape is stored on
 * the stack.
 */
package de.quavanex.cbbees.content.zapper

import com.simibubi.create.content.equipment.zapper.PlacementPatterns
import com.simibubi.create.content.equipment.zapper.terrainzapper.WorldshaperItem
import com.simibubi.create.foundation.item.render.SimpleCustomRenderer
import com.simibubi.create.foundation.utility.CreateLang
import de.quavanex.cbbees.config.CBBeesConfig
import de.quavanex.cbbees.content.zapper.client.SchematicZapperItemRenderer
import de.quavanex.cbbees.content.zapper.client.ZapperShapeScreen
import de.quavanex.cbbees.registry.AllDataComponents
import net.createmod.catnip.gui.ScreenOpener
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.chat.Component
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.phys.BlockHitResult
import net.neoforged.api.distmarker.Dist
import net.neoforged.api.distmarker.OnlyIn
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions
import java.util.function.Consumer

/**
 * The Schematic Zapper. A Worldshaper whose shots are planned by a shaping tool and
 * submitted as a zapper job instead of being placed directly.
 */
class SchematicZapperItem(properties: Item.Properties) : WorldshaperItem(properties) {

    override fun getZappingRange(stack: ItemStack) = ZapperBrush.RANGE
    override fun getCooldownDelay(item: ItemStack) = 20

    /**
     * Server-side cast: aims the brush, enforces the per-shot block limit, plans the edits
     * with the shot's tool and submits them as a job.
     */
    override fun activate(
        level: Level, player: Player, item: ItemStack, stateToUse: BlockState,
        raytrace: BlockHitResult, data: CompoundTag?,
    ): Boolean {
        // Planning and job submission happen only on the server; any other player gets a false
        // result, meaning nothing was cast.
        if (player !is ServerPlayer) return false
        val shot = ZapperBrush.aim(item, level, player, raytrace) ?: return false

        val budget = CBBeesConfig.zapperMaxBlocksPerShot.get()
        // The limit counts the brush before the pattern is applied; e.g. 300 positions against a
        // limit of 256 shows the message on the action bar and casts nothing.
        if (shot.positions.size > budget) {
            player.displayClientMessage(
                Component.translatable("cbbees.zapper.too_big", shot.positions.size, budget), true
            )
            return false
        }
        // The pattern runs before planning, so the tool plans over the positions as they stand
        // after it.
        PlacementPatterns.applyPattern(shot.positions, item, level.random)

        val edits = ShapingTools.of(shot.tool).plan(level, shot.positions, shot.face, stateToUse)

        // The edits go off as a job instead of being written to the level here, and the return
        // value reports the cast as done.
        ZapperJobRequest(shot.origin, edits, stateToUse, data).submit(player)
        return true
    }

    @OnlyIn(Dist.CLIENT)
    override fun openHandgunGUI(item: ItemStack, hand: InteractionHand) {
        ScreenOpener.open(ZapperShapeScreen(item, hand))
    }

    override fun validateUsage(item: ItemStack): Component? {
        // Until a shape component is stored, the stack reports the set-shape prompt and the
        // parent's checks are not reached.
        if (!item.has(AllDataComponents.ZAPPER_SHAPE.get()))
            return CreateLang.translateDirect("terrainzapper.shiftRightClickToSet")
        return super.validateUsage(item)
    }

    override fun initializeClient(consumer: Consumer<IClientItemExtensions>) {
        consumer.accept(SimpleCustomRenderer.create(this, SchematicZapperItemRenderer()))
    }
}
