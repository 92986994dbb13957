package com.zaldezo.textonphoto.phototexteditor.di;

public final class EmptyModuleThree {
    /**
     * Built once when the class loads; getModule returns the same instance each time.
     */
    private final static k.a.b.h.a module = k.a.c.b_2.b(false, false, EmptyModuleThreeDefinition.INSTANCE, 3, null);

    public static final k.a.b.h.a getModule() {
        return module;
    }
}
