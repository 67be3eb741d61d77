// Stand-in for Catnip's CachedBuffers: the buffers of partial models, kept per model, state and facing.
package net.createmod.catnip.render;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

public final class CachedBuffers {
    private static final Map<List<Object>, SuperByteBuffer> CACHE = new ConcurrentHashMap<>();

    private CachedBuffers() {}

    /** The buffer of [state]'s block model. */
    public static SuperByteBuffer block(BlockState state) {
        return CACHE.computeIfAbsent(List.of(state), key -> new SuperByteBuffer());
    }

    /** The buffer of [partial] turned to face [facing], for [state]; the same buffer for the same arguments. */
    public static SuperByteBuffer partialFacing(PartialModel partial, BlockState state, Direction facing) {
        return CACHE.computeIfAbsent(List.of(partial, state, facing), key -> new SuperByteBuffer());
    }
}
