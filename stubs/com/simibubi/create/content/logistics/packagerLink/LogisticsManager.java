// Stand-in for Create's LogisticsManager: what a logistics network (one frequency) holds, and requests for packages from it.
package com.simibubi.create.content.logistics.packagerLink;

import com.simibubi.create.content.logistics.BigItemStack;
import com.simibubi.create.content.logistics.packager.IdentifiedInventory;
import com.simibubi.create.content.logistics.packager.InventorySummary;
import com.simibubi.create.content.logistics.stockTicker.PackageOrderWithCrafts;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

public final class LogisticsManager {
    /** The stand-in host has no packagers: the inventories each frequency can reach are registered here. */
    private static final Map<UUID, List<IItemHandler>> INVENTORIES = new HashMap<>();
    /** The packages that would have been sent, oldest first. */
    private static final List<Delivery> DELIVERIES = new ArrayList<>();

    private LogisticsManager() {}

    /** One package order that left the network: the items and the address they were sent to. */
    public record Delivery(String address, List<BigItemStack> items) {
    }

    /** Stand-in only: makes {@code inventory} part of the network of frequency {@code freqId}. */
    public static void registerInventory(UUID freqId, IItemHandler inventory) {
        synchronized (INVENTORIES) {
            List<IItemHandler> list = INVENTORIES.computeIfAbsent(freqId, k -> new ArrayList<>());
            if (!list.contains(inventory)) list.add(inventory);
        }
    }

    /** Stand-in only: takes {@code inventory} out of the network of frequency {@code freqId}. */
    public static void unregisterInventory(UUID freqId, IItemHandler inventory) {
        synchronized (INVENTORIES) {
            List<IItemHandler> list = INVENTORIES.get(freqId);
            if (list == null) return;
            list.remove(inventory);
            if (list.isEmpty()) INVENTORIES.remove(freqId);
        }
    }

    /** Stand-in only: the package orders sent so far (a live list; tests may clear it). */
    public static List<Delivery> deliveries() {
        return DELIVERIES;
    }

    private static List<IItemHandler> inventoriesOf(UUID freqId) {
        synchronized (INVENTORIES) {
            List<IItemHandler> list = INVENTORIES.get(freqId);
            return list == null ? List.of() : new ArrayList<>(list);
        }
    }

    /**
     * The summed stock of every inventory on frequency {@code freqId}. The stand-in keeps no cache,
     * so the summary is always computed fresh, whatever {@code accurate} says.
     */
    public static InventorySummary getSummaryOfNetwork(UUID freqId, boolean accurate) {
        InventorySummary summary = new InventorySummary();
        for (IItemHandler inventory : inventoriesOf(freqId)) {
            for (int slot = 0; slot < inventory.getSlots(); slot++) {
                ItemStack stack = inventory.getStackInSlot(slot);
                if (!stack.isEmpty()) summary.add(stack, stack.getCount());
            }
        }
        return summary;
    }

    /**
     * Takes the ordered items out of the inventories of frequency {@code freqId} (all but
     * {@code ignoredHandler}'s) and sends them to {@code address}, recorded in {@link #deliveries()}.
     * Sends what is there when the network has only part of the order; returns false when it can
     * supply none of it.
     */
    public static boolean broadcastPackageRequest(UUID freqId, LogisticallyLinkedBehaviour.RequestType type,
                                                  PackageOrderWithCrafts order,
                                                  @Nullable IdentifiedInventory ignoredHandler, String address) {
        if (order == null || order.stacks().isEmpty()) return false;
        List<IItemHandler> inventories = inventoriesOf(freqId);
        if (ignoredHandler != null) inventories.remove(ignoredHandler.handler());

        List<BigItemStack> sent = new ArrayList<>();
        for (BigItemStack wanted : order.stacks()) {
            int remaining = wanted.count;
            int taken = 0;
            for (IItemHandler inventory : inventories) {
                for (int slot = 0; slot < inventory.getSlots() && remaining > 0; slot++) {
                    ItemStack inSlot = inventory.getStackInSlot(slot);
                    if (inSlot.isEmpty() || !ItemStack.isSameItemSameComponents(inSlot, wanted.stack)) continue;
                    // a handler may hand out less than asked (e.g. one stack at a time): repeat until it stops
                    while (remaining > 0) {
                        ItemStack extracted = inventory.extractItem(slot, remaining, false);
                        if (extracted.isEmpty()) break;
                        taken += extracted.getCount();
                        remaining -= extracted.getCount();
                    }
                }
                if (remaining <= 0) break;
            }
            if (taken > 0) sent.add(new BigItemStack(wanted.stack.copyWithCount(1), taken));
        }
        if (sent.isEmpty()) return false;
        synchronized (DELIVERIES) {
            DELIVERIES.add(new Delivery(address, List.copyOf(sent)));
        }
        return true;
    }
}
