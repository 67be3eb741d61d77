// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockBehaviour: the overridable behaviour of a block.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.core.BlockPos;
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
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public Properties properties() { return properties; }

    /**
     * A codec for a block type that is made from its properties alone: it writes an empty "properties" map and
     * reads back a block made by [factory] from default properties.
     */
    public static <B extends Block> MapCodec<B> simpleCodec(Function<Properties, B> factory) {
        Codec<B> codec = new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, B value) {
                return DataResult.success(ops.createMap(Map.of()));
            }

            @Override
            public <T> DataResult<B> parse(DynamicOps<T> ops, T input) {
                return ops.getMap(input).map(map -> factory.apply(Properties.of()));
            }
        };
        return new MapCodec<>("properties", codec, null, false);
    }

    protected boolean isPathfindable(BlockState state, net.minecraft.world.level.pathfinder.PathComputationType type) { return false; }

    protected FluidState getFluidState(BlockState state) { return Fluids.EMPTY.defaultFluidState(); }

    /** Called after the block was set in the level in place of [oldState]. */
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {}

    /** Called when [state] is replaced by [newState]; drops its block entity when the block changes. */
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (state.getBlock() != newState.getBlock()) level.removeBlockEntity(pos);
    }

    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos,
                                   boolean movedByPiston) {}

    /** The redstone power the block sends towards [direction] (0 to 15); none for most blocks. */
    protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, net.minecraft.core.Direction direction) { return 0; }

    /** Whether comparators read this block, and what they read (0 to 15). */
    protected boolean hasAnalogOutputSignal(BlockState state) { return false; }

    protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) { return 0; }

    /** The outline of the block, in block units; a full cube unless the block says otherwise (air has none). */
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return properties.air ? Shapes.empty() : Shapes.block();
    }

    /** What entities bump into: the outline, or nothing for a block without collision. */
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return properties.hasCollision ? getShape(state, level, pos, context) : Shapes.empty();
    }

    /** Whether the block can stay at [pos]; blocks that hang on a neighbour check it here. */
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return true; }

    /**
     * Whether a block placed by [context] may take this block's place: a replaceable block may, unless the item
     * placed is this block's own item.
     */
    protected boolean canBeReplaced(BlockState state, BlockPlaceContext context) {
        if (!properties.replaceable) return false;
        ItemStack stack = context.getItemInHand();
        return stack.isEmpty() || !stack.is(state.getBlock().asItem());
    }

    /** A player uses [stack] on this block; by default the block's use with an empty hand is tried next. */
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                              InteractionHand hand, BlockHitResult hitResult) {
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    /** A player uses this block with nothing the block takes in hand. */
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hitResult) {
        return InteractionResult.PASS;
    }

    /** The settings a block is made with. */
    public static class Properties {
        float destroyTime;
        boolean replaceable;
        boolean air;
        boolean requiresCorrectTool;
        boolean hasCollision = true;

        public static Properties of() { return new Properties(); }

        public static Properties ofFullCopy(BlockBehaviour block) {
            Properties p = new Properties();
            p.destroyTime = block.properties.destroyTime;
            p.replaceable = block.properties.replaceable;
            p.requiresCorrectTool = block.properties.requiresCorrectTool;
            p.hasCollision = block.properties.hasCollision;
            return p;
        }

        public Properties strength(float time) {
            destroyTime = time;
            return this;
        }

        public Properties instabreak() { return strength(0f); }

        public Properties replaceable() {
            replaceable = true;
            return this;
        }

        /** Entities pass through the block (flowers, grass). */
        public Properties noCollission() {
            hasCollision = false;
            return this;
        }

        public Properties air() {
            air = true;
            replaceable = true;
            hasCollision = false;
            return this;
        }

        public Properties requiresCorrectToolForDrops() {
            requiresCorrectTool = true;
            return this;
        }

        public float destroyTime() { return destroyTime; }

        public boolean isReplaceable() { return replaceable; }

        public boolean isAir() { return air; }
    }
}
