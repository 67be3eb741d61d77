/*
 * A client screen that works on its own copies of the deployer's mode, rotation and mirror. Each
 * button edits one copy through change, which sends all three to the server in a
 * DeployerSettingsPacket and then rebuilds the widgets so that labels and enabled states show the
 * new values. The rotation and mirror buttons stay disabled unless the mode is Relative.
 */
package de.quavanex.cbbees.content.deployer

import de.quavanex.cbbees.content.schematics.client.PlannerButton
import de.quavanex.cbbees.icons.AllCCRGuiTextures
import de.quavanex.cbbees.network.DeployerSettingsPacket
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.gui.screens.Screen
import net.minecraft.network.chat.Component
import net.minecraft.world.level.block.Mirror
import net.minecraft.world.level.block.Rotation
import net.neoforged.api.distmarker.Dist
import net.neoforged.api.distmarker.OnlyIn
import net.neoforged.neoforge.network.PacketDistributor

/** The Schematic Deployer's settings: Absolute or Relative mode, and the Relative build's rotation and mirror. */
@OnlyIn(Dist.CLIENT)
class SchematicDeployerScreen(private val deployer: SchematicDeployerBlockEntity) :
    Screen(Component.translatable("block.cbbees.schematic_deployer")) {
    /**
     * Copied once when the screen opens; the block entity itself is not written here, only the
     * packet carries the changes.
     */
    private var relative = deployer.relative
    private var rotation = deployer.rotation
    private var mirror = deployer.mirror

    override fun init() {
        // Widget origin is offset inside the background texture, which is centred the same way in
        // renderBackground.
        val x = (width - AllCCRGuiTextures.SCHEMATIC_DEPLOYER.width) / 2 + 20
        val y = (height - AllCCRGuiTextures.SCHEMATIC_DEPLOYER.height) / 2 + 30
        addRenderableWidget(PlannerButton(x, y, text("mode", if (relative) "relative" else "absolute")) { change { relative = !relative } })
        addRenderableWidget(PlannerButton(x, y + 24, text("rotation", rotation.name.lowercase())) {
            // Each click turns a quarter clockwise: NONE, CLOCKWISE_90, CLOCKWISE_180,
            // COUNTERCLOCKWISE_90, then NONE again.
            change { rotation = rotation.getRotated(Rotation.CLOCKWISE_90) }
        }).active = relative
        addRenderableWidget(PlannerButton(x, y + 48, text("mirror", mirror.name.lowercase())) {
            // Steps through Mirror's entries by ordinal and wraps: with three entries, ordinal 2
            // goes to (2 + 1) % 3 = 0.
            change { mirror = Mirror.entries[(mirror.ordinal + 1) % Mirror.entries.size] }
        }).active = relative
    }

    /**
     * Builds keys such as gui.cbbees.schematic_deployer.mode.relative.
     */
    private fun text(setting: String, value: String) = Component.translatable("gui.cbbees.schematic_deployer.$setting.$value")

    /** Applies [edit], tells the server and shows the new values. */
    private fun change(edit: () -> Unit) {
        edit()
        // Sends every setting on every change, not just the one that was edited.
        PacketDistributor.sendToServer(DeployerSettingsPacket(deployer.blockPos, relative, rotation, mirror))
        clearWidgets()
        // Clearing first keeps init from adding a second set of buttons.
        init()
    }

    override fun renderBackground(graphics: GuiGraphics, mouseX: Int, mouseY: Int, partialTick: Float) {
        AllCCRGuiTextures.SCHEMATIC_DEPLOYER.render(graphics, (width - AllCCRGuiTextures.SCHEMATIC_DEPLOYER.width) / 2,
            (height - AllCCRGuiTextures.SCHEMATIC_DEPLOYER.height) / 2)
    }
}
