// Stand-in for Mixin's @Accessor: marks a mixin method that reads the named private field of its target.
package org.spongepowered.asm.mixin.gen;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Accessor {
    /**
     * Required here; in Mixin it defaults to empty.
     */
    String value();
}
