package com.zaldezo.textonphoto.phototexteditor.di;

import java.util.List;

import k.a.b.d.f_2;

import kotlin.a0;
import kotlin.c0.m_2;
import kotlin.h0.d.l_2;
import kotlin.h0.d.v;

final class CoreModuleDefinition extends l_2 implements kotlin.h0.c.l_2 {

    public static final CoreModuleDefinition INSTANCE = new CoreModuleDefinition();

    CoreModuleDefinition() {
        super(1);
    }

    // Registers a single instance produced by CoreModuleFactory
    public final void defineModule(k.a.b.h.a receiver) {
        CoreModuleFactory factory = CoreModuleFactory.INSTANCE;
        f_2 scope = receiver.e(false, false);
        k.a.b.d.d_2 rootScope = k.a.b.d.d_2.a;
        k.a.b.j.a qualifier = receiver.b();
        List list = m_2.g();
        k.a.b.d.e_2 kind = k.a.b.d.e_2.Single;
        // The definition has kind Single, an empty list and the receiver's qualifier, and is keyed
        // by d.b.d.f_2.
        k.a.b.d.a definition = new k.a.b.d.a(qualifier, v.b(d.b.d.f_2.class), null, factory, kind, list, scope, null, 128, null);
        k.a.b.h.b_2.a(receiver.a(), definition);
    }

    @Override
    public Object i(Object obj) {
        defineModule((k.a.b.h.a) obj);
        return a0.a;
    }
}
