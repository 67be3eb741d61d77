// Stand-in for AE2's AEBlocks: AE2's blocks the mod uses.
package appeng.core.definitions;

import appeng.block.misc.InterfaceBlock;
import appeng.block.networking.CableBusBlock;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class AEBlocks {
    private AEBlocks() {}

    public static final BlockDefinition<CableBusBlock> CABLE_BUS = new BlockDefinition<>("cable_bus", new CableBusBlock(Properties.of().strength(0.2f)));
    public static final BlockDefinition<InterfaceBlock> INTERFACE = new BlockDefinition<>("interface", new InterfaceBlock(Properties.of().strength(2.2f)));
}
