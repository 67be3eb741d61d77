// Stand-in for NeoForge's net.neoforged.bus.api.IEventBus: where listeners subscribe and events are posted.
package net.neoforged.bus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Subscribes the @SubscribeEvent methods: the static ones of a Class, the instance ones of an object. */
    void register(Object target);

    <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener);

    <T extends Event> T post(T event);
}
