/*
 * Mixin accessor that makes StructureTemplate's palettes field readable through a prefixed getter,
 * returning the template's palette list.
 */
package de.quavanex.cbbees.mixin;

import java.util.List;

import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(StructureTemplate.class)
public interface StructureTemplateAccessor {

    @Accessor("palettes")
    List<StructureTemplate.Palette> cbbees$getPalettes();
}
