/*
 * Light variant: darkTheme keeps its default false, selecting the light layout and provider ids.
 */
package com.mycompany.app.widget;

public class WidgetSearchProviderLight extends WidgetSearchProviderBody {
}
