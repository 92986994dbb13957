/*
 * Function object that Koin's module builder runs on EmptyModuleOne's module; configure leaves it
 * untouched, so that module has no definitions.
 */
package com.zaldezo.textonphoto.phototexteditor.di;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

final class EmptyModuleOneDefinition extends Lambda implements kotlin.jvm.functions.Function1 {
    public static final EmptyModuleOneDefinition INSTANCE = new EmptyModuleOneDefinition();

    EmptyModuleOneDefinition() {
        super(1);
    }

    public final void configure(org.koin.core.module.Module receiver) {
    }

    @Override
    public Object invoke(Object obj) {
        configure((org.koin.core.module.Module) obj);
        return Unit.INSTANCE;
    }
}
