// Stand-in for Catnip's net.createmod.catnip.lang.Lang: starts text builders for a mod's translation keys.
package net.createmod.catnip.lang;

public class Lang {
    /** A builder whose translation keys are taken under "<namespace>.". */
    public static LangBuilder builder(String namespace) { return new LangBuilder(namespace); }
}
