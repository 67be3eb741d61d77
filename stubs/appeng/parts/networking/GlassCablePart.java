// Stand-in for AE2's GlassCablePart: a glass cable in the centre of a cable bus.
package appeng.parts.networking;

import appeng.api.parts.IPart;
import appeng.api.parts.IPartItem;

public class GlassCablePart implements IPart {
    private final IPartItem<?> item;

    public GlassCablePart(IPartItem<?> item) { this.item = item; }

    @Override
    public IPartItem<?> getPartItem() { return item; }
}
