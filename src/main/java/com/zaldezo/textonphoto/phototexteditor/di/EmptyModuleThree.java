/*
 * Holds a Koin module built once when the class is initialized, from EmptyModuleThreeDefinition,
 * whose body adds nothing.
 */
package com.zaldezo.textonphoto.phototexteditor.di;

public final class EmptyModuleThree {
    private final static org.koin.core.module.Module module = org.koin.dsl.ModuleKt.module(false, false, EmptyModuleThreeDefinition.INSTANCE);

    public static final org.koin.core.module.Module getModule() {
        return module;
    }
}
