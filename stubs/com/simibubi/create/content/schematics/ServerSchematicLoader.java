// Stand-in for Create's ServerSchematicLoader: saves the area a Schematic and Quill selected into the player's uploads
// and hands the player the schematic. The mod's mixins are applied here, as the comments say.
package com.simibubi.create.content.schematics;

import com.simibubi.create.AllDataComponents;
import com.simibubi.create.AllItems;
import com.simibubi.create.foundation.utility.CreatePaths;
import de.quavanex.cbbees.content.planner.SchematicAndQuillPlanner;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ServerSchematicLoader {
    /** Saves the [bounds]-sized box at [pos] as [schematic]; the player's Schematic and Quill becomes that schematic, placed there. */
    public void handleInstantSchematic(ServerPlayer player, String schematic, Level level, BlockPos pos, BlockPos bounds) {
        // The mod's mixin: its Master Planner counts as the Schematic and Quill (SchematicAndQuillPlanner.isHeld).
        if (!SchematicAndQuillPlanner.isHeld(player.getMainHandItem())) return;
        String owner = player.getGameProfile().getName();
        if (SchematicExport.saveSchematic(CreatePaths.UPLOADED_SCHEMATICS_DIR.resolve(owner), schematic, true, level, pos,
                pos.offset(bounds).offset(-1, -1, -1)) == null) return;
        ItemStack saved = AllItems.SCHEMATIC.asStack();
        saved.set(AllDataComponents.SCHEMATIC_FILE, schematic);
        saved.set(AllDataComponents.SCHEMATIC_OWNER, owner);
        saved.set(AllDataComponents.SCHEMATIC_ANCHOR, pos);
        saved.set(AllDataComponents.SCHEMATIC_DEPLOYED, true);
        // The mod's mixin: SchematicAndQuillPlanner.convertSaved keeps the Master Planner, holding the saved schematic.
        if (!SchematicAndQuillPlanner.convertSaved(player, saved, pos)) player.setItemInHand(InteractionHand.MAIN_HAND, saved);
    }
}
