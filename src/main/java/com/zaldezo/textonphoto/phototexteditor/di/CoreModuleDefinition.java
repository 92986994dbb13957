/*
 * Kotlin one-argument function object that fills a Koin module with its one definition: a single
 * Gson built by CoreModuleFactory. Koin's module builder calls invoke with the new module. invoke
 * casts it and delegates to defineModule. The shared INSTANCE is the one CoreModule passes in.
 */
package com.zaldezo.textonphoto.phototexteditor.di;

import java.util.List;

import org.koin.core.definition.Options;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class CoreModuleDefinition extends Lambda implements kotlin.jvm.functions.Function1 {

    public static final CoreModuleDefinition INSTANCE = new CoreModuleDefinition();

    CoreModuleDefinition() {
        super(1);
    }

    // Registers a single instance produced by CoreModuleFactory
    public final void defineModule(org.koin.core.module.Module receiver) {
        CoreModuleFactory factory = CoreModuleFactory.INSTANCE;
        Options options = receiver.makeOptions(false, false);
        org.koin.core.qualifier.Qualifier scopeQualifier = receiver.getRootScope();
        // With no secondary types, the Gson can be looked up only by its own class.
        List secondaryTypes = CollectionsKt.emptyList();
        org.koin.core.definition.Kind kind = org.koin.core.definition.Kind.Single;
        // The definition has kind Single, an empty list and the receiver's qualifier, and is keyed
        // by com.google.gson.Gson.
        org.koin.core.definition.BeanDefinition definition = new org.koin.core.definition.BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(com.google.gson.Gson.class), null, factory, kind, secondaryTypes, options, new org.koin.core.definition.Properties());
        // Kind Single makes Koin keep one Gson and reuse it for every request of that class.
        org.koin.core.module.ModuleKt.addDefinition(receiver.getDefinitions(), definition);
    }

    @Override
    public Object invoke(Object obj) {
        // The cast requires the argument to be a Module; any other object throws
        // ClassCastException.
        defineModule((org.koin.core.module.Module) obj);
        // Unit is returned only to meet the Function1 contract and carries no value.
        return Unit.INSTANCE;
    }
}
