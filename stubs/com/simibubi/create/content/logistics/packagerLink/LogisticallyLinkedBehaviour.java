// Stand-in for Create's LogisticallyLinkedBehaviour: puts a block entity on a logistics network, identified by a frequency id.
package com.simibubi.create.content.logistics.packagerLink;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

public class LogisticallyLinkedBehaviour extends BlockEntityBehaviour {
    public static final BehaviourType<LogisticallyLinkedBehaviour> TYPE = new BehaviourType<>("logistically_linked");

    /** Loaded server-side links, by frequency. */
    private static final Map<UUID, Set<LogisticallyLinkedBehaviour>> LINKS = new HashMap<>();

    /** Why a package request is made. */
    public enum RequestType {
        REDSTONE, PLAYER, RESTOCK
    }

    public final boolean global;
    private UUID freqId = UUID.randomUUID();
    private boolean registered;

    public LogisticallyLinkedBehaviour(SmartBlockEntity be, boolean global) {
        super(be);
        // This stub only stores the flag, while Create also records global links in its saved
        // network data.
        this.global = global;
    }

    @Override
    public BehaviourType<?> getType() { return TYPE; }

    /** The network frequency; a fresh random id until one is set or loaded. */
    public UUID getFreqId() { return freqId; }

    public void setFreqId(UUID freqId) {
        if (freqId == null || freqId.equals(this.freqId)) return;
        boolean wasRegistered = registered;
        unregister();
        this.freqId = freqId;
        if (wasRegistered) register();
    }

    /** Whether {@code player} may change this link by a packet; the stand-in has no access rules. */
    public boolean mayInteractMessage(Player player) {
        return true;
    }

    @Override
    public void initialize() {
        super.initialize();
        register();
    }

    @Override
    public void unload() {
        unregister();
        super.unload();
    }

    @Override
    public void destroy() {
        unregister();
        super.destroy();
    }

    @Override
    public void read(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(nbt, registries, clientPacket);
        if (nbt.hasUUID("Freq")) setFreqId(nbt.getUUID("Freq"));
    }

    @Override
    public void write(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {
        super.write(nbt, registries, clientPacket);
        nbt.putUUID("Freq", freqId);
    }

    /**
     * In this stub a link stays listed until unload or destroy, while Create keeps links in caches
     * that expire unless each link keeps renewing itself as it ticks.
     */
    private void register() {
        if (registered || getWorld() == null || getWorld().isClientSide()) return;
        synchronized (LINKS) {
            LINKS.computeIfAbsent(freqId, k -> new LinkedHashSet<>()).add(this);
        }
        registered = true;
    }

    private void unregister() {
        if (!registered) return;
        synchronized (LINKS) {
            Set<LogisticallyLinkedBehaviour> links = LINKS.get(freqId);
            if (links != null) {
                links.remove(this);
                if (links.isEmpty()) LINKS.remove(freqId);
            }
        }
        registered = false;
    }

    /** The links of frequency {@code freqId} that are currently loaded. */
    public static List<LogisticallyLinkedBehaviour> getAllPresent(UUID freqId) {
        synchronized (LINKS) {
            Set<LogisticallyLinkedBehaviour> links = LINKS.get(freqId);
            return links == null ? List.of() : new ArrayList<>(links);
        }
    }
}
