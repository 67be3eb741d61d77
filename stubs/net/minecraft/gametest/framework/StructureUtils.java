// Stand-in for Minecraft's net.minecraft.gametest.framework.StructureUtils: lays a GameTest's template into the level.
package net.minecraft.gametest.framework;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public final class StructureUtils {
    private StructureUtils() {}

    /** Places the structure `data/<namespace>/structure/<path>.nbt` with its corner at [origin]; returns its size. */
    public static Vec3i placeTemplate(ServerLevel level, String name, BlockPos origin) {
        ResourceLocation id = ResourceLocation.parse(name);
        String path = "data/" + id.getNamespace() + "/structure/" + id.getPath() + ".nbt";
        CompoundTag tag;
        try (InputStream in = StructureUtils.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException("Missing test structure " + name + " (" + path + ")");
            tag = NbtIo.readCompressed(in, NbtAccounter.unlimitedHeap());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ListTag size = tag.getList("size", Tag.TAG_INT);
        // Reads only a single "palette" list. Minecraft's structure templates may instead hold a
        // "palettes" list, which Minecraft accepts but this code does not read.
        ListTag palette = tag.getList("palette", Tag.TAG_COMPOUND);
        // Only blocks and their block entity data are placed; the template's "entities" list,
        // which Minecraft's templates also spawn, is not read.
        for (Tag entry : tag.getList("blocks", Tag.TAG_COMPOUND)) {
            CompoundTag block = (CompoundTag) entry;
            ListTag pos = block.getList("pos", Tag.TAG_INT);
            BlockState state = NbtUtils.readBlockState(BuiltInRegistries.BLOCK, palette.getCompound(block.getInt("state")));
            BlockPos at = origin.offset(pos.getInt(0), pos.getInt(1), pos.getInt(2));
            level.setBlock(at, state, Block.UPDATE_CLIENTS);
            if (block.contains("nbt") && level.getBlockEntity(at) != null) {
                level.getBlockEntity(at).loadWithComponents(block.getCompound("nbt"), level.registryAccess());
            }
        }
        return new Vec3i(size.getInt(0), size.getInt(1), size.getInt(2));
    }
}
