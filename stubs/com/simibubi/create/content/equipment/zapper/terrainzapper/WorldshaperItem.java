// Stand-in for Create's WorldshaperItem: the terrain zapper; its own brush shot is not needed, its subclasses shoot.
package com.simibubi.create.content.equipment.zapper.terrainzapper;

import com.simibubi.create.content.equipment.zapper.ZapperItem;

public abstract class WorldshaperItem extends ZapperItem {
    public WorldshaperItem(Properties properties) {
        super(properties);
    }
}
