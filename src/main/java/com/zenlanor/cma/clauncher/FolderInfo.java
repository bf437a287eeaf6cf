/*
 * Base record for a folder item that keeps FolderListener objects and tells them when items are
 * added or removed or the title changes; subclasses decide how items are stored. Add and remove
 * follow the same order: prepareItem, the subclass bind hook, the per-item listener callback, then
 * onFolderChanged to every listener.
 */
package com.zenlanor.cma.clauncher;

import android.content.ContentValues;

import java.util.ArrayList;

public abstract class FolderInfo extends TitledItemInfo {
	boolean animating = false;
	public boolean dirty;
    public boolean hidden = false;
    /**
     * Listeners are notified in the order added; addListener does not check for duplicates, so a
     * listener added twice hears every event twice.
     */
    ArrayList<FolderListener> listeners = new ArrayList<FolderListener>();
    public boolean opened;

    /** The folder was made by sorting apps into categories; stored in is_classify_folder. */
    public boolean isClassifyFolder;

    /** The category the folder was made for, as the classify rules name it. */
    public String categoryKey;

    /** The folder icon is drawn with the drawer's compact padding. */
    public boolean compact;
    
    public final void addItem(ItemInfo item) {
        prepareItem(item);
        bindAddedItem(item);
        for(int i = 0; i < listeners.size(); i++) {
            ((FolderListener)this.listeners.get(i)).onItemAdded(item);
        }
        
        notifyFolderChanged();
    }
    
    public final void removeItem(ItemInfo item) {
        prepareItem(item);
        bindRemovedItem(item);
        for(int i = 0; i < listeners.size(); i++) {
            ((FolderListener)this.listeners.get(i)).onItemRemoved(item);
        }
        
        notifyFolderChanged();
    }
    
    public final void setTitle(CharSequence title) {
        this.title = title;
        // A title change sends onTitleChanged only; onFolderChanged is not sent.
        for(int i = 0; i < listeners.size(); i++) {
            ((FolderListener)this.listeners.get(i)).onTitleChanged(title);
        }
    }

    protected abstract void bindAddedItem(ItemInfo item);

    protected abstract void bindRemovedItem(ItemInfo item);

    protected abstract int getItemCount();
    
    protected abstract void prepareItem(ItemInfo item);

    @Override
    final void reset() {
        super.reset();
        // Listeners are dropped on reset, so any listener must register again after a reset.
        this.listeners.clear();
    }

    @Override
    void writeToValues(ContentValues contentValues) {
        super.writeToValues(contentValues);
        // title must be non-null here, since toString() is called on it.
        contentValues.put("title", title.toString());
    }
    
    final void addListener(FolderListener listener) {
        listeners.add(listener);
    }
    
    private void notifyFolderChanged() {
    	for(int i = 0; i < listeners.size(); i++) {
    		(listeners.get(i)).onFolderChanged();
    	}
    }
}
