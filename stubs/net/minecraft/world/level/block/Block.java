// Stand-in for Minecraft's net.minecraft.world.level.block.Block: a kind of block, with its states.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour implements ItemLike {
    public static final int UPDATE_NEIGHBORS = 1;
    public static final int UPDATE_CLIENTS = 2;
    public static final int UPDATE_ALL = 3;

    protected final StateDefinition<Block, BlockState> stateDefinition;
    private BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        createBlockStateDefinition(builder);
        stateDefinition = builder.create();
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> p : stateDefinition.getProperties()) values.put(p, p.getPossibleValues().iterator().next());
        defaultState = new BlockState(this, values);
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {}

    protected final void registerDefaultState(BlockState state) { defaultState = state; }

    public final BlockState defaultBlockState() { return defaultState; }

    public StateDefinition<Block, BlockState> getStateDefinition() { return stateDefinition; }

    /** One box of a shape, corners in pixels (0..16 spans the block). */
    public static VoxelShape box(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return Shapes.box(minX / 16.0, minY / 16.0, minZ / 16.0, maxX / 16.0, maxY / 16.0, maxZ / 16.0);
    }

    /**
     * Whether [shape] covers the whole unit square of the block face [side]: the boxes that reach that face, seen
     * from outside, leave no gap.
     */
    public static boolean isFaceFull(VoxelShape shape, Direction side) {
        Direction.Axis normal = side.getAxis();
        Direction.Axis u = normal == Direction.Axis.X ? Direction.Axis.Y : Direction.Axis.X;
        Direction.Axis v = normal == Direction.Axis.Z ? Direction.Axis.Y : Direction.Axis.Z;
        boolean positive = side.getAxisDirection() == Direction.AxisDirection.POSITIVE;
        List<double[]> rects = new ArrayList<>();
        TreeSet<Double> uCuts = new TreeSet<>(List.of(0.0, 1.0));
        TreeSet<Double> vCuts = new TreeSet<>(List.of(0.0, 1.0));
        for (AABB b : shape.toAabbs()) {
            double face = positive ? axisMax(b, normal) : axisMin(b, normal);
            if (face != (positive ? 1.0 : 0.0)) continue;
            double[] r = {unit(axisMin(b, u)), unit(axisMax(b, u)), unit(axisMin(b, v)), unit(axisMax(b, v))};
            if (r[0] >= r[1] || r[2] >= r[3]) continue;
            rects.add(r);
            uCuts.add(r[0]);
            uCuts.add(r[1]);
            vCuts.add(r[2]);
            vCuts.add(r[3]);
        }
        if (rects.isEmpty()) return false;
        Double[] us = uCuts.toArray(new Double[0]);
        Double[] vs = vCuts.toArray(new Double[0]);
        for (int i = 0; i + 1 < us.length; i++) {
            double cu = (us[i] + us[i + 1]) / 2;
            for (int j = 0; j + 1 < vs.length; j++) {
                double cv = (vs[j] + vs[j + 1]) / 2;
                if (rects.stream().noneMatch(r -> cu > r[0] && cu < r[1] && cv > r[2] && cv < r[3])) return false;
            }
        }
        return true;
    }

    private static double unit(double d) { return Math.max(0.0, Math.min(1.0, d)); }

    private static double axisMin(AABB b, Direction.Axis axis) { return axis.choose(b.minX, b.minY, b.minZ); }

    private static double axisMax(AABB b, Direction.Axis axis) { return axis.choose(b.maxX, b.maxY, b.maxZ); }

    /** The state a player's click places; null when the block cannot be placed there. */
    @Nullable
    public BlockState getStateForPlacement(BlockPlaceContext context) { return defaultBlockState(); }

    /** Called when [entity] has landed on this block. */
    public void updateEntityAfterFallOn(BlockGetter level, Entity entity) {}

    /** The item of this block, or air when it has none. */
    @Override
    public Item asItem() { return Item.BY_BLOCK.getOrDefault(this, Items.AIR); }

    public String getDescriptionId() {
        var id = BuiltInRegistries.BLOCK.getKey(this);
        return "block." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    /**
     * Spawns the item at the exact block centre with no random offset or velocity, and reads no
     * game rule, unlike Minecraft.
     */
    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        if (level.isClientSide || stack.isEmpty()) return;
        level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack));
    }

    @Override
    public String toString() {
        var id = BuiltInRegistries.BLOCK.getKey(this);
        return id == null ? getClass().getSimpleName() : id.toString();
    }
}
