// Stand-in for NeoForge's ICancellableEvent: an event a listener can cancel; the bus then calls no further listener.
package net.neoforged.bus.api;

/**
 * Abstract here; NeoForge gives both methods default bodies.
 */
public interface ICancellableEvent {
    void setCanceled(boolean canceled);

    boolean isCanceled();
}
