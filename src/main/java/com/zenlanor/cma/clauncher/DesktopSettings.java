/*
 * Hosts the launcher's settings screen. onCreate builds a title bar whose close button finishes
 * the activity, then swaps the nested PrefsFragement into the settings container. The fragment
 * turns each preference click into a call to launchActivity, except the advanced entry, which is
 * started for a result with settingsRequestCode. When that result returns RESULT_OK,
 * onActivityResult shows the non-cancelable loading dialog, marks pending changes on the
 * application and starts an ApplySettingsThread. onSettingsApplied then removes the dialog, clears
 * the pending flag and kills the launcher process.
 */
package com.zenlanor.cma.clauncher;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenlanor.cma.CustomPreference;
import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.LoadingDialog;
import com.zenlanor.cma.clauncher.settings.AdvancedActivity;
import com.zenlanor.cma.clauncher.settings.AppearanceActivity;
import com.zenlanor.cma.clauncher.settings.IconCustomActivity;
import com.zenlanor.cma.clauncher.settings.NotificationActivity;
import com.zenlanor.cma.recommend.GradeActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 桌面设置界面
 */
@SuppressWarnings("deprecation")
public class DesktopSettings extends CmaFragmentSupportActivity implements OnClickListener {
	 /** 高级设置的请求码  */
    private final int settingsRequestCode = 20020;
    
    /** 打开进度框id */
    private final int progressDialogId = 1002;
    
    /**
     * Root layout; its background comes from BackgroundUtils at the end of onCreate.
     */
    private View rootView;
    
