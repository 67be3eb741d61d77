/*
 * Browses the schematics folder on the client through one screen that rebuilds all of its widgets
 * with init whenever the folder, the scroll position or the selection changes. The fields keep the
 * open folder, the chosen file and the preview's rotation and zoom across these rebuilds. The list
 * shows the subfolders of the open folder first, then the files grouped into it. The icon and
 * bottom buttons pass Planner*Action objects that call the internal methods here. Selecting sends
 * the file name to the server and closes the screen.
 */
package de.quavanex.cbbees.content.schematics.client

import com.simibubi.create.foundation.utility.CreatePaths
import de.quavanex.cbbees.icons.AllCCRGuiTextures
import de.quavanex.cbbees.network.SelectSchematicPacket
import de.quavanex.cbbees.network.ShareSchematicPacket
import java.nio.file.Files
import kotlin.io.path.isRegularFile
import kotlin.io.path.name
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.gui.components.AbstractButton
import net.minecraft.client.gui.screens.Screen
import net.minecraft.network.chat.Component
import net.neoforged.api.distmarker.Dist
import net.neoforged.api.distmarker.OnlyIn
import net.neoforged.neoforge.network.PacketDistributor

/**
 * The Construction Planner's browser of the player's schematics folder: the schematics sorted into the
 * folders of [SchematicGroupManager], the chosen one's turnable preview with its size and materials, and
 * the actions on it: select it onto the planner, put it into a folder, share, rename and delete.
 */
@OnlyIn(Dist.CLIENT)
class ConstructionPlannerScreen : Screen(Component.translatable("gui.cbbees.construction_planner.title")) {

    /**
     * The empty string is the top level; nested folder paths are joined with '/'.
     */
    private var folder = ""
    private var selected: String? = null
    /**
     * Index of the first entry shown in the list.
     */
    private var scroll = 0
    private var rotationX = PITCH
    /**
     * Drags clamp rotationX to -90..90, and scrolling keeps zoom within 0.2..5.
     */
    private var rotationY = YAW
    private var zoom = 1f
    private var left = 0
    private var top = 0

    /** The `.nbt` files in the schematics folder. */
    private fun schematics(): List<String> {
        if (!Files.isDirectory(CreatePaths.SCHEMATICS_DIR)) return emptyList()
        // use closes the directory stream. Only plain .nbt files directly inside the folder are
        // listed, sorted by name.
        return Files.list(CreatePaths.SCHEMATICS_DIR).use { files ->
            files.filter { it.isRegularFile() && it.name.endsWith(".nbt") }.map { it.name }.toList()
        }.sorted()
    }

    override fun init() {
        left = (width - WIDTH) / 2
        top = (height - HEIGHT) / 2
        val files = schematics()
        // A selected file that no longer exists is dropped.
        if (selected !in files) selected = null
        val paths = SchematicGroupManager.allGroupPaths
        // Climbs to the nearest folder that still exists: "a/b/c" goes to "a/b", then to "a", then
        // to "" if none of them exist.
        while (folder.isNotEmpty() && folder !in paths) folder = folder.substringBeforeLast('/', "")

        val groups = SchematicGroupManager.groups
        // Subfolders are those whose parent is the open folder, labelled by their last segment.
        // Files without a group have an empty group, so they show at the top level.
        val entries = paths.filter { it.substringBeforeLast('/', "") == folder }.sorted().map { Entry(it.substringAfterLast('/'), it, true) } +
            files.filter { groups[it].orEmpty() == folder }.map { Entry(it.removeSuffix(".nbt"), it, false) }
        // Clamps the scroll so the last page stays full: with 12 entries and 8 rows, scroll ranges
        // from 0 to 4.
        scroll = scroll.coerceIn(0, maxOf(0, entries.size - ROWS))
        // Only the visible rows become widgets, 18 pixels apart.
        entries.drop(scroll).take(ROWS).forEachIndexed { i, entry ->
            entry.setPosition(left + 8, top + 24 + i * ROW_HEIGHT)
            addRenderableWidget(entry)
        }

        val file = selected != null
        val iconY = top + 8
        // Back and rename need an open folder. Delete acts on the selected file if there is one,
        // else on the open folder.
        addRenderableWidget(icon(left + 8, iconY, AllCCRGuiTextures.PLANNER_GLYPH_BACK, "back", PlannerBackAction(this), folder.isNotEmpty()))
        addRenderableWidget(icon(left + 22, iconY, AllCCRGuiTextures.PLANNER_GLYPH_RENAME, "rename", PlannerRenameAction(this), folder.isNotEmpty()))
        addRenderableWidget(icon(left + 36, iconY, AllCCRGuiTextures.PLANNER_GLYPH_DELETE, "delete", PlannerDeleteAction(this), file || folder.isNotEmpty()))
        addRenderableWidget(icon(left + WIDTH - 36, iconY, AllCCRGuiTextures.PLANNER_GLYPH_SHARE, "share", PlannerShareAction(this), file))
        addRenderableWidget(icon(left + WIDTH - 22, iconY, AllCCRGuiTextures.PLANNER_GLYPH_RESET_VIEW, "reset_view", PlannerResetViewAction(this), true))

        val buttonY = top + HEIGHT - 24
        val step = AllCCRGuiTextures.PLANNER_BUTTON.width + 6
        addRenderableWidget(PlannerButton(left + 8, buttonY, text("select"), PlannerSelectAction(this))).active = file
        addRenderableWidget(PlannerButton(left + 8 + step, buttonY, text("group"), PlannerGroupAction(this))).active = file
        // The folder creation dialog gets the open folder and this screen.
        addRenderableWidget(PlannerButton(left + 8 + 2 * step, buttonY, text("new_folder")) { minecraft?.setScreen(FolderCreateScreen(folder, this)) })
        addRenderableWidget(PlannerButton(left + 8 + 3 * step, buttonY, text("close"), PlannerCloseAction(this)))
    }

