// Stand-in for Create's ConfigureWorldshaperPacket: a terrain zapper's settings; the brush and its size are the
// Worldshaper's own, which no caller reads back, so only the tool and placement are stored.
package com.simibubi.create.content.equipment.zapper.terrainzapper;

import com.simibubi.create.AllDataComponents;
import com.simibubi.create.content.equipment.zapper.ConfigureZapperPacket;
import com.simibubi.create.content.equipment.zapper.PlacementPatterns;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

public class ConfigureWorldshaperPacket extends ConfigureZapperPacket {
    private final TerrainTools tool;
    private final PlacementOptions placement;

    public ConfigureWorldshaperPacket(InteractionHand hand, PlacementPatterns pattern, TerrainBrushes brush,
                                      int brushParamX, int brushParamY, int brushParamZ, TerrainTools tool, PlacementOptions placement) {
        super(hand, pattern);
        this.tool = tool;
        this.placement = placement;
    }

    @Override
    public void configureZapper(ItemStack stack) {
        super.configureZapper(stack);
        stack.set(AllDataComponents.SHAPER_TOOL, tool);
        stack.set(AllDataComponents.SHAPER_PLACEMENT_OPTIONS, placement);
    }
}
