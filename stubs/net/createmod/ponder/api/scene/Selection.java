// Stand-in for Ponder's Selection: a set of positions of a scene.
package net.createmod.ponder.api.scene;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.core.BlockPos;

public class Selection {
    public final Set<BlockPos> positions = new HashSet<>();

    public Selection add(Selection other) {
        positions.addAll(other.positions);
        return this;
    }

    public Selection substract(Selection other) {
        positions.removeAll(other.positions);
        return this;
    }
}