    private fun text(key: String) = Component.translatable("gui.cbbees.construction_planner.$key")

    private fun icon(x: Int, y: Int, glyph: AllCCRGuiTextures, key: String, action: () -> Unit, active: Boolean) =
        PlannerIconButton(x, y, glyph, text(key), action).also { it.active = active }

    private fun rebuild() {
        clearWidgets()
        // Focus is cleared so that it does not point at a widget that clearWidgets just removed.
        setFocused(null)
        init()
    }

    /**
     * Opening a folder enters it and clears the selection and the scroll. Opening a file selects
     * it and loads its preview.
     */
    private fun open(entry: Entry) {
        if (entry.folder) {
            folder = entry.path
            selected = null
            scroll = 0
        } else {
            selected = entry.path
            SchematicPreviewRenderer.loadFromFile(entry.path)
        }
        rebuild()
    }

    internal fun onSelectAction() {
        val file = selected ?: return
        PacketDistributor.sendToServer(SelectSchematicPacket(file))
        // The server puts the schematic on the planner, and the screen closes at once.
        onClose()
    }

    internal fun onAssignGroup() {
        val file = selected ?: return
        minecraft?.setScreen(GroupPicker(file))
    }

    internal fun navigateUp() {
        // Drops the last segment: "a/b" becomes "a", and "a" becomes the top level.
        folder = folder.substringBeforeLast('/', "")
        selected = null
        scroll = 0
        rebuild()
    }

    internal fun onShareAction() {
        PacketDistributor.sendToServer(ShareSchematicPacket(selected ?: return))
    }

    internal fun onRenameAction() {
        if (folder.isNotEmpty()) minecraft?.setScreen(FolderRenameScreen(folder, this))
    }

    internal fun onDeleteAction() {
        val file = selected
        when {
            file != null -> minecraft?.setScreen(SchematicDeleteScreen(listOf(file), parentScreen = this))
            folder.isNotEmpty() -> minecraft?.setScreen(SchematicDeleteScreen(emptyList(), listOf(folder), this))
        }
    }

    internal fun resetView() {
        rotationX = PITCH
        rotationY = YAW
        zoom = 1f
    }

    override fun mouseScrolled(mouseX: Double, mouseY: Double, scrollX: Double, scrollY: Double): Boolean {
        // Over the list, scrolling up lowers the scroll index; over the preview, each notch zooms
        // by 1.1, for example from 1 to 1.1 to 1.21.
        if (mouseX < left + VIEW_X) {
            scroll -= scrollY.toInt()
            rebuild()
        } else {
            zoom = (zoom * if (scrollY > 0) 1.1f else 1 / 1.1f).coerceIn(0.2f, 5f)
        }
        return true
    }

    override fun mouseDragged(mouseX: Double, mouseY: Double, button: Int, dragX: Double, dragY: Double): Boolean {
        // Drags over the list are not consumed here.
        if (mouseX < left + VIEW_X) return false
        rotationY += dragX.toFloat()
        rotationX = (rotationX - dragY.toFloat()).coerceIn(-90f, 90f)
        return true
    }

