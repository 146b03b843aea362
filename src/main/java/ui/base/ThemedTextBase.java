/*
 * Empty subclass of LineHeightStyleable that adds no fields or behaviour.
 */
package ui.base;

import app.widget.LineHeightStyleable;

public class ThemedTextBase extends LineHeightStyleable {
}
