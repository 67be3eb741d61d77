// Stand-in for Create's CreateSceneBuilder: Ponder's scene builder with Create's instructions. The world, overlay and
// effect instructions change what Ponder shows and draws; the stand-in shows nothing, so they only take their arguments.
package com.simibubi.create.foundation.ponder;

import java.util.function.Consumer;
import java.util.function.UnaryOperator;
import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.element.*;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.Selection;
import net.createmod.ponder.foundation.PonderSceneBuilder;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class CreateSceneBuilder extends PonderSceneBuilder {
    public CreateSceneBuilder(SceneBuilder builder) { super(builder.getScene()); }

    public World world() { return new World(); }

    public Overlay overlay() { return new Overlay(); }

    public Effects effects() { return new Effects(); }

    public static class World {
        public void showSection(Selection selection, Direction from) {}
        public void hideSection(Selection selection, Direction to) {}
        /**
         * The link returned here is tied to no section, unlike Create's, whose link lets later
         * calls such as moveSection act on the new section.
         */
        public ElementLink<WorldSectionElement> showIndependentSection(Selection selection, Direction from) { return new ElementLink<>() {}; }
        public void moveSection(ElementLink<WorldSectionElement> link, Vec3 offset, int ticks) {}
        public void setKineticSpeed(Selection selection, float speed) {}
        public void modifyBlock(BlockPos pos, UnaryOperator<BlockState> change, boolean particles) {}
        public <T extends BlockEntity> void modifyBlockEntity(BlockPos pos, Class<T> type, Consumer<T> change) {}
        public void toggleRedstonePower(Selection selection) {}
        /**
         * As above, the link names no entity, so modifyEntity has nothing to change.
         */
        public ElementLink<EntityElement> createItemEntity(Vec3 location, Vec3 motion, ItemStack stack) { return new ElementLink<>() {}; }
        public void modifyEntity(ElementLink<EntityElement> link, Consumer<Entity> change) {}
        public void createItemOnBelt(BlockPos pos, Direction insertionSide, ItemStack stack) {}
        public void removeItemsFromBelt(BlockPos pos) {}
    }

    public static class Overlay {
        /**
         * The builders returned here feed no scene, while in Create they set up the text element
         * the scene then shows.
         */
        public TextElementBuilder showText(int ticks) { return new TextElementBuilder(); }
        public TextElementBuilder showOutlineWithText(Selection selection, int ticks) { return new TextElementBuilder(); }
        public InputElementBuilder showControls(Vec3 point, Pointing direction, int ticks) { return new InputElementBuilder(); }
        public void showLine(PonderPalette color, Vec3 from, Vec3 to, int ticks) {}
        public void chaseBoundingBoxOutline(PonderPalette color, Object slot, AABB box, int ticks) {}
        public void showCenteredScrollInput(BlockPos pos, Direction side, int ticks) {}
    }

    public static class Effects {
        public interface Emitter {}
        public Emitter simpleParticleEmitter(ParticleOptions particle, Vec3 motion) { return new Emitter() {}; }
        public void emitParticles(Vec3 location, Emitter emitter, float amountPerCycle, int cycles) {}
        public void indicateRedstone(BlockPos pos) {}
        public void indicateSuccess(BlockPos pos) {}
        public void rotationSpeedIndicator(BlockPos pos) {}
    }
}
