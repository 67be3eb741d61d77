/*
 * Describes one planner tool by key, icon and colour, and builds its translated name and
 * description from the key each time they are read.
 */
package de.quavanex.cbbees.content.planner.client

import com.simibubi.create.foundation.gui.AllIcons
import net.minecraft.network.chat.Component

open class PlannerTool(
    val key: String,
    val icon: AllIcons,
    val color: Int,
) {

    val name: Component
        get() = Component.translatable("gui.cbbees.tool.$key")

    val description: Component
        get() = Component.translatable("gui.cbbees.tool.$key.desc")

}
