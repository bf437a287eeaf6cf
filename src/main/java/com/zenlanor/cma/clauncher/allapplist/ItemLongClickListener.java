/*
 * Marker interface with no methods; AllAppListView keeps a field of this type.
 */
package com.zenlanor.cma.clauncher.allapplist;

public abstract interface ItemLongClickListener
{
}
