// Stand-in for Create's ZapperItem: a hand-held tool that, used, shoots at the block looked at. Sneaking opens its
// settings screen on the client; unless validateUsage objects, the server shoots at most every getCooldownDelay ticks.
package com.simibubi.create.content.equipment.zapper;

import com.simibubi.create.AllDataComponents;
import com.simibubi.create.foundation.utility.CreateLang;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ZapperItem extends Item {
    /**
     * Holds the game tick from which each player may shoot again. It lives on the Item instance,
     * so all stacks of this item share it, and it is never saved. Create instead puts the item on
     * the player's vanilla item cooldown.
     */
    private final Map<UUID, Long> readyAt = new HashMap<>();

    public ZapperItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack item = player.getItemInHand(hand);
        if (player.isShiftKeyDown()) {
            if (level.isClientSide) openHandgunGUI(item, hand);
            return InteractionResultHolder.success(item);
        }
        Component problem = validateUsage(item);
        if (problem != null) {
            // Create also plays a deny sound and colours the message red. Here the message is
            // shown unchanged.
            player.displayClientMessage(problem, true);
            return InteractionResultHolder.fail(item);
        }
        if (level.isClientSide || level.getGameTime() < readyAt.getOrDefault(player.getUUID(), 0L))
            return InteractionResultHolder.pass(item);
        Vec3 eye = player.getEyePosition();
        BlockHitResult hit = level.clip(new ClipContext(eye, eye.add(player.getLookAngle().scale(getZappingRange(item))),
                ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
        if (hit.getType() == HitResult.Type.MISS) return InteractionResultHolder.fail(item);
        if (!activate(level, player, item, item.get(AllDataComponents.SHAPER_BLOCK_USED), hit, item.get(AllDataComponents.SHAPER_BLOCK_DATA)))
            return InteractionResultHolder.fail(item);
        readyAt.put(player.getUUID(), level.getGameTime() + getCooldownDelay(item));
        return InteractionResultHolder.success(item);
    }

    /** Why [item] cannot shoot yet, or null: it needs a block picked first. */
    public Component validateUsage(ItemStack item) {
        return item.has(AllDataComponents.SHAPER_BLOCK_USED) ? null : CreateLang.translateDirect("terrainzapper.leftClickToSet");
    }

    protected abstract boolean activate(Level level, Player player, ItemStack item, BlockState stateToUse, BlockHitResult raytrace, CompoundTag data);

    protected abstract void openHandgunGUI(ItemStack item, InteractionHand hand);

    protected abstract int getZappingRange(ItemStack stack);

    protected abstract int getCooldownDelay(ItemStack item);
}
