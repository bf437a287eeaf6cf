package com.zenlanor.cma.clauncher.settings;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlanor.cma.AppPreferences;
import com.zenlanor.cma.MessageDialog;
import com.zenlanor.cma.clauncher.R;

/**
 * The settings pages below the main settings screen; the extra "advanced_item" picks the page:
 * 1001 drawer effects, 1002 advanced settings, 1003 grid and effect styles, 1004 workspace grid,
 * 1005 text colour, 1006 swipe-down action, 1007 web search engine. A page that changes the
 * launcher's layout finishes with RESULT_OK, which makes the caller apply the settings and restart
 * the launcher.
 */
public class AdvancedActivity extends SettingsPageActivity {
    static final String EXTRA_ITEM = "advanced_item";
    static final int ITEM_EFFECTS = 1001;
    static final int ITEM_ADVANCED = 1002;
    static final int ITEM_STYLES = 1003;
    static final int ITEM_GRID = 1004;
    static final int ITEM_TEXT_COLOR = 1005;
    static final int ITEM_SWIPE_DOWN = 1006;
    static final int ITEM_SEARCH_ENGINE = 1007;

    /**
     * Dialog ids are kept apart from the page ids 1001 to 1007 above.
     */
    static final int DIALOG_RESET = 2001;
    static final int DIALOG_EXIT = 2002;
    static final int DIALOG_APPLY_EFFECT = 2003;
    static final int DIALOG_PRIVACY = 2004;

    /** The grid page, when it is the one shown; its confirmation dialog applies its choice. */
    EffectListFragment effectFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setUpPage sets the content view, so it must come before the fragment transaction that
        // targets R.id.settings_fragment.
        TextView titleView = setUpPage(new FinishClickListener(this));

        Fragment fragment;
        // With no extra, or an unknown one, the advanced settings page is shown.
        switch (getIntent().getIntExtra(EXTRA_ITEM, ITEM_ADVANCED)) {
        case ITEM_EFFECTS:
            titleView.setText(R.string.title_effects_setting);
            fragment = new IconListFragment(this);
            break;
        case ITEM_STYLES:
            titleView.setText(R.string.title_style_setting);
            fragment = new GridEffectSettingsFragment(this);
            break;
        case ITEM_GRID:
            titleView.setText(R.string.title_grid_settings);
            // effectFragment stays null for every other page.
            effectFragment = new EffectListFragment(this);
            fragment = effectFragment;
            break;
        case ITEM_TEXT_COLOR:
            titleView.setText(R.string.text_color_mode);
            fragment = new AdvancedListFragment(this);
            break;
        case ITEM_SWIPE_DOWN:
            titleView.setText(R.string.swipe_down);
            fragment = new ModeSelectionFragment(this);
            break;
        case ITEM_SEARCH_ENGINE:
            titleView.setText(R.string.web_search_settings);
            fragment = new SearchEngineListFragment(this);
            break;
        case ITEM_ADVANCED:
        default:
            titleView.setText(R.string.desktop_title_advanced);
            fragment = new AdvancedSettingsFragment(this);
            break;
        }
        // Runs on every creation, rotation included, and replace swaps any restored fragment for a
        // new one.
        getSupportFragmentManager().beginTransaction().replace(R.id.settings_fragment, fragment).commit();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        MessageDialog dialog;
        switch (id) {
        case DIALOG_RESET:
            dialog = new MessageDialog(this);
            dialog.setTitle(R.string.reset_desktop_title);
            dialog.setMessage(getString(R.string.desktop_setting_dialog_message));
            // Confirming writes the reset flag and closes the page with RESULT_OK.
            dialog.setListener(new ResetDesktopCallback(this));
            return dialog;
        case DIALOG_EXIT:
            dialog = new MessageDialog(this);
            dialog.setTitle(R.string.dialog_title_exit);
            dialog.setMessage(getString(R.string.exit_desktop_title));
            dialog.setListener(new RestartCallback(this));
            return dialog;
        case DIALOG_APPLY_EFFECT:
            dialog = new MessageDialog(this);
            dialog.setTitle(R.string.title_grid);
            dialog.setMessage(getString(R.string.grid_restart_toast));
            dialog.setListener(new ApplyEffectCallback(this));
            return dialog;
        case DIALOG_PRIVACY:
            PrivacyDialog privacyDialog = new PrivacyDialog(this,
                    (ViewGroup) findViewById(R.id.settings_layout));
            // The privacy page changes the PIN, the old one first; with no PIN set yet it shows the
            // hint that the PIN is set in the hidden apps' own view (PrivacyView's change mode).
            privacyDialog.applyOverlay();
            return privacyDialog;
        default:
            return super.onCreateDialog(id);
        }
    }

    /**
     * Called once a new grid has been stored: the workspace takes its grid when it is made, so the
     * launcher restarts (its settings screens closed, its process ended, HOME starting it anew) and
     * starts from the new grid instead of restoring its saved pages, ignoring the saved state once.
     */
    static void onEffectApplied(AdvancedActivity activity) {
        // The flag must be set before the restart, or the new process would restore the saved
        // pages with the old grid.
        AppPreferences.getInstance().setReset(true);
        // Reuses the exit dialog's confirm path, so the restart runs without asking the user
        // again.
        new RestartCallback(activity).onConfirm();
    }
}
