// Stand-in for Minecraft's net.minecraft.world.entity.player.Player: a player in a level.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    /** What was shown to the player, newest last. */
    private final List<Component> messages = new ArrayList<>();

    protected Player(Level level, GameProfile profile) {
        super(level);
        this.gameProfile = profile;
        this.uuid = profile.getId();
    }

    public GameProfile getGameProfile() { return gameProfile; }

    public Component getName() { return Component.literal(gameProfile.getName()); }

    public Component getDisplayName() { return getName(); }

    public abstract boolean isCreative();

    public void displayClientMessage(Component message, boolean actionBar) { messages.add(message); }

    public void sendSystemMessage(Component message) { messages.add(message); }

    public List<Component> receivedMessages() { return messages; }

    /** Would play [sound] to this player only; nothing is played here. */
    public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {}
}
