package com.zenlanor.cma.clauncher;

final class AddItemAtCellRunnable
implements Runnable {
    final Workspace workspace;
    final ComponentItemInfo item;
    final ItemInfo itemInfo;
    final long time;
    final int index;
    final CellLayout cellLayout;

    AddItemAtCellRunnable(Workspace workspace, ComponentItemInfo componentItemInfo, ItemInfo itemInfo, long time, int index, CellLayout cellLayout) {
        this.workspace = workspace;
        this.item = componentItemInfo;
        this.itemInfo = itemInfo;
        this.time = time;
        this.index = index;
        this.cellLayout = cellLayout;
    }

    @Override
    public final void run() {
        // Only item types 1 and 4 are handled; any other type throws before the layout is notified
        // or any icon is animated.
        switch (this.item.itemType) {
            case 1: {
                this.workspace.launcher.processShortcutFromDrop(this.item.componentName, this.time, this.index, this.workspace.dropCell);
                break;
            }
            case 4: {
                int[] span = new int[]{this.itemInfo.spanX, this.itemInfo.spanY};
                this.workspace.launcher.addAppWidgetFromDrop((AppShortcutInfo)this.item, this.time, this.index, this.workspace.dropCell);
                break;
            }
            default: {
                throw new IllegalStateException("Unknown item type: " + this.item.itemType);
            }
        }
        this.cellLayout.onItemDropped();
        HotseatCellLayout hotseatLayout = this.workspace.launcher.getHotseat().getLayout();
        // Animates the icons of the target screen except the one at the item's own cell (not the
        // drop cell), and every icon of the hotseat.
        Workspace.animateIconsIn(this.workspace.getTargetScreen(), this.itemInfo.cellX, this.itemInfo.cellY);
        Workspace.animateIconsIn(hotseatLayout, -1, -1);
    }
}
