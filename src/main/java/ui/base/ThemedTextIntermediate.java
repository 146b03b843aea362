/*
 * Empty subclass of ThemedTextBase; it inherits everything unchanged.
 */
package ui.base;

public class ThemedTextIntermediate extends ThemedTextBase {
}
