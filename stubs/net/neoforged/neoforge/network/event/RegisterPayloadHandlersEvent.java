// Stand-in for NeoForge's RegisterPayloadHandlersEvent: posted on each mod bus for the mod to register its payloads.
package net.neoforged.neoforge.network.event;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event implements IModBusEvent {
    /** A registrar for payloads of the given network version. */
    public PayloadRegistrar registrar(String version) { return new PayloadRegistrar(version); }
}
