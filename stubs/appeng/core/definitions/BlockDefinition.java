// Stand-in for AE2's BlockDefinition: one of AE2's blocks, registered as ae2:<id>.
package appeng.core.definitions;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;

public class BlockDefinition<T extends Block> {
    private final T block;

    BlockDefinition(String id, T block) { this.block = Registry.register(BuiltInRegistries.BLOCK, "ae2:" + id, block); }

    public T block() { return block; }
}