    override fun renderBackground(graphics: GuiGraphics, mouseX: Int, mouseY: Int, partialTick: Float) {
        super.renderBackground(graphics, mouseX, mouseY, partialTick)
        AllCCRGuiTextures.PLANNER_PANEL.renderNineSlice(graphics, left, top, WIDTH, HEIGHT, 2)
        graphics.drawString(font, title, left + 52, top + 10, 0xFFFFFF)
        // The path line sits under the 8 rows, at top + 24 + 8 * 18 + 4 = top + 172.
        graphics.drawString(font, "/$folder", left + 8, top + 24 + ROWS * ROW_HEIGHT + 4, 0xA0A0A0)
        val viewX = left + VIEW_X
        // The preview is 340 - 128 - 8 = 204 pixels wide.
        val viewW = WIDTH - VIEW_X - 8
        AllCCRGuiTextures.PLANNER_VIEWPORT.renderTiled(graphics, viewX, top + 24, viewW, VIEW_HEIGHT)
        selected?.let { file ->
            SchematicPreviewRenderer.renderPreview(file, graphics, viewX, top + 24, viewW, VIEW_HEIGHT, rotationX, rotationY, zoom)
            SchematicPreviewRenderer.renderAxisIndicator(graphics, viewX, top + 24, viewW, VIEW_HEIGHT, rotationX, rotationY)
            val size = SchematicPreviewRenderer.getSize(file)
            graphics.drawString(font, "${size.x} x ${size.y} x ${size.z}", viewX, top + 28 + VIEW_HEIGHT, 0xFFFFFF)
            // As many 18-pixel slots as fit in the preview's width: 204 / 18 gives 11.
            SchematicPreviewRenderer.getMaterials(file).take(viewW / 18).forEachIndexed { i, material ->
                val x = viewX + i * 18
                val y = top + 40 + VIEW_HEIGHT
                AllCCRGuiTextures.PLANNER_SLOT.render(graphics, x, y)
                graphics.renderItem(material.icon, x + 1, y + 1)
                graphics.drawString(font, material.slotLabel, x + 2, y + 10, 0xFFFFFF)
            }
        }
    }

    /** A row of the list: a folder, opened by a click, or a schematic, chosen by a click. */
    private inner class Entry(name: String, val path: String, val folder: Boolean) :
        AbstractButton(0, 0, AllCCRGuiTextures.PLANNER_ROW_HOVER.width, ROW_HEIGHT, Component.literal(name)) {

        override fun onPress() = open(this)

        override fun renderWidget(graphics: GuiGraphics, mouseX: Int, mouseY: Int, partialTick: Float) {
            // The selection highlight takes precedence over hovering.
            if (path == selected) AllCCRGuiTextures.PLANNER_ROW_SELECTED.render(graphics, x, y)
            else if (isHovered) AllCCRGuiTextures.PLANNER_ROW_HOVER.render(graphics, x, y)
            if (folder) AllCCRGuiTextures.PLANNER_ICON_GROUP.render(graphics, x + 3, y + 3)
            graphics.drawString(font, message, x + 18, y + 5, 0xFFFFFF)
        }
    }

    /** Puts [file] into one of the folders, or at the top; Escape cancels. */
    private inner class GroupPicker(private val file: String) : PlannerDialog(
        Component.translatable("gui.cbbees.group_picker.title"), 220, 32 + 18 * (SchematicGroupManager.allGroupPaths.size + 1),
        this@ConstructionPlannerScreen,
    ) {
        override fun init() {
            super.init()
            (listOf("") + SchematicGroupManager.allGroupPaths.sorted()).forEachIndexed { i, group ->
                val name = if (group.isEmpty()) Component.translatable("gui.cbbees.group_picker.none") else Component.literal(group)
                addRenderableWidget(PlannerButton(left + 74, top + 24 + i * 18, name) {
                    // Assigning closes the picker, which returns to the browser.
                    SchematicGroupManager.assign(file, group)
                    onClose()
                })
            }
        }
    }

    companion object {
        private const val WIDTH = 340
        private const val HEIGHT = 224
        private const val ROWS = 8
        private const val ROW_HEIGHT = 18
        private const val VIEW_X = 128
        private const val VIEW_HEIGHT = 120
        private const val PITCH = -30f
        private const val YAW = 45f
    }
}
