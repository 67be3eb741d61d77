// Stand-in for Catnip's Outliner: the client's outlines, one per slot, kept until replaced; drawing does nothing.
package net.createmod.catnip.outliner;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.core.BlockPos;

public final class Outliner {
    private static final Outliner INSTANCE = new Outliner();
    private final Map<Object, OutlineParams> outlines = new HashMap<>();

    public static Outliner getInstance() { return INSTANCE; }

    /** Outlines the cells [positions] in [slot], replacing what it showed. */
    public OutlineParams showCluster(Object slot, Iterable<BlockPos> positions) {
        Set<BlockPos> cells = new HashSet<>();
        positions.forEach(cells::add);
        OutlineParams params = new OutlineParams(cells);
        outlines.put(slot, params);
        return params;
    }

    /** Outlines [box] (the cells it covers) in [slot], replacing what it showed. */
    public OutlineParams showAABB(Object slot, net.minecraft.world.phys.AABB box) {
        return showCluster(slot, BlockPos.betweenClosed((int) Math.floor(box.minX), (int) Math.floor(box.minY), (int) Math.floor(box.minZ),
                (int) Math.ceil(box.maxX) - 1, (int) Math.ceil(box.maxY) - 1, (int) Math.ceil(box.maxZ) - 1));
    }

    /** Outlines [box] in [slot], moving there smoothly from what the slot showed. */
    public OutlineParams chaseAABB(Object slot, net.minecraft.world.phys.AABB box) { return showAABB(slot, box); }

    public void remove(Object slot) { outlines.remove(slot); }

    /** The outline in [slot], if there is one. */
    public Optional<OutlineParams> edit(Object slot) { return Optional.ofNullable(outlines.get(slot)); }

    /** Keeps [slot]'s outline shown. */
    public void keep(Object slot) {}

    /** How an outline is drawn. */
    public static final class OutlineParams {
        public final Set<BlockPos> cells;
        public int color = 0xFFFFFF;

        OutlineParams(Set<BlockPos> cells) { this.cells = cells; }

        public OutlineParams colored(int color) {
            this.color = color;
            return this;
        }

        public OutlineParams colored(net.createmod.catnip.theme.Color color) { return colored(color.getRGB()); }

        public OutlineParams disableLineNormals() { return this; }

        public OutlineParams lineWidth(float width) { return this; }

        public OutlineParams withFaceTextures(com.simibubi.create.AllSpecialTextures texture, com.simibubi.create.AllSpecialTextures highlighted) { return this; }

        public OutlineParams highlightFace(net.minecraft.core.Direction face) { return this; }

        public OutlineParams withFaceTexture(com.simibubi.create.AllSpecialTextures texture) { return this; }
    }
}
