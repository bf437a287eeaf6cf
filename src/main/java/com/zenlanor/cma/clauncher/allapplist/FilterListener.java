/*
 * Callback interface with one filter method that takes the query string.
 */
package com.zenlanor.cma.clauncher.allapplist;

public abstract interface FilterListener
{
  public abstract void filter(String query);
}
