// Stand-in for AE2's CalculationStrategy: what a crafting plan may leave out.
package appeng.api.networking.crafting;

public enum CalculationStrategy { REPORT_MISSING_ITEMS, CRAFT_LESS }
