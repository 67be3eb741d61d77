/*
 * Draws the schematic zapper item on top of Create's zapper rendering. It adds its own base model,
 * a core that glows, and an accelerator that spins. When held, the glow and extra spin follow the
 * hand animation progress. When not held, the glow pulses with time and the accelerator turns at a
 * steady rate.
 */
package de.quavanex.cbbees.content.zapper.client

import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.math.Axis
import com.simibubi.create.content.equipment.zapper.ZapperItemRenderer
import com.simibubi.create.foundation.item.render.CustomRenderedItemModel
import com.simibubi.create.foundation.item.render.PartialItemModelRenderer
import de.quavanex.cbbees.CreateBuzzyBeez
import de.quavanex.cbbees.util.ClientSide
import dev.engine_room.flywheel.lib.model.baked.PartialModel
import net.createmod.catnip.animation.AnimationTickHolder
import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.LightTexture
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.util.Mth
import net.minecraft.world.entity.HumanoidArm
import net.minecraft.world.item.ItemDisplayContext
import net.minecraft.world.item.ItemStack
import net.neoforged.api.distmarker.Dist
import net.neoforged.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
@ClientSide
class SchematicZapperItemRenderer : ZapperItemRenderer() {

    override fun render(
        stack: ItemStack,
        model: CustomRenderedItemModel,
        renderer: PartialItemModelRenderer,
        transformType: ItemDisplayContext,
        ms: PoseStack,
        buffer: MultiBufferSource,
        light: Int,
        overlay: Int
    ) {
        super.render(stack, model, renderer, transformType, ms, buffer, light, overlay)

        val pt = AnimationTickHolder.getPartialTicks()
        // Render time is in ticks, so dividing by 20 gives seconds.
        val worldTime = AnimationTickHolder.getRenderTime() / 20
        renderer.renderSolid(model.originalModel, light)

        // With no client player, only the base models are drawn and the glowing parts are skipped.
        val player = Minecraft.getInstance().player ?: return
        val mainHand = player.mainHandItem == stack
        val held = mainHand || player.offhandItem == stack
        val animation = getAnimationProgress(pt, player.mainArm == HumanoidArm.LEFT, mainHand)
        // Unheld, the sine is negative for half of each cycle, and the clamp below turns that half
        // fully dark.
        val brightness = if (held) animation else Mth.sin(worldTime * 5.0f)
        val glow = (15 * brightness.coerceIn(0f, 1f)).toInt()
        // The block light is the glow and the sky light is at least 4. For example, brightness 0.5
        // gives glow 7 and packs (7, 7), while brightness 0 packs (0, 4).
        val glowLight = LightTexture.pack(glow, Math.max(glow, 4))

        renderer.renderSolidGlowing(CORE.get(), glowLight)
        renderer.renderGlowing(CORE_GLOW.get(), glowLight)

        // This is a constant turn of -25 degrees per second. Holding the item adds up to one full
        // turn scaled by the animation progress.
        val speed = worldTime * -25.0f
        val spin = (if (held) 360.0f * animation else 0.0f) + speed
        // Translating, rotating and then translating back spins the accelerator about a pivot at
        // ACCELERATOR_OFFSET on the Y axis instead of the model origin.
        ms.translate(0.0f, ACCELERATOR_OFFSET, 0.0f)
        ms.mulPose(Axis.ZP.rotationDegrees(spin % 360.0f))
        ms.translate(0.0f, -ACCELERATOR_OFFSET, 0.0f)
        renderer.render(ACCELERATOR.get(), light)
    }

    companion object {
        private const val ACCELERATOR_OFFSET = -0.155f

        private val CORE = partial("core")
        private val CORE_GLOW = partial("core_glow")
        private val ACCELERATOR = partial("accelerator")

        private fun partial(name: String): PartialModel =
            PartialModel.of(CreateBuzzyBeez.asResource("item/schematic_zapper/$name"))
    }
}
