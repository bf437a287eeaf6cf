/*
 * Names one explicit activity, by package and class, to try first.
 */
package com.zenlanor.cma.adapt;

final class ComponentSpec {
	public String packageName;
	public String className;
}
