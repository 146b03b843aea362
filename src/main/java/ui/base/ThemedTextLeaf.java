/*
 * Empty subclass of ThemedTextIntermediate that adds nothing to the chain.
 */
package ui.base;

public class ThemedTextLeaf extends ThemedTextIntermediate {
}
