/*
 * Light variant that adds nothing and never sets isDark itself.
 */
package com.mycompany.app.widget;

public class WidgetBookProviderLight extends WidgetBookProviderBody {
}
