// Stand-in for Minecraft's StructureTemplate: the blocks of a box, as saved in a structure (.nbt) file, which Create
// calls a schematic. It is filled from a level, saved to and loaded from NBT (size, palette, blocks with their block
// entity data), and placed back into a level mirrored and turned.
// The mod's mixin StructureTemplateAccessor is applied ahead of time: this class implements it; so is its block
// transform hook (see transformed).
package net.minecraft.world.level.levelgen.structure.templatesystem;

import de.quavanex.cbbees.content.schematics.BlockTransforms;
import de.quavanex.cbbees.mixin.StructureTemplateAccessor;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class StructureTemplate implements StructureTemplateAccessor {
    private final List<Palette> palettes = new ArrayList<>();
    private Vec3i size = Vec3i.ZERO;

    /** One arrangement of the structure's blocks, at positions relative to its corner. */
    public static final class Palette {
        private final List<StructureBlockInfo> blocks;

        Palette(List<StructureBlockInfo> blocks) { this.blocks = blocks; }

        public List<StructureBlockInfo> blocks() { return blocks; }
    }

    public record StructureBlockInfo(BlockPos pos, BlockState state, CompoundTag nbt) {}

    /** The mixin StructureTemplateAccessor's @Accessor("palettes"). */
    @Override
    public List<Palette> cbbees$getPalettes() { return palettes; }

    public Vec3i getSize() { return size; }

    /** Takes the blocks of the [size] box at [corner], but [toIgnore], with their block entities' data. */
    public void fillFromWorld(Level level, BlockPos corner, Vec3i size, boolean withEntities, Block toIgnore) {
        List<StructureBlockInfo> blocks = new ArrayList<>();
        for (BlockPos pos : BlockPos.betweenClosed(corner, corner.offset(size).offset(-1, -1, -1))) {
            BlockState state = level.getBlockState(pos);
            if (toIgnore != null && state.is(toIgnore)) continue;
            BlockEntity be = level.getBlockEntity(pos);
            blocks.add(new StructureBlockInfo(pos.subtract(corner), state, be == null ? null : be.saveWithoutMetadata(level.registryAccess())));
        }
        palettes.clear();
        palettes.add(new Palette(blocks));
        this.size = size;
    }

    public CompoundTag save(CompoundTag tag) {
        List<BlockState> palette = new ArrayList<>();
        ListTag blocks = new ListTag();
        for (StructureBlockInfo info : palettes.isEmpty() ? List.<StructureBlockInfo>of() : palettes.get(0).blocks()) {
            if (!palette.contains(info.state())) palette.add(info.state());
            CompoundTag block = new CompoundTag();
            block.put("pos", ints(info.pos()));
            block.putInt("state", palette.indexOf(info.state()));
            if (info.nbt() != null) block.put("nbt", info.nbt());
            blocks.add(block);
        }
        ListTag paletteTag = new ListTag();
        palette.forEach(state -> paletteTag.add(NbtUtils.writeBlockState(state)));
        tag.put("size", ints(size));
        tag.put("palette", paletteTag);
        tag.put("blocks", blocks);
        tag.put("entities", new ListTag());
        return tag;
    }

    private static ListTag ints(Vec3i v) {
        ListTag list = new ListTag();
        for (int i : new int[] {v.getX(), v.getY(), v.getZ()}) list.add(IntTag.valueOf(i));
        return list;
    }

    public void load(HolderGetter<Block> blockGetter, CompoundTag tag) {
        ListTag sizeTag = tag.getList("size", Tag.TAG_INT);
        size = new Vec3i(sizeTag.getInt(0), sizeTag.getInt(1), sizeTag.getInt(2));
        ListTag paletteTag = tag.getList("palette", Tag.TAG_COMPOUND);
        List<BlockState> palette = new ArrayList<>();
        for (int i = 0; i < paletteTag.size(); i++) palette.add(NbtUtils.readBlockState(blockGetter, paletteTag.getCompound(i)));
        List<StructureBlockInfo> blocks = new ArrayList<>();
        ListTag blocksTag = tag.getList("blocks", Tag.TAG_COMPOUND);
        for (int i = 0; i < blocksTag.size(); i++) {
            CompoundTag block = blocksTag.getCompound(i);
            ListTag pos = block.getList("pos", Tag.TAG_INT);
            blocks.add(new StructureBlockInfo(new BlockPos(pos.getInt(0), pos.getInt(1), pos.getInt(2)),
                    palette.get(block.getInt("state")), block.contains("nbt") ? block.getCompound("nbt") : null));
        }
        palettes.clear();
        palettes.add(new Palette(blocks));
    }

    /** Where the block at [pos] of the template lands once mirrored and turned as [settings] say. */
    public static BlockPos calculateRelativePosition(StructurePlaceSettings settings, BlockPos pos) {
        int x = pos.getX();
        int z = pos.getZ();
        switch (settings.getMirror()) {
            case LEFT_RIGHT -> z = -z;
            case FRONT_BACK -> x = -x;
            default -> {}
        }
        return switch (settings.getRotation()) {
            case CLOCKWISE_90 -> new BlockPos(-z, pos.getY(), x);
            case CLOCKWISE_180 -> new BlockPos(-x, pos.getY(), -z);
            case COUNTERCLOCKWISE_90 -> new BlockPos(z, pos.getY(), -x);
            default -> new BlockPos(x, pos.getY(), z);
        };
    }

    /** The blocks of [block] in the template, at their places once placed at [offset] with [settings]. */
    public List<StructureBlockInfo> filterBlocks(BlockPos offset, StructurePlaceSettings settings, Block block) {
        List<StructureBlockInfo> found = new ArrayList<>();
        if (palettes.isEmpty()) return found;
        for (StructureBlockInfo info : palettes.get(0).blocks()) {
            if (info.state().is(block))
                found.add(new StructureBlockInfo(calculateRelativePosition(settings, info.pos()).offset(offset), info.state(), info.nbt()));
        }
        return found;
    }

    /**
     * The block mirrored, then turned. The mod's mixin hooks in here, where Create's printer has its schematic's blocks
     * transformed: BlockTransforms.mirror and rotate turn the blocks they know, vanilla the others.
     */
    private static BlockState transformed(BlockState state, StructurePlaceSettings settings) {
        BlockState mirrored = BlockTransforms.mirror(state, settings.getMirror());
        if (mirrored == null) mirrored = state.mirror(settings.getMirror());
        BlockState turned = BlockTransforms.rotate(mirrored, settings.getRotation());
        return turned != null ? turned : mirrored.rotate(settings.getRotation());
    }

    /** Sets the template's blocks, mirrored and turned, at [offset], and loads their block entities' data. */
    public boolean placeInWorld(Level level, BlockPos offset, BlockPos pos, StructurePlaceSettings settings, RandomSource random, int flags) {
        if (palettes.isEmpty()) return false;
        for (StructureBlockInfo info : palettes.get(0).blocks()) {
            BlockPos target = calculateRelativePosition(settings, info.pos()).offset(offset);
            level.setBlock(target, transformed(info.state(), settings), flags);
            BlockEntity be = level.getBlockEntity(target);
            if (be != null && info.nbt() != null) be.loadWithComponents(info.nbt(), level.registryAccess());
        }
        return true;
    }
}
