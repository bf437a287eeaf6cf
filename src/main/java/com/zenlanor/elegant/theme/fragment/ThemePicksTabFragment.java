/*
 * Configures a picks tab from a type value and decides whether a header view is added to its list.
 * The factory turns the type into request arguments. The header hook adds a wallpaper-entry header
 * for requestType 2, and clicks on that header go to the base onClick, which opens
 * WallPaperMainActivity.
 */
package com.zenlanor.elegant.theme.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zenlanor.elegant.IdRes;
import com.zenlanor.elegant.LayoutRes;

public class ThemePicksTabFragment extends ThemeTopTabFragment {

    public static ThemePicksTabFragment newInstanceForType(int type) {
        ThemePicksTabFragment f = new ThemePicksTabFragment();
        Bundle args = new Bundle();
        // Only 564 and 291 fill the arguments; any other type leaves the bundle empty.
        switch (type) {
            case 564:
                args.putInt("requestType", 5);
                args.putString("id", "101");
                args.putBoolean("loading", false);
                break;
            case 291:
                args.putInt("requestType", 2);
                args.putBoolean("loading", true);
                break;
        }
        f.setArguments(args);
        return f;
    }

    @Override
    protected final boolean isHeaderAdded(ListView listView) {
        // Returns false only for requestType 5, and true in every other case, including when the
        // activity is null or inflation failed.
        if (requestType == 2) {
            if (getActivity() != null) {
                try {
                    final View ad = View.inflate(getActivity(), LayoutRes.picksHeader,
                            null);
                    ad.findViewById(IdRes.wallpaperEntry)
                            .setOnClickListener(this);
                    listView.addHeaderView(ad);
                } catch (OutOfMemoryError e) {
                    // the header is optional, so it is skipped
                }
            }
        } else if (requestType == 5) {
            return false;
        }
        return true;
    }

}
