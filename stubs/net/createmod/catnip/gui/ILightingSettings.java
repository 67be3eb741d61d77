// Stand-in for Catnip's ILightingSettings: how a GUI element is lit when drawn; applying it does nothing here.
package net.createmod.catnip.gui;

public interface ILightingSettings {
    void applyLighting();
}
