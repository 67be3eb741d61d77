// Stand-in for AE2's AEColor: the colour of a cable.
package appeng.api.util;

/**
 * Only TRANSPARENT here; AE2's AEColor also has the sixteen dye colours.
 */
public enum AEColor { TRANSPARENT }
