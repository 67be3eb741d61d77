/*
 * Client screen for editing the address of the block at `pos`, prefilled with its current value.
 * The window size comes from the background texture, and the widgets sit at offsets from its
 * top-left corner. Enter and the confirm button both close the screen, and closing ends in
 * `removed()`, which sends the trimmed text to the server.
 */
package de.quavanex.cbbees.content.logistics.waggle.client

import com.simibubi.create.content.trains.station.NoShadowFontWrapper
import com.simibubi.create.foundation.gui.AllIcons
import com.simibubi.create.foundation.gui.widget.IconButton

import de.quavanex.cbbees.icons.AllCCRGuiTextures
import de.quavanex.cbbees.network.SetWaggleAddressPacket

import net.createmod.catnip.gui.AbstractSimiScreen
import net.minecraft.ChatFormatting
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.gui.components.EditBox
import net.minecraft.core.BlockPos
import net.minecraft.network.chat.Component
import net.neoforged.neoforge.network.PacketDistributor
import org.lwjgl.glfw.GLFW

class WagglePortScreen(
    private val pos: BlockPos,
    private val address: String,
) : AbstractSimiScreen(Component.translatable("block.cbbees.waggle_port")) {
    /**
     * Assigned in `init()` and read when the screen is removed.
     */
    private lateinit var addressBox: EditBox

    override fun init() {
        // Set before `super.init()` so the `guiLeft`/`guiTop` it computes match this texture's
        // size.
        setWindowSize(BACKGROUND.width, BACKGROUND.height)
        super.init()

        addressBox = EditBox(NoShadowFontWrapper(font), guiLeft + 34, guiTop + 29, 128, 10, Component.empty()).apply {
            setBordered(false)
            setMaxLength(MAX_ADDRESS_LENGTH)
            setValue(address)
            setTextColor(0x555555)
            setHint(Component.translatable("gui.cbbees.waggle_port.address").withStyle(ChatFormatting.GRAY))
            setFocused(true)
        }
        addRenderableWidget(addressBox)
        setInitialFocus(addressBox)

        addRenderableWidget(
            IconButton(guiLeft + 174, guiTop + 24, AllIcons.I_CONFIRM)
                .withCallback { onClose() })
    }

    override fun renderWindow(graphics: GuiGraphics, mouseX: Int, mouseY: Int, partialTicks: Float) {
        BACKGROUND.render(graphics, guiLeft, guiTop)
        // The literal is a Long because it exceeds Int range; `toInt()` keeps the ARGB bits, with
        // full alpha.
        graphics.drawCenteredString(font, title, guiLeft + BACKGROUND.width / 2, guiTop + 5, 0xFFD4AA00.toInt())
    }

    override fun keyPressed(keyCode: Int, scanCode: Int, modifiers: Int): Boolean =
        when (keyCode) {
            // Both Enter keys confirm like the button; other keys, including typing, go to the
            // default handling.
            GLFW.GLFW_KEY_ENTER, GLFW.GLFW_KEY_KP_ENTER -> {
                onClose()
                true
            }

            else -> super.keyPressed(keyCode, scanCode, modifiers)
        }

    override fun removed() {
        // The trimmed value is sent even when it is empty.
        PacketDistributor.sendToServer(SetWaggleAddressPacket(pos, addressBox.value.trim()))
    }

    override fun isPauseScreen() = false

    private companion object {
        val BACKGROUND = AllCCRGuiTextures.WAGGLE_PORT
        const val MAX_ADDRESS_LENGTH = 64
    }
}
