/*
 * Factory lambda that Koin calls to build the shared Gson; it ignores the scope and parameters it
 * receives.
 */
package com.zaldezo.textonphoto.phototexteditor.di;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class CoreModuleFactory extends Lambda<Gson> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, Gson> {

    public static final CoreModuleFactory INSTANCE = new CoreModuleFactory();

    CoreModuleFactory() {
        super(2);
    }

    @Override
    public final Gson invoke(org.koin.core.scope.Scope receiver, org.koin.core.parameter.DefinitionParameters parameters) {
        // The resulting Gson reads and writes only fields marked with @Expose and skips transient
        // and static ones. It writes null fields out as JSON nulls instead of dropping them.
        return new GsonBuilder().excludeFieldsWithModifiers(Modifier.TRANSIENT, Modifier.STATIC).serializeNulls().excludeFieldsWithoutExposeAnnotation().create();
    }
}
