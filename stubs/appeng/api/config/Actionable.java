// Stand-in for AE2's Actionable: whether an operation happens or is only simulated.
package appeng.api.config;

public enum Actionable { MODULATE, SIMULATE }
