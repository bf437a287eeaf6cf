/*
 * Handles the legacy install-shortcut broadcast by placing the shortcut on the first desktop
 * screen that has a free cell, trying the current screen before the others. For each screen tried,
 * installShortcut builds an occupancy grid from the stored workspace items and searches it for a
 * free cell. It then either saves the new shortcut or rejects it as a duplicate. A running
 * Launcher is told about the new item and shows a toast, while with no Launcher only the database
 * is written. Any exception ends the attempt quietly.
 */
package com.zenlanor.cma.clauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.zenlanor.cma.DeviceUtils;

import java.util.ArrayList;

/**
 * Receives broadcasts asking to install application shortcuts
 */
public class InstallShortcutReceiver extends BroadcastReceiver {

    /**
     * Output buffer for findVacantCell, holding the chosen x at index 0 and y at index 1; it is
     * reused on every attempt.
     */
    private final int[] cellXY = new int[2];
  
    @Override
    public void onReceive(Context context, Intent data) {
        final String action = data.getAction();

        // Any other action is ignored.
        if (!"com.android.launcher.action.INSTALL_SHORTCUT".equals(action)) {
            return;
        }

        try {
            // The extra defaults to true, so only senders that set it to false are skipped.
            if (data.getBooleanExtra("com.android.intent.extra.selfinstall", true) == false) {
                return;
            }
            
            LauncherApplication app = (LauncherApplication) context.getApplicationContext();
            Launcher launcher = app.getLauncher();
            // Uses the live workspace page when a Launcher with a workspace exists, otherwise the
            // configured default screen.
            int currentScreen = 0;
            if (launcher != null) {
                if (null != launcher.getWorkspace()) {
                    currentScreen = launcher.getWorkspace().getCurrentPage();
                } else {
                    currentScreen = ScreenSettings.getDefaultScreen(context);
                }
            } else {
                currentScreen = ScreenSettings.getDefaultScreen(context);
            }
            int screenCount = ScreenSettings.getScreenCount(context);
            Log.i("app", "InstallShortcutReceiver onReceive->screen=" + currentScreen + " count=" + screenCount);
            // A current screen at or past the screen count means no valid target, so the broadcast
            // is dropped with an out-of-space toast.
            if (currentScreen >= screenCount) {
                    Toast.makeText(context, context.getString(R.string.out_of_space), Toast.LENGTH_SHORT).show();
                    return;
            }
            
            // The current screen is tried first, then every other screen below
            // Launcher.sScreenCount until one accepts the shortcut.
            if (installShortcut(context, data, currentScreen) == false) {
                // Loops over the Launcher's static screen count, which is not the count read
                // above.
                for (int i = 0; i < Launcher.sScreenCount; i++) {
                    if (i == currentScreen) {
                        continue;
                    }
                    if (installShortcut(context, data, i) == true) {
                        break;
                    }
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private boolean installShortcut(Context context, Intent data, int screen) {
        String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        Intent intent = (Intent) data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        // Theme packages and the battery widget package count as handled without being placed, so
        // no other screen is tried.
        if (intent != null && intent.getComponent() != null) {
            String packageName = intent.getComponent().getPackageName();
            if (DeviceUtils.isThemePackage(packageName, null)) {
                return true;
            }
            if ("com.zenlanor.cma.batterywidget".equals(packageName)) {
                return true;
            }
        }

        LauncherApplication app = ((LauncherApplication)context.getApplicationContext());
        Launcher launcher = app.getLauncher();

        try {
            // The grid size is global, and it bounds the occupancy array below.
            int cellCountX = LauncherModel.getCellCountX();
            int cellCountY = LauncherModel.getCellCountY();
            // Mark the cells taken by the desktop items (container -100) of this screen
            boolean[][] occupied = new boolean[cellCountX][cellCountY];
            ArrayList<ItemInfo> items = LauncherModel.loadWorkspaceItems(context);
            for (int i = 0; i < items.size(); i++) {
                ItemInfo item = items.get(i);
                if (item.container == -100L && item.screen == screen) {
                    int cellX = item.cellX;
                    int cellY = item.cellY;
                    int spanX = item.spanX;
                    int spanY = item.spanY;
                    // Spans are clipped to the grid; an item at cellX 3 with spanX 2 on a 4-wide
                    // grid marks only column 3.
                    for (int x = cellX; x < cellX + spanX && x < cellCountX; x++) {
                        for (int y = cellY; y < cellY + spanY && y < cellCountY; y++) {
                            occupied[x][y] = true;
                        }
                    }
                }
            }

            // Try to find a free cell for the shortcut
            if (CellLayout.findVacantCell(cellXY, cellCountX, cellCountY, occupied)) {
                Log.i("app", "installShortcut-->screen=" + screen + " cellXy=" + cellXY[0] + " " + cellXY[1]);
                if (intent != null) {
                    // Shortcut intents with no action are given ACTION_VIEW before the duplicate
                    // check and saving.
                    if (intent.getAction() == null) {
                        intent.setAction(Intent.ACTION_VIEW);
                    }

                    final String toastTips = name != null? name :"";
                    // The duplicate check is bypassed when the sender sets the "duplicate" extra.
                    if (data.getBooleanExtra("duplicate", false) || !LauncherModel.shortcutExists(context, toastTips, intent)) {
                        LauncherModel model = app.model;

                        final int cellX = cellXY[0];
                        final int cellY = cellXY[1];
                        ShortcutInfo shortcutInfo = model.infoFromShortcutIntent(context, data);
                        
                        if (shortcutInfo != null) {
                            // Places the item in container -100 on this screen at the free cell.
                            LauncherModel.addItemToDatabase(context, shortcutInfo, -100L, screen, cellX, cellY);                          
                        } else {
                            shortcutInfo = null;
                        }
                        // With no running Launcher, the item exists only in the database until the
                        // workspace loads it.
                        if (launcher != null) {
                            if (shortcutInfo != null) {
                                ArrayList<ItemInfo> shortcuts = new ArrayList<ItemInfo>();
                                shortcuts.add(shortcutInfo);
                                launcher.bindItems(shortcuts, 0, shortcuts.size());
                                // The toast is skipped while the Launcher is paused.
                                if (!launcher.mPaused) {
                                    Toast.makeText(context, context.getString(R.string.shortcut_installed, toastTips), 0).show();
                                }
                            }
                        }

                    } else if (launcher != null) {
                        Toast.makeText(context, context.getString(R.string.shortcut_duplicate, toastTips), 0).show();
                    }
                    // True is returned for a duplicate as well, which stops the search over other
                    // screens.
                    return true;
                }
            } else if (launcher != null) {
                Toast.makeText(context, context.getString(R.string.out_of_space), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
        }

        // Reached when the grid is full, the shortcut intent is missing, or an exception was
        // thrown.
        return false;
    }

}
