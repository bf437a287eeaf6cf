/*
 * Hosts a preference screen on the support library's Fragment by driving a PreferenceManager whose
 * constructor and binding members are reached through reflection. onCreate builds the manager and
 * routes its tree clicks, through a dynamic proxy, to onPreferenceTreeClick. A screen passed to
 * setPreferenceScreen is bound to the ListView from onCreateView, either right away in
 * onActivityCreated or, once initDone is set, through a message queued on handler. Activity stop,
 * destroy and result events are forwarded to the manager, and the screen's hierarchy state is
 * saved and restored under PREFERENCES_TAG.
 */
package com.zenlanor.cma.clauncher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * A preference screen on the support library's Fragment. It inflates a preference xml into the
 * PreferenceScreen of its own PreferenceManager and shows it in the ListView with id
 * android.R.id.list of its view. The PreferenceManager members that bind a screen are not public
 * API, so they are reached through reflection.
 */
public abstract class PreferenceFragment extends Fragment implements PreferenceClickListener {
    /**
     * Passed as the int argument of the manager's non-public constructor.
     */
    private static final int FIRST_REQUEST_CODE = 100;
    private static final int MSG_BIND_PREFERENCES = 1;
    /**
     * Key of the screen's saved hierarchy state; onSaveInstanceState and onActivityCreated must
     * use the same key.
     */
    private static final String PREFERENCES_TAG = "android:preferences";

    private PreferenceManager preferenceManager;
    ListView listView;
    /**
     * havePrefs becomes true once a non-null screen is accepted, and initDone once
     * onActivityCreated ran; together they decide whether binding happens in onActivityCreated or
     * is posted later.
     */
    private boolean havePrefs;
    private boolean initDone;

