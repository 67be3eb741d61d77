// Stand-in for Refined Storage's Actor: who acts on a network.
package com.refinedmods.refinedstorage.api.storage;

public interface Actor {
    Actor EMPTY = new Actor() {};
}
