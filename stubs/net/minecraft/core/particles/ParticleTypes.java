// Stand-in for Minecraft's net.minecraft.core.particles.ParticleTypes: the vanilla particles the mod shows.
package net.minecraft.core.particles;

public final class ParticleTypes {
    private ParticleTypes() {}

    public static final SimpleParticleType HAPPY_VILLAGER = new SimpleParticleType();
    public static final SimpleParticleType SPLASH = new SimpleParticleType();
    public static final SimpleParticleType WAX_ON = new SimpleParticleType();
    public static final SimpleParticleType FALLING_NECTAR = new SimpleParticleType();
}
