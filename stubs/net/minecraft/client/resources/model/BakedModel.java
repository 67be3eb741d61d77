// Stand-in for Minecraft's net.minecraft.client.resources.model.BakedModel: a model ready to draw; nothing is drawn here.
package net.minecraft.client.resources.model;

public interface BakedModel {
}
