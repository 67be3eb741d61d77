// Stand-in for AE2's MEStorage: amounts of keys, inserted and extracted (or only simulated).
package appeng.api.storage;

import appeng.api.config.Actionable;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.KeyCounter;

public interface MEStorage {
    /** How much of [amount] went in. */
    long insert(AEKey what, long amount, Actionable mode, IActionSource source);

    /** How much of [amount] came out. */
    long extract(AEKey what, long amount, Actionable mode, IActionSource source);

    KeyCounter getAvailableStacks();
}
