/*
 * Every client tick, this finds a schematic zapper in either hand, raycasts from the player and
 * draws the positions the zapper would affect as a checkered cluster in one outliner slot. A key
 * built from every input that shapes the outline is cached. The aim is recomputed only when that
 * key changes or the outline has expired. Otherwise the existing outline is just kept alive.
 */
package de.quavanex.cbbees.content.zapper.client

import com.simibubi.create.AllSpecialTextures
import de.quavanex.cbbees.content.zapper.ZapperBrush
import de.quavanex.cbbees.content.zapper.shape.ZapperShapes
import de.quavanex.cbbees.items.AllItems
import de.quavanex.cbbees.registry.AllDataComponents
import de.quavanex.cbbees.util.ClientSide
import net.createmod.catnip.outliner.Outliner
import net.minecraft.client.Minecraft
import net.minecraft.world.InteractionHand
import net.neoforged.api.distmarker.Dist
import net.neoforged.api.distmarker.OnlyIn
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.neoforge.client.event.ClientTickEvent
import com.simibubi.create.AllDataComponents as Components

@OnlyIn(Dist.CLIENT)
@ClientSide
object ZapperOutlineRenderer {

    private const val SLOT = "cbbees_schematic_zapper"
    private const val COLOR = 0xF5B83D
    /**
     * For world-dependent shapes, gameTime 125 and 129 both give stamp 12, so the key changes at
     * least every 10 ticks.
     */
    private const val WORLD_REFRESH_TICKS = 10

    /**
     * Compared with list equality, element by element.
     */
    private var lastKey: Any? = null

    @SubscribeEvent
    @JvmStatic
    fun onClientTick(event: ClientTickEvent.Post) {
        val player = Minecraft.getInstance().player ?: return
        // InteractionHand.entries lists the main hand first, so it wins when both hands hold a
        // zapper.
        val stack = InteractionHand.entries.map(player::getItemInHand)
            .firstOrNull { AllItems.SCHEMATIC_ZAPPER.isIn(it) } ?: return

        val ray = ZapperBrush.raycast(player) ?: return
        val shape = stack.get(AllDataComponents.ZAPPER_SHAPE.get()) ?: return
        val stamp = if (ZapperShapes.byId(shape.shape).dependsOnWorld)
            player.level().gameTime / WORLD_REFRESH_TICKS else 0L

        val key = listOf(
            ray.blockPos, ray.direction, player.direction, shape, stamp,
            stack.get(Components.SHAPER_TOOL),
            stack.get(Components.SHAPER_PLACEMENT_OPTIONS)
        )

        // Nothing affecting the outline changed: keep the existing one alive
        if (key == lastKey && Outliner.getInstance().edit(SLOT).isPresent) {
            Outliner.getInstance().keep(SLOT)
            return
        }

        val shot = ZapperBrush.aim(stack, player.level(), player, ray) ?: return
        // Stored only after aim succeeds, so a failed aim is retried next tick.
        lastKey = key
        Outliner.getInstance()
            .showCluster(SLOT, shot.positions)
            .colored(COLOR)
            .disableLineNormals()
            .lineWidth(1f / 32f)
            .withFaceTexture(AllSpecialTextures.CHECKERED)
    }
}
