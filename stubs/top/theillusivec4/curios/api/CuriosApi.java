// Stand-in for Curios' CuriosApi. Curios is not among the stand-in host's mods, so the mod never reaches it at run time.
package top.theillusivec4.curios.api;

import top.theillusivec4.curios.api.type.util.ICuriosHelper;

public final class CuriosApi {
    /**
     * Always throws, unlike Curios, which returns its helper.
     */
    public static ICuriosHelper getCuriosHelper() { throw new UnsupportedOperationException("Curios is not loaded"); }
}
