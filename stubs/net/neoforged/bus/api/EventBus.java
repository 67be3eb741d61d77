// Stand-in for NeoForge's event bus implementation: calls each listener whose event type the posted event is.
package net.neoforged.bus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class EventBus implements IEventBus {
    private record Listener(Class<?> type, Consumer<Object> handler) {}

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> owner = isClass ? (Class<?>) target : target.getClass();
        int found = 0;
        for (Method m : owner.getMethods()) {
            // The priority and receiveCanceled settings of @SubscribeEvent are ignored here, and
            // listeners run in registration order. NeoForge orders them by priority.
            if (!m.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(m.getModifiers()) != isClass) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent but does not take one Event");
            Object receiver = isClass ? null : target;
            listeners.add(new Listener(m.getParameterTypes()[0], event -> invoke(m, receiver, event)));
            found++;
        }
        if (found == 0) throw new IllegalArgumentException(owner + " has no @SubscribeEvent methods for " + (isClass ? "a class" : "an instance"));
    }

    private static void invoke(Method m, Object receiver, Object event) {
        try {
            m.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException r) throw r;
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener) {
        listeners.add(new Listener(eventType, event -> listener.accept(eventType.cast(event))));
    }

    @Override
    public <T extends Event> T post(T event) {
        for (Listener l : listeners) {
            // In this stub, canceling the event stops all later listeners. NeoForge still calls
            // the listeners that receive canceled events.
            if (event instanceof ICancellableEvent c && c.isCanceled()) break;
            if (l.type.isInstance(event)) l.handler.accept(event);
        }
        return event;
    }
}
