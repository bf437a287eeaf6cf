/*
 * InvocationHandler for a dynamic proxy that forwards onPreferenceTreeClick calls, with their
 * screen and preference arguments, to a PreferenceClickListener and boxes the boolean result.
 */
package com.zenlanor.cma.clauncher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

final class PreferenceTreeClickHandler implements InvocationHandler {
    public final Object invoke(final Object obj, final Method method, final Object args[]) {
        String s = method.getName();
        // Methods are matched by name alone. args[0] and args[1] must be a PreferenceScreen and a
        // Preference, or the casts throw; any other proxied method returns null.
        if (s.equals("onPreferenceTreeClick"))
            return Boolean.valueOf(owner.onPreferenceTreeClick((PreferenceScreen) args[0], (Preference) args[1]));
        else
            return null;
    }

    PreferenceTreeClickHandler(final PreferenceClickListener listener) {
        owner = listener;
    }

    final PreferenceClickListener owner;
}
