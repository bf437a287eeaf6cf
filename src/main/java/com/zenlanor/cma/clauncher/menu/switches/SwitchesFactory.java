package com.zenlanor.cma.clauncher.menu.switches;

import android.content.Context;

import com.zenlanor.cma.DragItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the tiles of the switches panel.
 */
public final class SwitchesFactory {

	private SwitchesFactory() {
	}

	/**
	 * Creates one tile of the given kind for each of the first count specs. A fixed tile cannot be
	 * dragged.
	 */
	public static List<DragItem> createItems(Context context, int kind, List<SwitchSpec> specs, int count) {
		List<DragItem> items = new ArrayList<DragItem>();
		// A count larger than the list takes every spec; zero or less yields an empty list.
		int size = Math.min(count, specs.size());
		for (int i = 0; i < size; i++) {
			SwitchItem item = create(context, kind, specs.get(i));
			// Any kind other than FIXED, SWITCHES included, gives a tile that can be dragged and
			// moved.
			boolean fixed = kind == ItemKind.FIXED;
			item.setDraggable(!fixed);
			item.setMovable(!fixed);
			items.add(item);
		}
		return items;
	}

	private static SwitchItem create(Context context, int kind, SwitchSpec spec) {
		switch (spec) {
		case WIFI:
			return new WifiSwitch(context, kind, spec);
		case BLUETOOTH:
			return new BluetoothSwitch(context, kind, spec);
		case AIRPLANE:
			return new AirplaneSwitch(context, kind, spec);
		case SOUND:
			return new SoundSwitch(context, kind, spec);
		case BRIGHTNESS:
			return new BrightnessSwitch(context, kind, spec);
		case FLASHLIGHT:
		default:
			return new FlashLightSwitch(context, kind, spec);
		}
	}
}
