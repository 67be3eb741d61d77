// Stand-in for Create's PlacementOptions: where a brush sits against the clicked face.
package com.simibubi.create.content.equipment.zapper.terrainzapper;

import com.simibubi.create.foundation.gui.AllIcons;

public enum PlacementOptions {
    Merged(AllIcons.I_CENTERED), Attached(AllIcons.I_ATTACHED), Inserted(AllIcons.I_INSERTED);

    public final AllIcons icon;
    /** The option's part of its lang keys. */
    public final String translationKey = name().toLowerCase(java.util.Locale.ROOT);

    PlacementOptions(AllIcons icon) { this.icon = icon; }
}
