// Stand-in for Create's SchematicHandler: the client's placement of the schematic in the player's hand. A right click
// with the Deploy tool puts it where the player looks; scrolling with the Move, Move Y, Rotate and Flip tools moves,
// lifts, turns and mirrors it. The placement is kept on the held item, as Create's sync packet keeps it. A right click
// with the Print tool prints it. The mod's mixins are applied at their spots, as the comments say.
package com.simibubi.create.content.schematics.client;

import com.simibubi.create.AllDataComponents;
import com.simibubi.create.content.schematics.SchematicItem;
import de.quavanex.cbbees.content.drone.client.DroneAim;
import de.quavanex.cbbees.content.planner.AllPlanners;
import de.quavanex.cbbees.content.schematics.client.PlacementTool;
import de.quavanex.cbbees.content.schematics.client.PlacementTools;
import de.quavanex.cbbees.content.schematics.client.PlannerToolInput;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import org.lwjgl.glfw.GLFW;

public class SchematicHandler {
    public enum Tool { DEPLOY, MOVE, MOVE_Y, ROTATE, FLIP, PRINT }

    private final SchematicTransformation transformation = new SchematicTransformation();
    private ItemStack item = ItemStack.EMPTY;
    private String file;
    private AABB bounds = new AABB(0, 0, 0, 0, 0, 0);
    private Tool tool = Tool.DEPLOY;

    /**
     * Each client tick: takes up the schematic in the player's hand. The mod's mixin: its schematic planners
     * (AllPlanners.schematicPlannerOf) count as Create's schematic item.
     */
    public void tick() {
        Minecraft mc = Minecraft.getInstance();
        ItemStack held = mc.player == null ? ItemStack.EMPTY : mc.player.getMainHandItem();
        if (AllPlanners.schematicPlannerOf(held) == null || !held.has(AllDataComponents.SCHEMATIC_FILE)) {
            item = ItemStack.EMPTY;
            return;
        }
        item = held;
        if (!isDeployed()) tool = Tool.DEPLOY;
        if (!held.get(AllDataComponents.SCHEMATIC_FILE).equals(file)) {
            file = held.get(AllDataComponents.SCHEMATIC_FILE);
            Vec3i size = SchematicItem.loadSchematic(mc.level, held).getSize();
            bounds = new AABB(0, 0, 0, size.getX(), size.getY(), size.getZ());
        }
        transformation.anchor = held.getOrDefault(AllDataComponents.SCHEMATIC_ANCHOR, BlockPos.ZERO);
        transformation.rotation = held.getOrDefault(AllDataComponents.SCHEMATIC_ROTATION, Rotation.NONE);
        transformation.mirror = held.getOrDefault(AllDataComponents.SCHEMATIC_MIRROR, Mirror.NONE);
    }

    public boolean isActive() { return !item.isEmpty(); }

    public boolean isDeployed() { return isActive() && item.getOrDefault(AllDataComponents.SCHEMATIC_DEPLOYED, false); }

    public AABB getBounds() { return bounds; }

    public SchematicTransformation getTransformation() { return transformation; }

    /**
     * Chooses tool [index] of the tool menu: Create's tools, then the mod's. The mod's mixin: its PlacementTools join
     * the menu, and choosing a tool sets PlacementTools.active (none for Create's own).
     */
    public void selectTool(int index) {
        int own = Tool.values().length;
        PlacementTool placement = index < own ? null : PlacementTools.getAll().get(index - own);
        PlacementTools.setActive(placement);
        if (placement == null) tool = Tool.values()[index];
    }

    /** A right click: deploys or prints the schematic; true when it took the click. */
    public boolean onMouseInput(int button, boolean pressed) {
        Minecraft mc = Minecraft.getInstance();
        if (!isActive() || !pressed || button != GLFW.GLFW_MOUSE_BUTTON_RIGHT || mc.player.isShiftKeyDown()) return false;
        // The mod's mixin: in drone view the schematic goes where the drone looks (DroneAim.current).
        DroneAim.Result droneAim = DroneAim.current(false, 0);
        BlockPos target = droneAim != null ? droneAim.getTarget()
                : mc.hitResult instanceof BlockHitResult hit && hit.getType() == HitResult.Type.BLOCK ? hit.getBlockPos().relative(hit.getDirection()) : null;
        if (tool == Tool.DEPLOY && target != null) {
            item.set(AllDataComponents.SCHEMATIC_ANCHOR, target);
            item.set(AllDataComponents.SCHEMATIC_DEPLOYED, true);
            tool = Tool.MOVE;
            tick();
            return true;
        }
        // The mod's mixin: a creative print of a planner's schematic goes to PlannerToolInput.printInstantly.
        return tool == Tool.PRINT && isDeployed() && mc.player.isCreative() && PlannerToolInput.printInstantly(item);
    }

    /** Scrolling with the chosen tool; true when it took the scroll. */
    public boolean mouseScrolled(double delta) {
        if (!isDeployed()) return false;
        int step = delta > 0 ? 1 : -1;
        BlockPos anchor = transformation.anchor;
        switch (tool) {
            case MOVE -> item.set(AllDataComponents.SCHEMATIC_ANCHOR, anchor.relative(Minecraft.getInstance().player.getDirection(), step));
            case MOVE_Y -> item.set(AllDataComponents.SCHEMATIC_ANCHOR, anchor.above(step));
            case ROTATE -> item.set(AllDataComponents.SCHEMATIC_ROTATION,
                    transformation.rotation.getRotated(step > 0 ? Rotation.CLOCKWISE_90 : Rotation.COUNTERCLOCKWISE_90));
            case FLIP -> item.set(AllDataComponents.SCHEMATIC_MIRROR, transformation.mirror != Mirror.NONE ? Mirror.NONE
                    : Minecraft.getInstance().player.getDirection().getAxis() == net.minecraft.core.Direction.Axis.X ? Mirror.FRONT_BACK : Mirror.LEFT_RIGHT);
            default -> {
                return false;
            }
        }
        tick();
        return true;
    }
}
