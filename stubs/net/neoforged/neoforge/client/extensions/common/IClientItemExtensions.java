// Stand-in for NeoForge's IClientItemExtensions: how the client draws an item; the stand-in host draws no items.
package net.neoforged.neoforge.client.extensions.common;

public interface IClientItemExtensions {}
