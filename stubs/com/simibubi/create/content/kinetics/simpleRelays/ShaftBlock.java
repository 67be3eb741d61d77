// Stand-in for Create's ShaftBlock: the shaft, a pillar block lying along the axis it turns around.
package com.simibubi.create.content.kinetics.simpleRelays;

import net.minecraft.world.level.block.RotatedPillarBlock;

public class ShaftBlock extends RotatedPillarBlock {
    public ShaftBlock(Properties properties) {
        super(properties);
    }
}
