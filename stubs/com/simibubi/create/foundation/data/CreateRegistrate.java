// Stand-in for Create's CreateRegistrate: the Registrate that Create and its add-ons build their entries with.
package com.simibubi.create.foundation.data;

import com.tterrag.registrate.AbstractRegistrate;

public class CreateRegistrate extends AbstractRegistrate<CreateRegistrate> {
    protected CreateRegistrate(String modid) {
        super(modid);
    }

    /** A registrate for [modid]; its entries register once {@link #registerEventListeners} is called with the mod bus. */
    public static CreateRegistrate create(String modid) { return new CreateRegistrate(modid); }
}
