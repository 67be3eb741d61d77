// Stand-in for Ponder's ElementLinkImpl: an element link of one element class.
package net.createmod.ponder.foundation.element;

import net.createmod.ponder.api.element.ElementLink;
import net.createmod.ponder.api.element.PonderElement;

public class ElementLinkImpl<T extends PonderElement> implements ElementLink<T> {
    public ElementLinkImpl(Class<T> type) {}
}
