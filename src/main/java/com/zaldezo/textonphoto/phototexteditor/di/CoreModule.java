/*
 * Holds one Koin module, built once when the class is initialized by running CoreModuleDefinition
 * against it, and returns that same module from getModule.
 */
package com.zaldezo.textonphoto.phototexteditor.di;

public final class CoreModule {
    private final static org.koin.core.module.Module module = org.koin.dsl.ModuleKt.module(false, false, CoreModuleDefinition.INSTANCE);

    public static final org.koin.core.module.Module getModule() {
        return module;
    }
}
