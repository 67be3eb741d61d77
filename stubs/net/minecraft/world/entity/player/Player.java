// Stand-in for Minecraft's net.minecraft.world.entity.player.Player: a player in a level.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    /** What was shown to the player, newest last. */
    private final List<Component> messages = new ArrayList<>();
    private final Inventory inventory = new Inventory(this);
    private boolean shiftKeyDown;

    protected Player(Level level, GameProfile profile) {
        super(level);
        this.gameProfile = profile;
        this.uuid = profile.getId();
    }

    public GameProfile getGameProfile() { return gameProfile; }

    public Component getName() { return Component.literal(gameProfile.getName()); }

    public Component getDisplayName() { return getName(); }

    public abstract boolean isCreative();

    public Inventory getInventory() { return inventory; }

    /** The main hand holds the inventory's selected hotbar stack. */
    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : super.getItemInHand(hand);
    }

    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.setItem(inventory.selected, stack);
        else super.setItemInHand(hand, stack);
    }

    public boolean isShiftKeyDown() { return shiftKeyDown; }

    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }

    /** The horizontal direction the player faces, from its yaw. */
    public Direction getDirection() {
        return switch (Math.floorMod((int) Math.floor(getYRot() / 90.0 + 0.5), 4)) {
            case 0 -> Direction.SOUTH;
            case 1 -> Direction.WEST;
            case 2 -> Direction.NORTH;
            default -> Direction.EAST;
        };
    }

    /** The player's eyes, 1.62 blocks above its feet. */
    public net.minecraft.world.phys.Vec3 getEyePosition() { return position().add(0, 1.62, 0); }

    public net.minecraft.world.phys.Vec3 getEyePosition(float partialTick) { return getEyePosition(); }

    /** How far the player reaches blocks. */
    public double blockInteractionRange() { return 4.5; }

    /** The unit vector the player looks along, from its pitch and yaw. */
    public net.minecraft.world.phys.Vec3 getLookAngle() {
        double pitch = Math.toRadians(getXRot()), yaw = Math.toRadians(-getYRot());
        return new net.minecraft.world.phys.Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public net.minecraft.world.entity.HumanoidArm getMainArm() { return net.minecraft.world.entity.HumanoidArm.RIGHT; }

    /** Throws [stack] out from the player, as an item entity at its chest; nothing is dropped on the client. */
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        if (stack.isEmpty() || level().isClientSide) return null;
        ItemEntity entity = new ItemEntity(level(), getX(), getY() + 1.2, getZ(), stack);
        level().addFreshEntity(entity);
        return entity;
    }

    public void displayClientMessage(Component message, boolean actionBar) { messages.add(message); }

    public void sendSystemMessage(Component message) { messages.add(message); }

    public List<Component> receivedMessages() { return messages; }

    /** Would play [sound] to this player only; nothing is played here. */
    public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {}
}
