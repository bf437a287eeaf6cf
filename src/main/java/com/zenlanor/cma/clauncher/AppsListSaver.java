/*
 * Rebuilds the notification white list from the installed apps: each app whose package name
 * appears in the social package list is added, and the comma-joined result is saved to the app
 * preferences.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.AppPreferences;
import com.zenlanor.cma.notification.SocialFolderParser;

import java.util.ArrayList;
import java.util.List;

final class AppsListSaver implements Runnable {
		final ModelHost owner;

		AppsListSaver(ModelHost owner) {
			this.owner = owner;
		}

		@Override
		public final void run() {
			int i;
			ArrayList apps = this.owner.model.allAppsList.data;
			List socialPackages = SocialFolderParser.loadSocialPackages(this.owner.model.app);
			ArrayList packageNames = new ArrayList();
			i = 0;
			while(i < socialPackages.size()) {
				packageNames.add(socialPackages.get(i));
				i = i + 1;
			}

			// Comma-separated names of the installed apps that appear in the social package list
			String whiteList = "";
			i = 0;
			while(i < apps.size()) {
				AppInfo appInfo = ((AppInfo)apps.get(i));
				if(packageNames.contains(appInfo.getPackageName())) {
					whiteList = whiteList + appInfo.getPackageName() + ",";
				}

				i = i + 1;
			}

			// Strips the trailing comma: with matches a and c the text is "a,c," and becomes
			// "a,c"; with no match nothing is trimmed.
			if(whiteList.length() > 0) {
				whiteList = whiteList.substring(0, whiteList.lastIndexOf(","));
			}

			AppPreferences.getInstance().setNotificationWhiteList(whiteList);
		}
	}
