package com.zenlanor.cma.clauncher;

/**
 * The drawer's page-building state, which AppsCustomizePagedView makes once and keeps; nothing reads
 * from it yet.
 */
public final class LoadingState {
}
