// Stand-in for Minecraft's net.minecraft.core.particles.ParticleType: a kind of particle; nothing is drawn here.
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {
}
