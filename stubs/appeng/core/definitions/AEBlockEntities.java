// Stand-in for AE2's AEBlockEntities: the block entity types of AE2's blocks.
package appeng.core.definitions;

import appeng.blockentity.misc.InterfaceBlockEntity;
import appeng.blockentity.networking.CableBusBlockEntity;
import java.util.Set;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class AEBlockEntities {
    private AEBlockEntities() {}

    public static final Supplier<BlockEntityType<CableBusBlockEntity>> CABLE_BUS = type("cable_bus", CableBusBlockEntity::new, AEBlocks.CABLE_BUS.block());
    public static final Supplier<BlockEntityType<InterfaceBlockEntity>> INTERFACE = type("interface", InterfaceBlockEntity::new, AEBlocks.INTERFACE.block());

    private static <T extends BlockEntity> Supplier<BlockEntityType<T>> type(String id, BlockEntityType.BlockEntitySupplier<T> factory, Block block) {
        BlockEntityType<T> type = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, "ae2:" + id, new BlockEntityType<>(factory, Set.of(block)));
        return () -> type;
    }
}
