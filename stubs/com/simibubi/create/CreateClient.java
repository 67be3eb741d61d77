// Stand-in for Create's CreateClient: Create's client-side singletons the mod uses, and Create's client events, which
// the stand-in mod loader registers on the game bus after the mods' own.
package com.simibubi.create;

import com.simibubi.create.content.schematics.client.ClientSchematicLoader;
import com.simibubi.create.content.schematics.client.SchematicHandler;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import org.lwjgl.glfw.GLFW;

public final class CreateClient {
    private CreateClient() {}

    public static final ClientSchematicLoader SCHEMATIC_SENDER = new ClientSchematicLoader();
    public static final SchematicHandler SCHEMATIC_HANDLER = new SchematicHandler();

    @SubscribeEvent
    public static void onTick(ClientTickEvent.Post event) { SCHEMATIC_HANDLER.tick(); }

    @SubscribeEvent
    public static void onMouseInput(InputEvent.MouseButton.Pre event) {
        if (SCHEMATIC_HANDLER.onMouseInput(event.getButton(), event.getAction() == GLFW.GLFW_PRESS)) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onMouseScrolled(InputEvent.MouseScrollingEvent event) {
        if (SCHEMATIC_HANDLER.mouseScrolled(event.getScrollDeltaY())) event.setCanceled(true);
    }
}
