// Stand-in for Create's AllSoundEvents: Create's sounds; playing one does nothing here.
package com.simibubi.create;

import net.minecraft.core.Vec3i;
import net.minecraft.world.level.Level;

public final class AllSoundEvents {
    private AllSoundEvents() {}

    public static final SoundEntry CONFIRM = new SoundEntry();
    public static final SoundEntry CLIPBOARD_CHECKMARK = new SoundEntry();

    public static final class SoundEntry {
        public void playOnServer(Level level, Vec3i pos) {}

        public void play(Level level, net.minecraft.world.entity.player.Player player, Vec3i pos, float volume, float pitch) {}
    }
}
