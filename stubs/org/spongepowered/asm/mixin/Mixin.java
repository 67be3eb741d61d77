// Stand-in for Mixin's @Mixin: names the classes a mixin applies to. Here the stand-in host applies the mod's
// mixins ahead of time (the targeted stand-in class implements the mixin itself), so the annotation only marks them.
package org.spongepowered.asm.mixin;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Mixin {
    /**
     * Required here; in Mixin it defaults to empty.
     */
    Class<?>[] value();
}
