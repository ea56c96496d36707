/*
 * Layout script for B4A's layout builder: it sets the builder's scale rate to 0.3, then rescales
 * every view in the views map.
 */
package Telnoria.example.designerscripts;

import java.util.Map;

public class LS_admin{

public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View rootPanel,anywheresoftware.b4a.keywords.LayoutValues LV , Map FX,java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int rowCount,
int colcount, float scale) throws Exception {
 // The rate is set before the views are scaled.
 anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
}
}
