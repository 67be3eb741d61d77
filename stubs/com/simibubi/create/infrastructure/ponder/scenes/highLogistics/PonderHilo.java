// Stand-in for Create's PonderHilo: Create's effects of its logistics scenes; Ponder draws them, so they do nothing here.
package com.simibubi.create.infrastructure.ponder.scenes.highLogistics;

import com.simibubi.create.foundation.ponder.CreateSceneBuilder;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;

public final class PonderHilo {
    private PonderHilo() {}

    public static void requesterEffect(CreateSceneBuilder scene, BlockPos pos) {}
    public static void linkEffect(CreateSceneBuilder scene, BlockPos pos) {}
    public static void packagerCreate(CreateSceneBuilder scene, BlockPos pos, ItemStack box) {}
    public static void packagerClear(CreateSceneBuilder scene, BlockPos pos) {}
    public static void packagerUnpack(CreateSceneBuilder scene, BlockPos pos, ItemStack box) {}
}
