// Stand-in for Create's LinkBehaviour: the frequency slots that pair redstone-linked blocks.
package com.simibubi.create.content.redstone.link;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

public class LinkBehaviour extends BlockEntityBehaviour {
    public static final BehaviourType<LinkBehaviour> TYPE = new BehaviourType<>();

    public LinkBehaviour(SmartBlockEntity be) {
        super(be);
    }

    @Override
    public BehaviourType<?> getType() { return TYPE; }
}
