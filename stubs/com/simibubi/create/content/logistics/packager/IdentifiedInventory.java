// Stand-in for Create's IdentifiedInventory: an inventory of the logistics network, used to leave it out of a request.
package com.simibubi.create.content.logistics.packager;

import net.neoforged.neoforge.items.IItemHandler;

public record IdentifiedInventory(IItemHandler handler) {
}
