package com.zaldezo.textonphoto.phototexteditor.di;

import kotlin.a0;
import kotlin.h0.d.l_2;

final class EmptyModuleThreeDefinition extends l_2 implements kotlin.h0.c.l_2 {
    public static final EmptyModuleThreeDefinition INSTANCE = new EmptyModuleThreeDefinition();

    EmptyModuleThreeDefinition() {
        super(1);
    }

    /**
     * Left empty: nothing is added to the receiver when this runs.
     */
    public final void configure(k.a.b.h.a receiver) {
    }

    @Override
    public Object i(Object obj) {
        configure((k.a.b.h.a) obj);
        return a0.a;
    }
}
