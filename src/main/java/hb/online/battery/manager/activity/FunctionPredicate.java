/*
 * Adapts a Kotlin one-argument function to java.util.function.Predicate: test passes the object to
 * the stored function and unboxes the result as its answer. The function must return a Boolean,
 * because a null result fails when it is unboxed.
 */
package hb.online.battery.manager.activity;

import java.util.function.Predicate;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

public final class FunctionPredicate implements Predicate
{
    public final int mode;
    public final Function1 function;

    public FunctionPredicate(int mode, Function1 function)
    {
        this.mode = mode;
        this.function = function;
    }

    @Override
    public final boolean test(Object o)
    {
        // Any mode value leads to the same call, so mode does not change the result.
        switch (mode)
        {
            case 0: {
                Function1 function = this.function;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                return (boolean) function.invoke(o);
            }
            default: {
                Function1 function = this.function;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                return (boolean) function.invoke(o);
            }
        }
    }
}
