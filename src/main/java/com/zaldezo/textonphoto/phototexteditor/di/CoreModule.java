package com.zaldezo.textonphoto.phototexteditor.di;

public final class CoreModule {
    /**
     * Built once when the class loads; getModule returns this same instance on every call.
     */
    private final static k.a.b.h.a module = k.a.c.b_2.b(false, false, CoreModuleDefinition.INSTANCE, 3, null);

    public static final k.a.b.h.a getModule() {
        return module;
    }
}
