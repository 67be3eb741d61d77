// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockState: a block with its property values.
package net.minecraft.world.level.block.state;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    public Block getBlock() { return block; }

    public boolean is(Block other) { return block == other; }

    public boolean isAir() { return block.properties().isAir(); }

    public boolean canBeReplaced() { return block.properties().isReplaceable(); }

    /** Whether the block [context] places may take this block's place. */
    public boolean canBeReplaced(BlockPlaceContext context) { return block.canBeReplaced(this, context); }

    public VoxelShape getShape(BlockGetter level, BlockPos pos) { return getShape(level, pos, CollisionContext.empty()); }

    public VoxelShape getShape(BlockGetter level, BlockPos pos, CollisionContext context) {
        return block.getShape(this, level, pos, context);
    }

    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
        return block.getCollisionShape(this, level, pos, CollisionContext.empty());
    }

    /**
     * Whether this block, at [pos], can hold up something on its face [side]: it is not replaceable and what collides
     * of it covers that whole face.
     */
    public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction side) {
        // Minecraft reads the block's support shape and has no replaceable check; here any
        // replaceable block is refused even when its collision shape covers the face.
        return !canBeReplaced() && Block.isFaceFull(getCollisionShape(level, pos), side);
    }

    public int getSignal(BlockGetter level, BlockPos pos, Direction direction) { return block.getSignal(this, level, pos, direction); }

    public boolean hasAnalogOutputSignal() { return block.hasAnalogOutputSignal(this); }

    public int getAnalogOutputSignal(Level level, BlockPos pos) { return block.getAnalogOutputSignal(this, level, pos); }

    public boolean canSurvive(LevelReader level, BlockPos pos) { return block.canSurvive(this, level, pos); }

    /** A player uses [stack] on this block, at the face [hit] names. */
    public ItemInteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        return block.useItemOn(stack, this, level, hit.getBlockPos(), player, hand, hit);
    }

    /** A player uses this block without an item the block takes. */
    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
        return block.useWithoutItem(this, level, hit.getBlockPos(), player, hit);
    }

    public float getDestroySpeed(BlockGetter level, BlockPos pos) { return block.properties().destroyTime(); }

    public boolean requiresCorrectToolForDrops() { return block.properties().requiresCorrectTool; }

    public FluidState getFluidState() { return block.getFluidState(this); }

    public void onPlace(Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        block.onPlace(this, level, pos, oldState, movedByPiston);
    }

    public void onRemove(Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        block.onRemove(this, level, pos, newState, movedByPiston);
    }

    public void handleNeighborChanged(Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean moved) {
        block.neighborChanged(this, level, pos, neighborBlock, neighborPos, moved);
    }

    public Collection<Property<?>> getProperties() { return values.keySet(); }

    public Map<Property<?>, Comparable<?>> getValues() { return values; }

    public boolean hasProperty(Property<?> property) { return values.containsKey(property); }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this);
        return (T) value;
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        if (!property.getPossibleValues().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value);
        Map<Property<?>, Comparable<?>> copy = new LinkedHashMap<>(values);
        copy.put(property, value);
        // Each call makes a new object, unlike Minecraft, where every combination of values is one
        // shared state and setValue returns that same object.
        return new BlockState(block, copy);
    }

    /** This state turned: each direction it points to turns with it, and a horizontal axis swaps on a quarter turn. */
    public BlockState rotate(net.minecraft.world.level.block.Rotation rotation) {
        boolean quarter = rotation == net.minecraft.world.level.block.Rotation.CLOCKWISE_90 || rotation == net.minecraft.world.level.block.Rotation.COUNTERCLOCKWISE_90;
        return transform(rotation::rotate, quarter);
    }

    /** This state mirrored: each direction it points to is mirrored. */
    public BlockState mirror(net.minecraft.world.level.block.Mirror mirror) { return transform(mirror::mirror, false); }

    /**
     * Used by rotate and mirror for every block alike, turning every Direction value and, on a
     * quarter turn, a horizontal axis; in Minecraft each block's own rotate and mirror decide, and
     * by default leave the state unchanged.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private BlockState transform(java.util.function.UnaryOperator<Direction> turn, boolean swapAxes) {
        BlockState state = this;
        for (Map.Entry<Property<?>, Comparable<?>> entry : values.entrySet()) {
            Comparable<?> turned = entry.getValue();
            if (turned instanceof Direction d) turned = turn.apply(d);
            else if (swapAxes && turned instanceof Direction.Axis axis && axis != Direction.Axis.Y)
                turned = axis == Direction.Axis.X ? Direction.Axis.Z : Direction.Axis.X;
            if (((Property) entry.getKey()).getPossibleValues().contains(turned)) state = state.setValue((Property) entry.getKey(), (Comparable) turned);
        }
        return state;
    }

    /**
     * Compares block and values, so states from separate setValue calls match here only through
     * equals, not ==, unlike Minecraft, where states are compared by identity.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof BlockState s && s.block == block && s.values.equals(values);
    }

    @Override
    public int hashCode() { return 31 * block.hashCode() + values.hashCode(); }

    @Override
    public String toString() {
        if (values.isEmpty()) return "Block{" + block + "}";
        StringBuilder sb = new StringBuilder("Block{" + block + "}[");
        values.forEach((p, v) -> sb.append(p.getName()).append('=').append(v).append(','));
        sb.setLength(sb.length() - 1);
        return sb.append(']').toString();
    }
}
