/*
 * Declares the mod's seven key mappings with their default keys, all under one shared category,
 * and passes each one to the key-mapping registration event.
 */
package de.quavanex.cbbees.registry

import net.minecraft.client.KeyMapping
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent
import org.lwjgl.glfw.GLFW

/** The mod's key mappings, registered on [RegisterKeyMappingsEvent]. */
object AllKeys {
    /**
     * Translation key of the controls-screen heading that every mapping below is grouped under.
     */
    private const val CATEGORY = "key.categories.cbbees"

    /**
     * Each name is a translation key shown in the controls screen, and the GLFW code is only the
     * default binding.
     */
    val START_ACTION = KeyMapping("key.cbbees.start_action", GLFW.GLFW_KEY_G, CATEGORY)
    val STOP_ACTION = KeyMapping("key.cbbees.stop_action", GLFW.GLFW_KEY_H, CATEGORY)
    val PROGRAM_ACTION = KeyMapping("key.cbbees.program_action", GLFW.GLFW_KEY_J, CATEGORY)
    val FREE_AIM = KeyMapping("key.cbbees.free_aim", GLFW.GLFW_KEY_X, CATEGORY)
    val UNDO = KeyMapping("key.cbbees.undo", GLFW.GLFW_KEY_Z, CATEGORY)
    val REDO = KeyMapping("key.cbbees.redo", GLFW.GLFW_KEY_Y, CATEGORY)
    val DRONE_VIEW = KeyMapping("key.cbbees.drone_view", GLFW.GLFW_KEY_V, CATEGORY)

    fun register(event: RegisterKeyMappingsEvent) =
        listOf(START_ACTION, STOP_ACTION, PROGRAM_ACTION, FREE_AIM, UNDO, REDO, DRONE_VIEW).forEach(event::register)
}
