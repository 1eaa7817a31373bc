/*
 * Function whose check is picked by the constructor's kind: kinds 0 and 1 take a List and report
 * whether it contains String.class or Throwable.class, and any other kind takes a Constructor and
 * returns its parameter types.
 */
package com.google.common.util.concurrent;

import com.google.common.base.Function;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.List;

public final class c implements Function {
    // Selects which check apply() performs
    public final int c;

    @Override // com.google.common.base.Function
    public final Object apply(Object obj) {
        switch (this.c) {
            case 0: {
                List list = (List) obj;
                int loaded = FuturesGetChecked.a;
                return Boolean.valueOf(list.contains(String.class));
            }
            case 1: {
                List list = (List) obj;
                int loaded = FuturesGetChecked.a;
                return Boolean.valueOf(list.contains(Throwable.class));
            }
            default: {
                Constructor constructor = (Constructor) obj;
                int loaded = FuturesGetChecked.a;
                // Arrays.asList gives a fixed-size list, which fits as input to kinds 0 and 1; a
                // no-argument constructor yields an empty list.
                return Arrays.asList(constructor.getParameterTypes());
            }
        }
    }

    public c(int kind) {
        this.c = kind;
    }
}