    private ImageButton closeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DeviceUtils.setTransparentStatusBar(this);
		setContentView(R.layout.desktop_settings);
		rootView = findViewById(R.id.settings_layout);
		closeButton = (ImageButton) findViewById(R.id.close_settings_button);
		// The add-widget button in this title bar layout has no use on this screen, so it is
		// hidden.
		findViewById(R.id.add_widget_button).setVisibility(View.GONE);
		TextView titleView = (TextView) findViewById(R.id.title_bar_title);
		titleView.setText(R.string.settings_title);
		closeButton.setOnClickListener(this);	
		
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		PrefsFragement fragment = new PrefsFragement();
		// replace rather than add, so when onCreate runs again after recreation the restored
		// fragment is swapped out instead of a second copy being stacked on it.
		transaction.replace(R.id.settings_fragment, fragment);
		transaction.commit();
		rootView.setBackgroundDrawable(BackgroundUtils.getBackgroundDrawable(this));
	}
	
	/**
     * 打开新Activity
     */
    final void launchActivity(Class<?> cls, Intent intent) {
        // setClass overrides any component already on the intent, while extras the caller put on
        // it are kept.
        intent.setClass(this, cls);
        startActivity(intent);
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
        // showDialog creates this dialog once and caches it until removeDialog drops it.
        case progressDialogId:
            dialog = new LoadingDialog(this);
            // Neither back nor an outside touch can close the dialog, so it stays up until
            // onSettingsApplied or onDestroy removes it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            ((LoadingDialog) dialog).setMessage(R.string.loading);
            break;
        default:
            dialog = super.onCreateDialog(id);
            break;
        }

        return dialog;
    }
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // Only the advanced settings screen is started with this code; every other request code is
        // ignored.
        case settingsRequestCode:
            if (resultCode == Activity.RESULT_OK) {
                showDialog(progressDialogId);
                LauncherApplication app = ((LauncherApplication) getApplicationContext());
                // Set before the thread starts and reset to false in onSettingsApplied, so the
                // flag covers the whole apply period.
                app.setPendingChanges(true);
				ApplySettingsThread thread = new ApplySettingsThread(this);
				thread.start();
            }
            break;
        default:
            break;
        }
    }
    
    /**
     * 关闭进度框并重启桌面
     */
    final void onSettingsApplied() {
    	// Lets the Umeng analytics agent save its session before the process is killed on the last
    	// line of this method.
    	MobclickAgent.onKillProcess(this);
    	// removeDialog rather than dismiss, so the cached dialog instance is discarded as well.
    	removeDialog(progressDialogId);
    	((LauncherApplication) getApplicationContext()).setPendingChanges(false);
    	DeviceUtils.killLauncherProcess(this);
    }
    
    @Override
    public void onDestroy(){
    	super.onDestroy();
    	// Drops the managed dialog if the activity is destroyed while settings are still being
    	// applied.
    	removeDialog(progressDialogId);
    }
    
    @Override
    protected void onResume() {
    	MobclickAgent.onResume(this);
    	super.onResume();
    }
    
    @Override
    protected void onStop() {
    	super.onStop();
    	// Analytics resume is paired with onResume, but the pause is reported from onStop rather
    	// than onPause.
    	MobclickAgent.onPause(this);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
        case android.R.id.home:
        	Intent intent = new Intent(this, Launcher.class);
        	// CLEAR_TOP makes an existing Launcher instance in the task come forward with the
        	// activities above it removed, rather than stacking a new one.
        	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	startActivity(intent);
        	break;
        default:
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

	@Override
	public void onClick(View v) {
		// The close button is the only view registered with this listener, so every click finishes
		// the screen.
		finish();
	}
	
	 /**
	  * Preference list for the screen. It keeps references to the entries from desktop_prefs and
	  * routes clicks through onPreferenceTreeClick to the host DesktopSettings, so it only works
	  * inside that activity.
	  */
	 @SuppressWarnings("deprecation")
	public static class PrefsFragement extends PreferenceFragment implements OnPreferenceChangeListener, OnPreferenceClickListener { 
	    
		 private CheckBoxPreference defaultDesktopPref;
		 private Preference appearancePref, iconSettingsPref;
		 private Preference advancedPref, aboutPref, userGradePref;
		 private PreferenceCategory generalCategory;
		 private Preference notificationCounterPref;
		 private Context context;
		 private PackageManager packageManager;
		 @Override
		 public void onCreate(Bundle savedInstanceState) {
			 super.onCreate(savedInstanceState);
			 addPreferencesFromResource(R.xml.desktop_prefs);
			 context = getActivity();
			 generalCategory = (PreferenceCategory)findPreference("general_settings");
			 defaultDesktopPref = (CheckBoxPreference)findPreference("set_default_desktop");
			 notificationCounterPref = findPreference("notification_counter");
			 iconSettingsPref = findPreference("icon_settings");
			 appearancePref = findPreference("appearance_settings");
			 advancedPref = findPreference("advanced");
			 defaultDesktopPref.setOnPreferenceChangeListener(this);
			 boolean isSet = DeviceUtils.isDefaultLauncher(getActivity());
			 defaultDesktopPref.setChecked(isSet);
			 userGradePref = findPreference("user_grade");
			 aboutPref = findPreference("about_desktop");
			 packageManager = getActivity().getPackageManager();
			 // The notification counter entry is removed from the general category on devices
			 // below API level 18.
			 if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
				 generalCategory.removePreference(notificationCounterPref);
			 }
		 }
		 
		 @Override
		 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		 	// attachToRoot is false because the fragment framework adds the returned view to the
		 	// container itself.
		 	return inflater.inflate(R.layout.desktop_settings_fragment, container, false);
		 }
		 
		 
		 @Override
		 public void onResume() {
			 // Re-read on every resume because the user may have changed the default home screen
			 // while away, for example in the chooser this fragment opens.
			 boolean isSet = DeviceUtils.isDefaultLauncher(getActivity());
			 defaultDesktopPref.setChecked(isSet);
			 if (appearancePref instanceof CustomPreference) {
				 ((CustomPreference)appearancePref).refresh();
			 }
			 super.onResume();
		 }

		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			if (preference == defaultDesktopPref) {       
				// Returning false at the end of this branch leaves the box unchecked for now:
				// ticking it on a device where this app is not default opens the chooser, and the
				// box turns checked only when onResume finds the app is the default.
				if (true == (Boolean)newValue) {
					// 临时启用WelcomeActivity组件，以重置默认主屏幕的选择
					PackageManager pm = getActivity().getPackageManager();
					ComponentName component = new ComponentName(getActivity().getPackageName(), WelcomeActivity.class.getName());  
					// The component is enabled, the HOME intent is resolved and the component is
					// disabled again, all with DONT_KILL_APP so the running process survives the
					// changes.
					pm.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);  
					Intent selector = new Intent(Intent.ACTION_MAIN);
					selector.addCategory(Intent.CATEGORY_HOME);
					selector.addCategory(Intent.CATEGORY_DEFAULT);
					pm.resolveActivity(selector, 0); 
					pm.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);  
					
					try {
						// Clears any default this package holds; a failure is only printed, and
						// the chooser still opens.
						getActivity().getPackageManager().clearPackagePreferredActivities(getActivity().getPackageName());
					} catch (Exception e) {
						e.printStackTrace();
					}
					DeviceUtils.openHomeChooser(getActivity());
                }else if (!(Boolean)newValue) {
        			String packageName = getActivity().getPackageName();
        			try {
        				packageManager.clearPackagePreferredActivities(packageName);
        			} catch (Exception e) {
        				e.printStackTrace();
        			}
        			// Unchecking returns true so the box unticks at once, even if clearing the
        			// default failed.
        			return true;
        		}
			}
			
			return false;
		}

		@Override
		public final boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
			if (preference == appearancePref) {
	            Intent intent = new Intent();
	            ((DesktopSettings)getActivity()).launchActivity(AppearanceActivity.class, intent);
	        } else if (preference == advancedPref) {
	        	Intent intent = new Intent();
	        	intent.putExtra("advanced_item", 1002);
	        	DesktopSettings activity = (DesktopSettings)getActivity();
	        	intent.setClass(activity, AdvancedActivity.class);
	            // Started for a result with settingsRequestCode, so a RESULT_OK from this screen
	            // triggers the apply-and-restart path in onActivityResult.
	            activity.startActivityForResult(intent, activity.settingsRequestCode);
	        } else if (preference == userGradePref) {
	        	((DesktopSettings)getActivity()).launchActivity(GradeActivity.class, new Intent());
	        } else if (preference == aboutPref) {
	        	((DesktopSettings)getActivity()).launchActivity(AboutDesktop.class, new Intent());
	        } else if (preference == notificationCounterPref) {
	        	((DesktopSettings)getActivity()).launchActivity(NotificationActivity.class, new Intent());
	        } else if (preference == iconSettingsPref) {
	        	((DesktopSettings)getActivity()).launchActivity(IconCustomActivity.class, new Intent());
	        }

	        // The super call runs after every branch, including for preferences that match none of
	        // them.
	        return super.onPreferenceTreeClick(preferenceScreen, preference);
		}

		@Override
		public boolean onPreferenceClick(Preference preference) {
			return false;
		}
		
	 }
}
