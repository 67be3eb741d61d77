// Stand-in for NeoForge's net.neoforged.neoforge.event.RegisterGameTestsEvent: where mods register their GameTest classes.
package net.neoforged.neoforge.event;

import net.minecraft.gametest.framework.GameTestRegistry;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterGameTestsEvent extends Event implements IModBusEvent {
    public void register(Class<?> testClass) { GameTestRegistry.register(testClass); }
}
