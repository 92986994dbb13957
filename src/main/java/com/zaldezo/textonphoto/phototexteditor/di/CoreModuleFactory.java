package com.zaldezo.textonphoto.phototexteditor.di;

import d.b.d.f_2;
import d.b.d.g_2;

import kotlin.h0.c.p;
import kotlin.h0.d.l_2;

final class CoreModuleFactory extends l_2<f_2> implements p<k.a.b.l.a, k.a.b.i.a, f_2> {

    public static final CoreModuleFactory INSTANCE = new CoreModuleFactory();

    CoreModuleFactory() {
        super(2);
    }

    @Override
    public final f_2 l(k.a.b.l.a receiver, k.a.b.i.a it) {
        return new g_2().c(128, 8).e().d().b();
    }
}
