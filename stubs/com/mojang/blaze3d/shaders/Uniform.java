// Stand-in for Mojang's Uniform: a shader input; nothing is drawn here.
package com.mojang.blaze3d.shaders;

public class Uniform {
    public void set(float x, float y, float z) {}
}
