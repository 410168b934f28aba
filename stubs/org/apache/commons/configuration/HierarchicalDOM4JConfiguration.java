/*
 * Stand-in for HierarchicalDOM4JConfiguration, a class of an early
 * commons-configuration that no registry serves. It hands all its work on to
 * commons-configuration 1.6's own XMLConfiguration: setFileName, load and the
 * hierarchical reads such as "a.b(0).c" and "a.b[@name]".
 */
package org.apache.commons.configuration;

public class HierarchicalDOM4JConfiguration extends XMLConfiguration
{
}
