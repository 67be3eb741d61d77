// Stand-in for the sub-level that Sable's companion returns: a moving piece of the level, known by its id.
package dev.ryanhcode.sable.companion;

import java.util.UUID;

public interface SubLevelAccess {
    UUID getUniqueId();
}