    private final Handler handler = new PreferenceHandler(this);
    private final Runnable requestFocus = new PreferenceFocusRunnable(this);
    private final View.OnKeyListener listKeyListener = new PreferenceKeyListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setTreeClickListener, because invoke does nothing while the manager is
        // null; a failed lookup makes onCreate throw IllegalStateException.
        preferenceManager = createPreferenceManager(getActivity());
        setTreeClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        list.setId(android.R.id.list);
        return list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A screen set before this point, for example from onCreate, only set havePrefs, so it is
        // bound here.
        if (havePrefs) {
            bindPreferences();
        }
        initDone = true;
        if (savedInstanceState != null) {
            Bundle container = savedInstanceState.getBundle(PREFERENCES_TAG);
            PreferenceScreen screen = getPreferenceScreen();
            // A screen added after this point never receives this saved state.
            if (container != null && screen != null) {
                screen.restoreHierarchyState(container);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        invoke("dispatchActivityStop", new Class[0]);
    }

    @Override
    public void onDestroyView() {
        listView = null;
        // Drops queued focus and bind work so none of it touches the destroyed view; with listView
        // null, ensureList looks the list up again in the next view.
        handler.removeCallbacks(requestFocus);
        handler.removeMessages(MSG_BIND_PREFERENCES);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        invoke("dispatchActivityDestroy", new Class[0]);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        PreferenceScreen screen = getPreferenceScreen();
        if (screen != null) {
            Bundle container = new Bundle();
            screen.saveHierarchyState(container);
            outState.putBundle(PREFERENCES_TAG, container);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        invoke("dispatchActivityResult", new Class[] { int.class, int.class, Intent.class },
                requestCode, resultCode, data);
    }

    public final void setPreferenceScreen(PreferenceScreen screen) {
        // The reflected call's result counts as a change only when it is Boolean.TRUE; any other
        // result, or a null screen, leaves havePrefs and binding untouched.
        Object changed = invoke("setPreferences", new Class[] { PreferenceScreen.class }, screen);
        if (Boolean.TRUE.equals(changed) && screen != null) {
            havePrefs = true;
            if (initDone) {
                postBindPreferences();
            }
        }
    }

    public final PreferenceScreen getPreferenceScreen() {
        return (PreferenceScreen) invoke("getPreferenceScreen", new Class[0]);
    }

    /**
     * Inflates the xml into the current screen, or into a new one when there is none yet.
     */
    public final void addPreferencesFromResource(int preferencesResId) {
        // Passing the current screen makes a second call add its preferences to that screen
        // instead of starting a new one.
        PreferenceScreen screen = (PreferenceScreen) invoke("inflateFromResource",
                new Class[] { android.content.Context.class, int.class, PreferenceScreen.class },
                getActivity(), preferencesResId, getPreferenceScreen());
        setPreferenceScreen(screen);
    }

    public final Preference findPreference(CharSequence key) {
        return preferenceManager == null ? null : preferenceManager.findPreference(key);
    }

    /**
     * Called when a preference of the shown screen is clicked; true means it was handled.
     */
    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        return false;
    }

    public final ListView getListView() {
        ensureList();
        return listView;
    }

    /**
     * Binds the screen to the list again, so the rows show the preferences' current values.
     */
    final void updatePreferenceValue() {
        bindPreferences();
    }

    private void postBindPreferences() {
        // Keeps at most one bind message queued, so several screen changes before it is handled
        // lead to one bind.
        if (!handler.hasMessages(MSG_BIND_PREFERENCES)) {
            handler.obtainMessage(MSG_BIND_PREFERENCES).sendToTarget();
        }
    }

    private void bindPreferences() {
        PreferenceScreen screen = getPreferenceScreen();
        // getView is null before onCreateView and after onDestroyView; skipping then keeps
        // ensureList from throwing.
        if (screen != null && getView() != null) {
            screen.bind(getListView());
        }
    }

    private void ensureList() {
        if (listView != null) {
            return;
        }
        View root = getView();
        // Reached when the list is asked for before onCreateView or after the view is destroyed.
        if (root == null) {
            throw new IllegalStateException("Content view not yet created");
        }
        View list = root.findViewById(android.R.id.list);
        // Also covers a view without this id, since findViewById then returns null.
        if (!(list instanceof ListView)) {
            throw new RuntimeException(
                    "Content has view with id attribute 'android.R.id.list' that is not a ListView class");
        }
        listView = (ListView) list;
        listView.setOnKeyListener(listKeyListener);
        // Posted, so the focus request runs later from the handler's queue rather than inside this
        // call.
        handler.post(requestFocus);
    }

    private static PreferenceManager createPreferenceManager(Activity activity) {
        try {
            Constructor<PreferenceManager> constructor = PreferenceManager.class
                    .getDeclaredConstructor(Activity.class, int.class);
            // Needed because the constructor is not public.
            constructor.setAccessible(true);
            return constructor.newInstance(activity, FIRST_REQUEST_CODE);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create a PreferenceManager", e);
        }
    }

    /**
     * Makes the manager report clicks on the shown preferences to this fragment's
     * onPreferenceTreeClick.
     */
    private void setTreeClickListener(PreferenceClickListener listener) {
        try {
            Class<?> listenerType = Class
                    .forName("android.preference.PreferenceManager$OnPreferenceTreeClickListener");
            // The listener interface is not public API and cannot be implemented directly, so a
            // dynamic proxy hands its calls to PreferenceTreeClickHandler with the listener.
            Object proxy = Proxy.newProxyInstance(listenerType.getClassLoader(),
                    new Class[] { listenerType }, new PreferenceTreeClickHandler(listener));
            invoke("setOnPreferenceTreeClickListener", new Class[] { listenerType }, proxy);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Cannot listen to preference clicks", e);
        }
    }

    private Object invoke(String name, Class<?>[] types, Object... args) {
        // Without a manager, getters yield null and dispatch calls do nothing.
        if (preferenceManager == null) {
            return null;
        }
        try {
            // The method is looked up on every call by exact name and parameter types; primitive
            // arguments travel boxed in the varargs array and Method.invoke unboxes them.
            Method method = PreferenceManager.class.getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method.invoke(preferenceManager, args);
        } catch (Exception e) {
            // Any lookup, access or invocation failure, including an exception thrown by the
            // method itself, becomes one IllegalStateException naming the method.
            throw new IllegalStateException("PreferenceManager." + name + " failed", e);
        }
    }
}
